/*
 * Response model for a product listing: a BaseBean whose data field holds a list of DataBean rows,
 * one per product. Each row carries the same identity and price fields as the detail model plus a
 * category id, label and image, and every field is boxed, so absent values read as null.
 */
package com.minevio.guojijsj.ui.shop.bean;

import com.dorrovo.base.bean.BaseBean;

import java.math.BigDecimal;
import java.util.List;

public class ProductListBean extends BaseBean {
    /**
     * Null until set; the getter hands back the stored list, not a copy.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One product row; it has no images, description or specifications, so the detail model is
     * needed for those.
     */
    public static class DataBean {
        private Long id;
        private String name;
        private String image;
        private String productNature;
        /**
         * Amounts are BigDecimal to avoid floating-point rounding; point stays a whole-number
         * Long.
         */
        private BigDecimal price;
        private BigDecimal silverBean;
        private Long point;
        private BigDecimal freight;
        /**
         * Unboxing soldCount or point when null throws, so check before arithmetic.
         */
        private Integer soldCount;
        /**
         * Category data travels on each row, so rows from different categories can sit in one list
         * with their own label and image.
         */
        private Long categoryId;
        private String categoryLabel;
        private String categoryImage;

        public Long getId() {
            return id;
        }

        public void setId(Long id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getProductNature() {
            return productNature;
        }

        public void setProductNature(String productNature) {
            this.productNature = productNature;
        }

        public BigDecimal getPrice() {
            return price;
        }

        public void setPrice(BigDecimal price) {
            this.price = price;
        }

        public BigDecimal getSilverBean() {
            return silverBean;
        }

        public void setSilverBean(BigDecimal silverBean) {
            this.silverBean = silverBean;
        }

        public Long getPoint() {
            return point;
        }

        public void setPoint(Long point) {
            this.point = point;
        }

        public BigDecimal getFreight() {
            return freight;
        }

        public void setFreight(BigDecimal freight) {
            this.freight = freight;
        }

        public Integer getSoldCount() {
            return soldCount;
        }

        public void setSoldCount(Integer soldCount) {
            this.soldCount = soldCount;
        }

        public Long getCategoryId() {
            return categoryId;
        }

        public void setCategoryId(Long categoryId) {
            this.categoryId = categoryId;
        }

        public String getCategoryLabel() {
            return categoryLabel;
        }

        public void setCategoryLabel(String categoryLabel) {
            this.categoryLabel = categoryLabel;
        }

        public String getCategoryImage() {
            return categoryImage;
        }

        public void setCategoryImage(String categoryImage) {
            this.categoryImage = categoryImage;
        }
    }
}

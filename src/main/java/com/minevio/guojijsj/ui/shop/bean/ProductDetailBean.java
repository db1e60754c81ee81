/*
 * Response model for one product's detail: a BaseBean wrapper whose data field holds a single
 * DataBean, which in turn nests a list of SpecificationsBean entries with an id and a name each.
 * Every field is a boxed type or object, so anything the data leaves out stays null rather than
 * zero, and callers must check before unboxing.
 */
package com.minevio.guojijsj.ui.shop.bean;

import com.dorrovo.base.bean.BaseBean;

import java.math.BigDecimal;
import java.util.List;

public class ProductDetailBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Product fields for the detail screen; compared with the list model it adds images,
     * description and the specifications list, and has no category fields.
     */
    public static class DataBean {
        private Long id;
        private String name;
        private String image;
        /**
         * Kept as one raw string alongside image; no splitting or parsing happens in this class.
         */
        private String images;
        private String productNature;
        /**
         * Amounts use BigDecimal so they carry no floating-point rounding, while point is a
         * whole-number Long.
         */
        private BigDecimal price;
        private BigDecimal silverBean;
        private Long point;
        private BigDecimal freight;
        private Integer soldCount;
        private String description;
        /**
         * May be null when no specifications are set; nothing here substitutes an empty list.
         */
        private List<SpecificationsBean> specifications;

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

        public String getImages() {
            return images;
        }

        public void setImages(String images) {
            this.images = images;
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

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        /**
         * Returns the stored list itself, so changes made through it change this bean.
         */
        public List<SpecificationsBean> getSpecifications() {
            return specifications;
        }

        public void setSpecifications(List<SpecificationsBean> specifications) {
            this.specifications = specifications;
        }

        /**
         * One specification, identified by id and shown by name.
         */
        public static class SpecificationsBean {
            private Long id;
            private String name;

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
        }
    }
}

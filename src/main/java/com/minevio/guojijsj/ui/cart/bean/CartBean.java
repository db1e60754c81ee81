/*
 * Reply bean for the cart: data wraps a list of cart lines, each carrying product, price, point,
 * freight, quantity, a selection flag and the chosen specifications. Cart lines and their
 * specification items are Serializable, which lets a line be written into an Intent extra;
 * CartBean and its DataBean are not Serializable. All fields are boxed or reference types that
 * read back null when unset.
 */
package com.minevio.guojijsj.ui.cart.bean;

import com.dorrovo.base.bean.BaseBean;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class CartBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * May be null as well as empty, so check both before iterating.
         */
        private List<CartItemsBean> cartItems;

        public List<CartItemsBean> getCartItems() {
            return cartItems;
        }

        public void setCartItems(List<CartItemsBean> cartItems) {
            this.cartItems = cartItems;
        }

        public static class CartItemsBean implements Serializable {
            private Long id;
            private Long productId;
            private String productName;
            private String image;
            private BigDecimal price;
            /**
             * point is a BigDecimal here, unlike the Long points in other beans, so it can carry a
             * fraction.
             */
            private BigDecimal point;
            /**
             * Unboxing a null quantity into int arithmetic throws NullPointerException.
             */
            private Integer quantity;
            private BigDecimal freight;
            /**
             * Boolean, not boolean: getSelected() can return null, so test
             * Boolean.TRUE.equals(getSelected()) rather than unboxing it.
             */
            private Boolean selected;
            /**
             * specificationItems holds name pairs and specificationIds holds ids, and this class
             * neither links nor checks the two against each other.
             */
            private List<SpecificationItemsBean> specificationItems;
            /**
             * It has a getter but no setter, and the getter returns the stored array, so writing
             * into that array changes this line.
             */
            private Long[] specificationIds;

            public Long getId() {
                return id;
            }

            public void setId(Long id) {
                this.id = id;
            }

            public Long getProductId() {
                return productId;
            }

            public void setProductId(Long productId) {
                this.productId = productId;
            }

            public String getProductName() {
                return productName;
            }

            public void setProductName(String productName) {
                this.productName = productName;
            }

            public String getImage() {
                return image;
            }

            public void setImage(String image) {
                this.image = image;
            }

            public BigDecimal getPrice() {
                return price;
            }

            public void setPrice(BigDecimal price) {
                this.price = price;
            }

            public BigDecimal getPoint() {
                return point;
            }

            public void setPoint(BigDecimal point) {
                this.point = point;
            }

            public Integer getQuantity() {
                return quantity;
            }

            public void setQuantity(Integer quantity) {
                this.quantity = quantity;
            }

            public BigDecimal getFreight() {
                return freight;
            }

            public void setFreight(BigDecimal freight) {
                this.freight = freight;
            }

            public Boolean getSelected() {
                return selected;
            }

            public void setSelected(Boolean selected) {
                this.selected = selected;
            }

            public List<SpecificationItemsBean> getSpecificationItems() {
                return specificationItems;
            }

            public void setSpecificationItems(List<SpecificationItemsBean> specificationItems) {
                this.specificationItems = specificationItems;
            }

            public Long[] getSpecificationIds() {
                return specificationIds;
            }

            /**
             * Must be Serializable because the enclosing line is; a non-serializable element in
             * specificationItems would make serializing the line throw NotSerializableException.
             */
            public static class SpecificationItemsBean implements Serializable {
                private String specificationName;
                private String name;

                public String getSpecificationName() {
                    return specificationName;
                }

                public void setSpecificationName(String specificationName) {
                    this.specificationName = specificationName;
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
}

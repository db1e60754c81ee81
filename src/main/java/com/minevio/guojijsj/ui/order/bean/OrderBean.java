/*
 * Models an order list response: a list of orders, each carrying amounts, status strings and line
 * items, and each line item carrying its specification values. The nested types implement
 * Serializable so that a whole order can be put into an Intent extra or Bundle. That only works
 * while every nested class down to SpecificationItemsBean stays Serializable and the lists held at
 * runtime are serializable as well.
 */
package com.minevio.guojijsj.ui.order.bean;

import com.dorrovo.base.bean.BaseBean;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class OrderBean extends BaseBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Also reused by OrderExpressBean.ShippingBean for the order attached to a shipment.
     */
    public static class DataBean implements Serializable {
        private Long id;
        private String name;
        private String orderNature;
        /**
         * Money values are BigDecimal to avoid binary floating point rounding; compare them with
         * compareTo, since equals also compares scale (1.0 and 1.00 are not equal).
         */
        private BigDecimal amountPaid;
        private BigDecimal point;
        private BigDecimal silverBean;
        private BigDecimal freight;
        /**
         * The three statuses are separate raw strings, and nothing here restricts or validates
         * their values.
         */
        private String paymentStatus;
        private String orderStatus;
        private String shippingStatus;
        /**
         * This is a boxed Long, so it is null when absent, and unboxing it directly into a long
         * throws NullPointerException.
         */
        private Long delayComplete;
        /**
         * This is a Boolean rather than a boolean, so null is distinct from false, and testing it
         * directly in an if throws NullPointerException when it is null.
         */
        private Boolean evaluate;
        private List<OrderItemsBean> orderItems;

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

        public String getOrderNature() {
            return orderNature;
        }

        public void setOrderNature(String orderNature) {
            this.orderNature = orderNature;
        }

        public BigDecimal getAmountPaid() {
            return amountPaid;
        }

        public void setAmountPaid(BigDecimal amountPaid) {
            this.amountPaid = amountPaid;
        }

        public BigDecimal getPoint() {
            return point;
        }

        public void setPoint(BigDecimal point) {
            this.point = point;
        }

        public BigDecimal getSilverBean() {
            return silverBean;
        }

        public void setSilverBean(BigDecimal silverBean) {
            this.silverBean = silverBean;
        }

        public BigDecimal getFreight() {
            return freight;
        }

        public void setFreight(BigDecimal freight) {
            this.freight = freight;
        }

        public String getPaymentStatus() {
            return paymentStatus;
        }

        public void setPaymentStatus(String paymentStatus) {
            this.paymentStatus = paymentStatus;
        }

        public String getOrderStatus() {
            return orderStatus;
        }

        public void setOrderStatus(String orderStatus) {
            this.orderStatus = orderStatus;
        }

        public String getShippingStatus() {
            return shippingStatus;
        }

        public void setShippingStatus(String shippingStatus) {
            this.shippingStatus = shippingStatus;
        }

        public Long getDelayComplete() {
            return delayComplete;
        }

        public void setDelayComplete(Long delayComplete) {
            this.delayComplete = delayComplete;
        }

        public Boolean getEvaluate() {
            return evaluate;
        }

        public void setEvaluate(Boolean evaluate) {
            this.evaluate = evaluate;
        }

        public List<OrderItemsBean> getOrderItems() {
            return orderItems;
        }

        public void setOrderItems(List<OrderItemsBean> orderItems) {
            this.orderItems = orderItems;
        }

        /**
         * One product line of the order. No total is derived here: price and quantity are kept as
         * received, and quantity is a boxed Integer that may be null.
         */
        public static class OrderItemsBean implements Serializable {
            private String thumbnail;
            private String name;
            private BigDecimal price;
            private Integer quantity;
            private List<SpecificationItemsBean> specificationItems;

            public String getThumbnail() {
                return thumbnail;
            }

            public void setThumbnail(String thumbnail) {
                this.thumbnail = thumbnail;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public BigDecimal getPrice() {
                return price;
            }

            public void setPrice(BigDecimal price) {
                this.price = price;
            }

            public Integer getQuantity() {
                return quantity;
            }

            public void setQuantity(Integer quantity) {
                this.quantity = quantity;
            }

            public List<SpecificationItemsBean> getSpecificationItems() {
                return specificationItems;
            }

            public void setSpecificationItems(List<SpecificationItemsBean> specificationItems) {
                this.specificationItems = specificationItems;
            }

            /**
             * Must stay Serializable, because it is reachable from the Serializable DataBean
             * through OrderItemsBean; a non-serializable member here would make writing a whole
             * order fail with NotSerializableException.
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

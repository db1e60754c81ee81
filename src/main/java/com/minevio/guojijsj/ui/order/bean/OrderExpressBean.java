/*
 * Models a shipment tracking response. data holds the shipping record with its linked order, the
 * carrier's trace as ExpressBean, and a list of named progress steps, each flagged selected or
 * not. None of the nested types implements Serializable, unlike OrderBean.DataBean, which
 * ShippingBean embeds.
 */
package com.minevio.guojijsj.ui.order.bean;

import com.dorrovo.base.bean.BaseBean;

import java.util.List;

public class OrderExpressBean extends BaseBean {
    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public void setData(DataBeanX data) {
        this.data = data;
    }

    public static class DataBeanX {
        private ShippingBean shipping;
        private ExpressBean express;
        private List<ProgressBean> progress;

        public ShippingBean getShipping() {
            return shipping;
        }

        public void setShipping(ShippingBean shipping) {
            this.shipping = shipping;
        }

        public ExpressBean getExpress() {
            return express;
        }

        public void setExpress(ExpressBean express) {
            this.express = express;
        }

        public List<ProgressBean> getProgress() {
            return progress;
        }

        public void setProgress(List<ProgressBean> progress) {
            this.progress = progress;
        }

        public static class ShippingBean {
            private String deliveryCorp;
            /**
             * Reuses OrderBean.DataBean, so the amounts, statuses and items of the shipped order
             * come in the same shape as in the order list.
             */
            private OrderBean.DataBean order;

            public String getDeliveryCorp() {
                return deliveryCorp;
            }

            public void setDeliveryCorp(String deliveryCorp) {
                this.deliveryCorp = deliveryCorp;
            }

            public OrderBean.DataBean getOrder() {
                return order;
            }

            public void setOrder(OrderBean.DataBean order) {
                this.order = order;
            }
        }

        public static class ExpressBean {
            /**
             * This is a String, not a Boolean, so callers compare its text rather than test it as
             * a flag.
             */
            private String ischeck;
            /**
             * Each trace entry keeps time and context as plain strings, and no sorting is done
             * here.
             */
            private List<DataBean> data;

            public String getIscheck() {
                return ischeck;
            }

            public void setIscheck(String ischeck) {
                this.ischeck = ischeck;
            }

            public List<DataBean> getData() {
                return data;
            }

            public void setData(List<DataBean> data) {
                this.data = data;
            }

            public static class DataBean {
                private String time;
                private String context;

                public String getTime() {
                    return time;
                }

                public void setTime(String time) {
                    this.time = time;
                }

                public String getContext() {
                    return context;
                }

                public void setContext(String context) {
                    this.context = context;
                }
            }
        }

        public static class ProgressBean {
            private String name;
            /**
             * This is a boxed Boolean, so a null value must be handled before it is used in a
             * condition, or unboxing throws NullPointerException.
             */
            private Boolean selected;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public Boolean getSelected() {
                return selected;
            }

            public void setSelected(Boolean selected) {
                this.selected = selected;
            }
        }
    }
}

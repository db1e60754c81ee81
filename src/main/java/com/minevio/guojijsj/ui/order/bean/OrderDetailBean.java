/*
 * BaseBean subclass that holds one OrderBean.DataBean in data, reusing the order-list item type
 * for a single order.
 */
package com.minevio.guojijsj.ui.order.bean;

import com.dorrovo.base.bean.BaseBean;

/**
 * 订单详情
 */
public class OrderDetailBean extends BaseBean {

    private OrderBean.DataBean data;

    public OrderBean.DataBean getData() {
        return data;
    }

    public void setData(OrderBean.DataBean data) {
        this.data = data;
    }
}

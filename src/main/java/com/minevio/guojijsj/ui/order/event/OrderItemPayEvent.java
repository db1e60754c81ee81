/*
 * Event pairing one order's data bean with an int type code; both fields are public and set in the
 * constructor.
 */
package com.minevio.guojijsj.ui.order.event;

import com.dorrovo.base.event.BaseEvent;
import com.minevio.guojijsj.ui.order.bean.OrderBean;

public class OrderItemPayEvent extends BaseEvent {
    public OrderBean.DataBean bean;
    public int type;

    public OrderItemPayEvent(OrderBean.DataBean bean, int type) {
        this.bean = bean;
        this.type = type;
    }
}

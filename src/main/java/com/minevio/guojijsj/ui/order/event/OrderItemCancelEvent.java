/*
 * Event pairing one order's data bean with an int type code, both public and set once by the
 * constructor.
 */
package com.minevio.guojijsj.ui.order.event;

import com.dorrovo.base.event.BaseEvent;
import com.minevio.guojijsj.ui.order.bean.OrderBean;

/**
 * 订单item取消事件
 */
public class OrderItemCancelEvent extends BaseEvent {
    public OrderBean.DataBean bean;
    public int type;

    public OrderItemCancelEvent(OrderBean.DataBean bean, int type) {
        this.bean = bean;
        this.type = type;
    }
}

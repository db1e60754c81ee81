/*
 * Event object pairing one cart item with its list position, both public fields that only the
 * constructor sets.
 */
package com.minevio.guojijsj.ui.cart.event;

import com.dorrovo.base.event.BaseEvent;
import com.minevio.guojijsj.ui.cart.bean.CartBean;

/**
 * 购物车项  删除
 */
public class CartItemDelEvent extends BaseEvent {

    public CartBean.DataBean.CartItemsBean cartItemsBean;
    public int pos;


    public CartItemDelEvent(CartBean.DataBean.CartItemsBean cartItemsBean, int pos) {
        this.cartItemsBean = cartItemsBean;
        this.pos = pos;
    }
}

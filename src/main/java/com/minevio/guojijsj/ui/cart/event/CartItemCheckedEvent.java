/*
 * Event object carrying one cart item, its list position and a boolean selection flag, all public
 * fields that only the constructor sets.
 */
package com.minevio.guojijsj.ui.cart.event;

import com.dorrovo.base.event.BaseEvent;
import com.minevio.guojijsj.ui.cart.bean.CartBean;

/**
 * 购物车项 被选中
 */
public class CartItemCheckedEvent extends BaseEvent {

    public CartBean.DataBean.CartItemsBean cartItemsBean;
    public int pos;
    public boolean isSelected;


    public CartItemCheckedEvent(CartBean.DataBean.CartItemsBean cartItemsBean, int pos, boolean isSelected) {
        this.cartItemsBean = cartItemsBean;
        this.pos = pos;
        this.isSelected = isSelected;

    }

}

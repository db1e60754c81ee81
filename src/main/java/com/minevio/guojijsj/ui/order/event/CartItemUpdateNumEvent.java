/*
 * Event payload carrying a cart item, its position, a count and an add flag, all public and set
 * once by the constructor.
 */
package com.minevio.guojijsj.ui.order.event;

import com.dorrovo.base.event.BaseEvent;
import com.minevio.guojijsj.ui.cart.bean.CartBean;

public class CartItemUpdateNumEvent extends BaseEvent {
    public CartBean.DataBean.CartItemsBean cartItemsBean;
    /**
     * pos and num are plain ints that no code here checks.
     */
    public int pos, num;
    public boolean isAdd;

    public CartItemUpdateNumEvent(CartBean.DataBean.CartItemsBean cartItemsBean, int pos, int num, boolean isAdd) {
        this.cartItemsBean = cartItemsBean;
        this.pos = pos;
        this.num = num;
        this.isAdd = isAdd;
    }
}

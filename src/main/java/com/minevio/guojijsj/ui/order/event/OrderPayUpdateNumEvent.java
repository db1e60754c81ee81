/*
 * Count-change event posted by OrderPayProductAdapter's add and subtract buttons.
 */
package com.minevio.guojijsj.ui.order.event;

import com.dorrovo.base.event.BaseEvent;

public class OrderPayUpdateNumEvent extends BaseEvent {
    /**
     * Subtract sends the new count with isAdd false; add sends 1 with isAdd true.
     */
    public int num;
    public boolean isAdd;

    public OrderPayUpdateNumEvent(int num, boolean isAdd) {
        this.num = num;
        this.isAdd = isAdd;
    }
}

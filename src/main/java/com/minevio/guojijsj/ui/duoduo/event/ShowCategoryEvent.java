/*
 * Event object that carries a parent View, stored by its constructor in a public field.
 */
package com.minevio.guojijsj.ui.duoduo.event;

import android.view.View;

import com.dorrovo.base.event.BaseEvent;

public class ShowCategoryEvent extends BaseEvent {

    public View parent;

    public ShowCategoryEvent(View parent) {
        this.parent = parent;
    }
}

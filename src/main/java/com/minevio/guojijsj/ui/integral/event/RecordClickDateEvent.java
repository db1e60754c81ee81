/*
 * Event that carries a single View reference, set once through the constructor.
 */
package com.minevio.guojijsj.ui.integral.event;

import android.view.View;

import com.dorrovo.base.event.BaseEvent;

public class RecordClickDateEvent extends BaseEvent {
    public View parent;

    public RecordClickDateEvent(View parent) {
        this.parent = parent;
    }
}

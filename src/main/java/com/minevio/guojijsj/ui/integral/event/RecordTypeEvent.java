/*
 * Event that carries one int value, set once through the constructor.
 */
package com.minevio.guojijsj.ui.integral.event;

import com.dorrovo.base.event.BaseEvent;

public class RecordTypeEvent extends BaseEvent {
    public int type;

    public RecordTypeEvent(int type) {
        this.type = type;
    }
}

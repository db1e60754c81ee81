/*
 * Event object that carries one phone string, set by its constructor.
 */
package com.minevio.guojijsj.ui.duoduo.event;

import com.dorrovo.base.event.BaseEvent;

public class CallPhoneEvent extends BaseEvent {

    public String phone;

    public CallPhoneEvent(String phone) {
        this.phone = phone;
    }
}

/*
 * Event that ReceiverAdapter posts on the default EventBus when a row is clicked; it carries that
 * row's entry.
 */
package com.minevio.guojijsj.ui.receiver.event;

import com.dorrovo.base.event.BaseEvent;
import com.minevio.guojijsj.ui.receiver.bean.ReceiverBean;

public class ReceiverItemClickEvent extends BaseEvent {

    public ReceiverBean.DataBean dataBean;

    public ReceiverItemClickEvent(ReceiverBean.DataBean dataBean) {
        this.dataBean = dataBean;
    }
}

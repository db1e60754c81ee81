/*
 * Response wrapper whose data field holds a single receiver entry, of the same DataBean type the
 * receiver list shows.
 */
package com.minevio.guojijsj.ui.receiver.bean;

import com.dorrovo.base.bean.BaseBean;

public class ReceiverDetailBean extends BaseBean {

    private ReceiverBean.DataBean data;

    public ReceiverBean.DataBean getData() {
        return data;
    }

    public void setData(ReceiverBean.DataBean data) {
        this.data = data;
    }
}

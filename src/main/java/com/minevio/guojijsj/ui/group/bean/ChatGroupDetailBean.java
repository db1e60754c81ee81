/*
 * Adds a single ChatGroupBean.DataBean payload to the fields of BaseBean.
 */
package com.minevio.guojijsj.ui.group.bean;

import com.dorrovo.base.bean.BaseBean;

public class ChatGroupDetailBean extends BaseBean {
    private ChatGroupBean.DataBean data;

    public ChatGroupBean.DataBean getData() {
        return data;
    }

    public void setData(ChatGroupBean.DataBean data) {
        this.data = data;
    }
}

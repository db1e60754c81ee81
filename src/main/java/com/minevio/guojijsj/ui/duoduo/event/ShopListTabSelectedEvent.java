/*
 * Event object that carries one TagBean.DataBean, passed to its only constructor and held in a
 * public field.
 */
package com.minevio.guojijsj.ui.duoduo.event;

import com.dorrovo.base.event.BaseEvent;
import com.minevio.guojijsj.ui.duoduo.bean.TagBean;

public class ShopListTabSelectedEvent extends BaseEvent {

    public TagBean.DataBean bean;

    public ShopListTabSelectedEvent(TagBean.DataBean bean) {
        this.bean = bean;
    }
}

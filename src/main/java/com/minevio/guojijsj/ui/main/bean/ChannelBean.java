/*
 * Holds one channel entry as a name and a url, both public fields set by the constructor.
 */
package com.minevio.guojijsj.ui.main.bean;

import com.dorrovo.base.bean.BaseBean;

/**
 * 首页频道
 */

public class ChannelBean extends BaseBean {

    public String name;

    public String url;

    public ChannelBean(String name, String url) {
        this.name = name;
        this.url = url;
    }
}

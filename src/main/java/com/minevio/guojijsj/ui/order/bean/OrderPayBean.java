/*
 * BaseBean subclass whose only added field is a public data string.
 */
package com.minevio.guojijsj.ui.order.bean;

import com.dorrovo.base.bean.BaseBean;

public class OrderPayBean extends BaseBean {
    public String data;
}

/*
 * Reply body on top of BaseBean whose one field carries a string payload.
 */
package com.minevio.guojijsj.ui.mine.bean;

import com.dorrovo.base.bean.BaseBean;

public class QrcodeBean extends BaseBean {

    public String data;
}

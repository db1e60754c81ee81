/*
 * Reply bean for a single shop, reusing ShopListBean.DataBean so one shop has the same fields as
 * an entry of the list.
 */
package com.minevio.guojijsj.ui.duoduo.bean;

import com.dorrovo.base.bean.BaseBean;

public class ShopDetailBean extends BaseBean {
    private ShopListBean.DataBean data;

    public ShopListBean.DataBean getData() {
        return data;
    }

    public void setData(ShopListBean.DataBean data) {
        this.data = data;
    }
}

/*
 * Carries a list of ProductDetailBean.DataBean entries on top of BaseBean; getData returns the
 * stored list itself, null until assigned.
 */
package com.minevio.guojijsj.ui.niwopin.bean;

import com.dorrovo.base.bean.BaseBean;
import com.minevio.guojijsj.ui.shop.bean.ProductDetailBean;

import java.util.List;

public class NiwopinListBean extends BaseBean {

    private List<ProductDetailBean.DataBean> data;

    public List<ProductDetailBean.DataBean> getData() {
        return data;
    }

    public void setData(List<ProductDetailBean.DataBean> data) {
        this.data = data;
    }
}

/*
 * Holds a list of grade entries from a response, each with an avatar, a name and a real amount.
 * realAmount is a String rather than a number, so any arithmetic or numeric formatting must parse
 * it first. data may be null, so callers must check it before iterating.
 */
package com.minevio.guojijsj.ui.niwopin.bean;

import com.dorrovo.base.bean.BaseBean;

import java.util.List;

public class GradeListBean extends BaseBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String avatar;
        private String name;
        private String realAmount;

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getRealAmount() {
            return realAmount;
        }

        public void setRealAmount(String realAmount) {
            this.realAmount = realAmount;
        }
    }
}

/*
 * Holds a list of DataBean entries, each with name, url and content strings, an Integer version
 * and a Boolean force flag, through bare accessors.
 */
package com.minevio.guojijsj.ui.main.bean;

import com.dorrovo.base.bean.BaseBean;

import java.util.List;

public class AppInfoBean extends BaseBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String name;
        /**
         * Boxed Integer, so == tests identity rather than value; compare with equals or compareTo
         * after checking for null.
         */
        private Integer version;
        private String url;
        private String content;
        /**
         * getForce() may return null; Boolean.TRUE.equals(getForce()) reads null as false, while
         * unboxing it in a condition throws NullPointerException.
         */
        private Boolean force;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public Integer getVersion() {
            return version;
        }

        public void setVersion(Integer version) {
            this.version = version;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public Boolean getForce() {
            return force;
        }

        public void setForce(Boolean force) {
            this.force = force;
        }
    }
}

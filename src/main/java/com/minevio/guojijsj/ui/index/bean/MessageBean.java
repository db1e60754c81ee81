/*
 * Holds a list of DataBean entries, each with image, title and content strings, through bare
 * getters and setters.
 */
package com.minevio.guojijsj.ui.index.bean;

import com.dorrovo.base.bean.BaseBean;

import java.util.List;

public class MessageBean extends BaseBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Distinct from MessageListBean.DataBean in the main bean package, which carries content and
     * createDateStr instead of image and title.
     */
    public static class DataBean {
        private String image;
        private String title;
        private String content;

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}

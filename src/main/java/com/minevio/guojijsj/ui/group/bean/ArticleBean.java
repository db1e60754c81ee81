/*
 * Holds a list of article entries, each with a boxed Long id and image, title, subhead and content
 * strings; members are bare accessors, and any field may be null.
 */
package com.minevio.guojijsj.ui.group.bean;

import com.dorrovo.base.bean.BaseBean;

import java.util.List;

public class ArticleBean extends BaseBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Unlike ArticleDetailBean.DataBean, which comes alone and carries author and createDateStr,
     * this entry type comes in a list and carries image and subhead instead.
     */
    public static class DataBean {
        /**
         * Boxed Long, so an unset id is null, and unboxing it to a long throws
         * NullPointerException.
         */
        private Long id;
        private String image;
        private String title;
        private String subhead;
        private String content;

        public Long getId() {
            return id;
        }

        public void setId(Long id) {
            this.id = id;
        }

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

        public String getSubhead() {
            return subhead;
        }

        public void setSubhead(String subhead) {
            this.subhead = subhead;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}

/*
 * Wraps one DataBean, not a list, holding an id, title, author, a date string and content, all
 * through bare getters and setters.
 */
package com.minevio.guojijsj.ui.group.bean;

import com.dorrovo.base.bean.BaseBean;

public class ArticleDetailBean extends BaseBean {
    /**
     * A single object: getData() returns null until setData is called, so callers must check it
     * before reading its fields.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Boxed Long like the other beans' ids; == tests identity rather than value, so equals is
         * the reliable comparison.
         */
        private Long id;
        private String title;
        private String author;
        private String createDateStr;
        private String content;

        public Long getId() {
            return id;
        }

        public void setId(Long id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getAuthor() {
            return author;
        }

        public void setAuthor(String author) {
            this.author = author;
        }

        public String getCreateDateStr() {
            return createDateStr;
        }

        public void setCreateDateStr(String createDateStr) {
            this.createDateStr = createDateStr;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}

/*
 * Holds a list of entries, each a content string and a date string; MainAdapter puts the first two
 * entries' content into the notice row.
 */
package com.minevio.guojijsj.ui.main.bean;

import com.dorrovo.base.bean.BaseBean;

import java.util.List;

public class MessageListBean extends BaseBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String content;
        /**
         * Not read by MainAdapter; kept as an unparsed string.
         */
        private String createDateStr;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getCreateDateStr() {
            return createDateStr;
        }

        public void setCreateDateStr(String createDateStr) {
            this.createDateStr = createDateStr;
        }
    }
}

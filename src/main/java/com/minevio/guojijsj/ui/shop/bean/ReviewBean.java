/*
 * Response model for a list of reviews: a BaseBean whose data field holds DataBean entries, each
 * with the reviewer's avatar, member name, a creation date already formatted as text, and the
 * review content.
 */
package com.minevio.guojijsj.ui.shop.bean;

import com.dorrovo.base.bean.BaseBean;

import java.util.List;

public class ReviewBean extends BaseBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String avatar;
        private String memberName;
        /**
         * Kept as a ready string; no date parsing or formatting happens here, so it is shown as
         * the data gives it.
         */
        private String createDateStr;
        private String content;

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getMemberName() {
            return memberName;
        }

        public void setMemberName(String memberName) {
            this.memberName = memberName;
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

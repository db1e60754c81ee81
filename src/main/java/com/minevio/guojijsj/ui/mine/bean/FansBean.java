/*
 * Holds one page of fans from a response: a total count plus a list of entries, each with avatar,
 * name, member level name and a creation date already formatted as text. Every field is a boxed
 * value or reference, so any of them can be null when absent, and total must be checked before it
 * is unboxed.
 */
package com.minevio.guojijsj.ui.mine.bean;

import com.dorrovo.base.bean.BaseBean;

import java.util.List;

public class FansBean extends BaseBean {
    private Long total;
    private List<DataBean> data;

    public Long getTotal() {
        return total;
    }

    public void setTotal(Long total) {
        this.total = total;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String avatar;
        private String name;
        private String memberLevelName;
        /**
         * Kept as a String, so no date parsing or time zone handling happens here.
         */
        private String createDateStr;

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

        public String getMemberLevelName() {
            return memberLevelName;
        }

        public void setMemberLevelName(String memberLevelName) {
            this.memberLevelName = memberLevelName;
        }

        public String getCreateDateStr() {
            return createDateStr;
        }

        public void setCreateDateStr(String createDateStr) {
            this.createDateStr = createDateStr;
        }
    }
}

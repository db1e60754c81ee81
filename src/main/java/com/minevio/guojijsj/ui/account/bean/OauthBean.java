/*
 * Reply bean for a login: the nested DataBean pairs an access token string with a member profile
 * in the same MemberBean.DataBean shape used by the profile reply, and both stay null until
 * filled.
 */
package com.minevio.guojijsj.ui.account.bean;

import com.dorrovo.base.bean.BaseBean;

public class OauthBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String accessToken;
        private MemberBean.DataBean member;

        public String getAccessToken() {
            return accessToken;
        }

        public void setAccessToken(String accessToken) {
            this.accessToken = accessToken;
        }

        public MemberBean.DataBean getMember() {
            return member;
        }

        public void setMember(MemberBean.DataBean member) {
            this.member = member;
        }
    }
}

/*
 * Holds a third-party login profile as plain strings, one field per key, with getters and setters
 * and no other logic.
 */
package com.minevio.guojijsj.ui.account.bean;

/**
 * 第三方登录资料，字段名同友盟返回的键
 */
public class ThirdOauthDataBean {
    /**
     * type is free text, and nothing in this class limits its values.
     */
    private String type;
    private String openid;
    /**
     * unionid is kept beside openid as a separate field, and either may stay null when the source
     * lacks it.
     */
    private String unionid;
    private String name;
    private String iconurl;
    /**
     * Kept as a String, not an enum or flag, so whatever text the source gives is stored
     * unchanged.
     */
    private String gender;
    /**
     * province and city are separate strings, unlike the single area string in
     * MemberBean.DataBean.
     */
    private String province;
    private String city;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public String getUnionid() {
        return unionid;
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIconurl() {
        return iconurl;
    }

    public void setIconurl(String iconurl) {
        this.iconurl = iconurl;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }
}

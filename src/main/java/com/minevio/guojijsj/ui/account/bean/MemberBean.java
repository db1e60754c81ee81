/*
 * Reply bean for one member's profile: the profile sits in the nested DataBean, which OauthBean
 * also reuses for the member it returns with a token. Every field is a boxed or reference type
 * that starts as null, so any value the reply lacks reads back as null.
 */
package com.minevio.guojijsj.ui.account.bean;

import com.dorrovo.base.bean.BaseBean;

import java.math.BigDecimal;

public class MemberBean extends BaseBean {
    /**
     * Stays null until setData runs or the reply fills it, so getData can return null.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Being static lets it be created without an outer MemberBean, which allows OauthBean.DataBean
     * to hold one on its own.
     */
    public static class DataBean {
        private Long id;
        private String name;
        private String avatar;
        private String sex;
        private String area;
        private String address;
        private String phone;
        private String mobile;
        private String createDateStr;
        /**
         * Integer, not int: getMemberLevel may return null, and unboxing that into an int throws
         * NullPointerException.
         */
        private Integer memberLevel;
        private String memberLevelName;
        private String referenceName;
        private String verifyStatus;
        private String qrcode;
        /**
         * bean and silverBean are BigDecimal, so amounts keep exact decimal digits, e.g. 0.1 stays
         * 0.1 where a double would hold an approximation.
         */
        private BigDecimal bean;
        private BigDecimal silverBean;
        /**
         * A whole-number Long, unlike the two BigDecimal balances above, and it may be null too.
         */
        private Long score;

        public Long getId() {
            return id;
        }

        public void setId(Long id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public String getArea() {
            return area;
        }

        public void setArea(String area) {
            this.area = area;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getCreateDateStr() {
            return createDateStr;
        }

        public void setCreateDateStr(String createDateStr) {
            this.createDateStr = createDateStr;
        }

        public Integer getMemberLevel() {
            return memberLevel;
        }

        public void setMemberLevel(Integer memberLevel) {
            this.memberLevel = memberLevel;
        }

        public String getMemberLevelName() {
            return memberLevelName;
        }

        public void setMemberLevelName(String memberLevelName) {
            this.memberLevelName = memberLevelName;
        }

        public String getReferenceName() {
            return referenceName;
        }

        public void setReferenceName(String referenceName) {
            this.referenceName = referenceName;
        }

        public String getVerifyStatus() {
            return verifyStatus;
        }

        public void setVerifyStatus(String verifyStatus) {
            this.verifyStatus = verifyStatus;
        }

        public String getQrcode() {
            return qrcode;
        }

        public void setQrcode(String qrcode) {
            this.qrcode = qrcode;
        }

        /**
         * Returns the stored instance itself; BigDecimal is immutable, so callers cannot change
         * the balance through it.
         */
        public BigDecimal getBean() {
            return bean;
        }

        public void setBean(BigDecimal bean) {
            this.bean = bean;
        }

        public BigDecimal getSilverBean() {
            return silverBean;
        }

        public void setSilverBean(BigDecimal silverBean) {
            this.silverBean = silverBean;
        }

        /**
         * Null-check before comparing or unboxing: getScore() > 0 throws when the reply had no
         * score.
         */
        public Long getScore() {
            return score;
        }

        public void setScore(Long score) {
            this.score = score;
        }
    }
}

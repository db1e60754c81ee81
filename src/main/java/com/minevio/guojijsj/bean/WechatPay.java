/*
 * Holds the WeChat pay fields as public strings; package is a Java keyword, so @SerializedName
 * maps that JSON key onto packageValue.
 */
package com.minevio.guojijsj.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 微信支付参数，由 OrderPayBean.data 的 JSON 解析
 */
public class WechatPay {
    public String appid;
    public String partnerid;
    public String prepayid;
    @SerializedName("package")
    public String packageValue;
    public String noncestr;
    public String timestamp;
    public String sign;
}

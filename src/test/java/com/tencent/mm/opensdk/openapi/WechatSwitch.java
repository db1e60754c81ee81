package com.tencent.mm.opensdk.openapi;

/** Test-only switch of the WeChat Pay stand-in: paid (errCode 0) or unpaid (-2, its default). */
public class WechatSwitch {
    public static void paid(boolean paid) {
        WXAPIFactory.errCode = paid ? 0 : -2;
    }
}

package com.alipay.sdk.app;

/** Test-only switch of the Alipay stand-in: paid ("9000") or unpaid ("6001", its default). */
public class AlipaySwitch {
    public static void paid(boolean paid) {
        PayTask.resultStatus = paid ? "9000" : "6001";
    }
}

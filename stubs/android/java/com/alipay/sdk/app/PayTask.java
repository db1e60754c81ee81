// Stand-in for the Alipay SDK's PayTask (billing): answers unpaid (6001, user cancelled). Only a test
// in this package can switch it to paid, by setting resultStatus to "9000".
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    static String resultStatus = "6001";

    public PayTask(Activity activity) {
    }

    public String pay(String orderInfo, boolean showLoading) {
        String memo = "9000".equals(resultStatus) ? "处理成功" : "用户取消";
        return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={}";
    }
}

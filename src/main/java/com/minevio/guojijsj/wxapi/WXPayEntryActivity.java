/*
 * Receives WeChat Pay results: the SDK routes each launch or new intent through handleIntent to
 * onResp, which maps the error code to a message, reports it to BasePayActivity's pay-result
 * listener under the wechat channel, and closes the activity.
 */
package com.minevio.guojijsj.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.minevio.guojijsj.base.BasePayActivity;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信支付结果回调，结果交给 BasePayActivity 的支付回调
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The app keeps no WeChat app id; each payment brings its own (WechatPay.appid).
        api = WXAPIFactory.createWXAPI(this, null);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the intent just handled.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            String msg;
            // 0 means paid and -2 means the user cancelled; every other code is reported as a
            // failure.
            if (resp.errCode == 0) {
                msg = "支付成功";
            } else if (resp.errCode == -2) {
                msg = "支付取消";
            } else {
                msg = "支付失败";
            }
            BasePayActivity.getOnPayResultListener().onCallback("wechat", resp.errCode == 0, msg);
        }
        // Finishes after any response, pay or not, so the screen never lingers.
        finish();
    }
}

/*
 * Gives payment screens two ways to pay. Alipay runs the blocking SDK call on a worker thread and
 * hands the raw result back through a Handler. WeChat Pay sends a request to the WeChat app and
 * ends the wait when this screen resumes. Both share isLoading, so a second payment is ignored
 * while one is open. Outcomes go to one static listener shared by every subclass, which falls back
 * to a default that only logs. The Handler is created in onCreate, so a payment must not start
 * before it.
 */
package com.minevio.guojijsj.base;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.dorrovo.base.activity.BaseActivity;
import com.dorrovo.base.utils.LogUtil;
import com.minevio.guojijsj.bean.PayResult;
import com.minevio.guojijsj.bean.WechatPay;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 支付base类
 */
public abstract class BasePayActivity extends BaseActivity implements Handler.Callback {

    /**
     * Message code for an Alipay result; handleMessage ignores every other code.
     */
    private static final int SDK_PAY_FLAG = 1;

    /**
     * Created in onCreate on the main thread, so messages sent from the Alipay worker are handled
     * on that thread.
     */
    private Handler mHandler;
    /**
     * Stays true from the start of a payment until its outcome is handled; both pay methods return
     * early while it is set.
     */
    private boolean isLoading=false;
    /**
     * Lets onResume tell a return from the WeChat app apart from an ordinary resume.
     */
    private boolean isWechatPaying;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mHandler = new Handler(this);
    }

    /**
     * 微信支付结果由 WXPayEntryActivity 回调，回到本页面时结束等待
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Only the wait is cleared on this path; no result is passed to the listener here.
        if (isWechatPaying) {
            isWechatPaying = false;
            isLoading = false;
            dismissWaitingDialog();
        }
    }

    /**
     * 支付回调
     */
    public interface OnPayResultListener {
        void onCallback(String channel, boolean isSuccess,String msg);
    }

    /**
     * Static, so one listener serves every payment screen and stays set after the screen that set
     * it is gone.
     */
    public static OnPayResultListener onPayResultListener;

    /**
     * Lazily installs a listener that only logs, so callers never need a null check.
     */
    public static OnPayResultListener getOnPayResultListener(){
        if (null == onPayResultListener){
            onPayResultListener = new OnPayResultListener() {
                @Override
                public void onCallback(String channel, boolean isSuccess, String msg) {
                    LogUtil.e("自行处理回调！");
                }

            };
        }
        return onPayResultListener;
    }

    public static void setOnPayResultListener(OnPayResultListener onPayResultListener) {
        BasePayActivity.onPayResultListener = onPayResultListener;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case SDK_PAY_FLAG: {
                // Cleared before parsing, so an unparsable result still ends the wait and allows a
                // new payment.
                isLoading = false;
                dismissWaitingDialog();
                try {
                    // msg.obj is either the SDK result string or the worker's exception; if
                    // parsing throws, the catch below reports an alipay failure.
                    PayResult payResult = new PayResult(msg.obj.toString());
                    /**
                     * 同步返回的结果必须放置到服务端进行验证,验证仅供参考
                     */
                    LogUtil.d(payResult.toString());

                    String resultStatus = payResult.getResultStatus();

                    // 判断resultStatus为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, ALIPAY_PAY_SUCCESS)) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        getOnPayResultListener().onCallback("alipay",true,"支付成功！");
                    } else {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                        getOnPayResultListener().onCallback("alipay",false,payResult.getMemo());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    getOnPayResultListener().onCallback("alipay",false,e.getMessage());
                }
                break;
            }

            default:
                break;
        }
        // Returning false lets the Handler also run its own handleMessage.
        return false;
    }

    /**
     * 支付宝支付业务
     *
     * @param payInfo 签名信息
     */
    protected void alipay(String payInfo) {
        // Empty or null pay info is rejected before any state changes, so no dialog appears.
        if (TextUtils.isEmpty(payInfo)) {
            LogUtil.e("无效的支付信息！");
            return;
        }

        if(isLoading){
            return;
        }
        isLoading = true;
        showWaitingDialog("支付中...",false);

        // PayTask.pay blocks until the Alipay flow ends, so it must run off the main thread.
        final Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                try {
                    PayTask alipay = new PayTask(BasePayActivity.this);
                    String result = alipay.pay(payInfo, true);
                    LogUtil.e("alipay--->:"+result);

                    Message msg = new Message();
                    msg.what = SDK_PAY_FLAG;
                    msg.obj = result;
                    // Posting through mHandler moves the result back to the thread that owns the
                    // dialog and listener.
                    mHandler.sendMessage(msg);
                } catch (Exception e) {
                    e.printStackTrace();
                    // handleMessage reports the exception as a failure and ends the waiting.
                    mHandler.sendMessage(mHandler.obtainMessage(SDK_PAY_FLAG, e));
                }
            }
        };

        // One new thread per payment; isLoading keeps at most one running for this screen.
        Thread alipayThread = new Thread(payRunnable);
        alipayThread.start();
    }

    /**
     * The only resultStatus treated as success; any other status is reported as a failure with the
     * memo as its message.
     */
    private static final String ALIPAY_PAY_SUCCESS = "9000";

    /**
     * 微信支付
     *
     * @param pay 支付参数
     */
    protected void wechatPay(WechatPay pay) {
        if (pay == null){
            LogUtil.e("无效的支付对象");
            return;
        }

        if(isLoading){
            return;
        }
        isLoading = true;
        // Set together with isLoading, so onResume clears the wait after the WeChat app returns.
        isWechatPaying = true;
        showWaitingDialog("支付中...",false);

        // The API is created and registered with the app id from the pay data on every call.
        IWXAPI msgApi = WXAPIFactory.createWXAPI(this, pay.appid);

        PayReq req = new PayReq();
        req.appId = pay.appid;
        req.partnerId = pay.partnerid;
        req.prepayId = pay.prepayid;
        req.packageValue = pay.packageValue;
        req.nonceStr = pay.noncestr;
        req.timeStamp = pay.timestamp;
        req.sign = pay.sign;

        msgApi.registerApp(pay.appid);
        // A false return means the request never reached WeChat, so the wait is undone at once and
        // a failure is reported.
        if (!msgApi.sendReq(req)) {
            isWechatPaying = false;
            isLoading = false;
            dismissWaitingDialog();
            getOnPayResultListener().onCallback("wechat", false, "支付失败");
        }
    }
}

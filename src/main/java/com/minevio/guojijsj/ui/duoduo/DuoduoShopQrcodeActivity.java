/*
 * Payment screen for one shop. It looks up the shop by the id passed in the intent, lets the user
 * pick a pay method from a bottom sheet and type a whole-number amount, then asks the order
 * service to create a recharge and passes the reply to the matching payment route. getData fills
 * shopDetailBean and the header, and showPayMethod sets payType. clickPay needs both of these and
 * a positive amount before it calls recharge. WeChat and Alipay report back through the listener
 * registered in initData, which opens the result screen on success, while points payment opens
 * that screen directly.
 */
package com.minevio.guojijsj.ui.duoduo;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorrovo.base.bean.BaseBean;
import com.dorrovo.base.listener.RequestCallBack;
import com.dorrovo.base.preference.UserPreference;
import com.dorrovo.base.utils.GsonUtils;
import com.dorrovo.base.utils.RetrofitUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.minevio.guojijsj.R;
import com.minevio.guojijsj.api.IOrderApiService;
import com.minevio.guojijsj.api.IShopApiService;
import com.minevio.guojijsj.base.BasePayActivity;
import com.minevio.guojijsj.bean.WechatPay;
import com.minevio.guojijsj.ui.duoduo.bean.ShopDetailBean;
import com.minevio.guojijsj.ui.order.OrderPayResultActivity;
import com.minevio.guojijsj.ui.order.bean.OrderPayBean;

import java.math.BigDecimal;

import retrofit2.Call;

public class DuoduoShopQrcodeActivity extends BasePayActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.iv_toolbar_left)
    ImageView ivToolbarLeft;
    @BindView(R.id.tv_toolbar_left)
    TextView tvToolbarLeft;
    @BindView(R.id.tv_toolbar_title)
    TextView tvToolbarTitle;
    @BindView(R.id.tv_toolbar_right)
    TextView tvToolbarRight;
    @BindView(R.id.iv_toolbar_right)
    ImageView ivToolbarRight;
    @BindView(R.id.iv_logo)
    SimpleDraweeView ivLogo;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_subhead)
    TextView tvSubhead;
    @BindView(R.id.et_money)
    EditText etMoney;
    @BindView(R.id.iv_arrow)
    ImageView ivArrow;
    @BindView(R.id.tv_pay_method)
    TextView tvPayMethod;
    @BindView(R.id.rlt_pay_method)
    RelativeLayout rltPayMethod;
    @BindView(R.id.tv_cash)
    TextView tvCash;

    /**
     * Built on first use by showPayMethod and reused afterwards. payType only becomes non-zero
     * inside this dialog's click handlers, so the dialog already exists when the pay methods
     * dismiss it.
     */
    private Dialog mBottomSheetDialog;

    IShopApiService iShopApiService;
    IOrderApiService iOrderApiService;
    long id;
    /**
     * 0 means no method has been chosen yet, and clickPay refuses to pay while it stays 0.
     */
    int payType = 0;//支付方式：1 微信 2支付宝 3积分
    /**
     * Set by clickPay just before recharge, then sent on to the result screen by both the pay
     * listener and payIntegral.
     */
    BigDecimal money;

    /**
     * Null until getData succeeds. clickPay treats null as a signal to look the shop up again
     * instead of paying.
     */
    ShopDetailBean shopDetailBean;

    @Override
    protected int getContentViewResId() {
        return R.layout.duoduo_activity_shop_gain;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData() {
        tvToolbarTitle.setText("付款");
        iShopApiService = RetrofitUtils.getRetrofit().create(IShopApiService.class);
        iOrderApiService = RetrofitUtils.getRetrofit().create(IOrderApiService.class);

        // Falls back to 0 when the intent carries no id. The same id is the shop lookup key and
        // the target of the recharge.
        id = getIntent().getLongExtra("id", 0);
        getData();

        // Receives the outcome of the payments started by wechatPay and alipay. Only success
        // matters here: it forwards payType, money and the shop data to the result screen and
        // closes this one, while a failure just shows msg.
        setOnPayResultListener(new OnPayResultListener() {
            @Override
            public void onCallback(String type, boolean success, String msg) {
                if (TextUtils.equals("alipay", type)) {

                } else if (TextUtils.equals("wechat", type)) {

                }
                if (success) {
                    Intent intent = new Intent(DuoduoShopQrcodeActivity.this, OrderPayResultActivity.class);
                    intent.putExtra("payType", payType);
                    intent.putExtra("money", money);
                    // Reads shopDetailBean without a null check; clickPay pays only once getData()
                    // has succeeded.
                    intent.putExtra("bean", shopDetailBean.getData());
                    startActivity(intent);
                    finish();
                } else {
                    Toast.makeText(DuoduoShopQrcodeActivity.this, msg, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    void getData() {
        // The lookup sends the shop id together with the stored member_id.
        Call<ShopDetailBean> call = iShopApiService.getShopAlsoCollect(id, UserPreference.getInstance().getLong("member_id"));
        call.enqueue(new RequestCallBack<ShopDetailBean>() {
            @Override
            public void onFinish() {
                super.onFinish();
                // Also closes the waiting dialog that clickPay shows when it triggers a reload.
                dismissWaitingDialog();
            }

            @Override
            public void onSuccess(ShopDetailBean bean) {
                super.onSuccess(bean);

                shopDetailBean = bean;
                setData();

            }

            @Override
            public void onFailure(int code, BaseBean errorBean) {
                super.onFailure(code, errorBean);
                // shopDetailBean stays null, so the next tap on pay retries the lookup.
                Toast.makeText(DuoduoShopQrcodeActivity.this, "获取商户信息失败！请重新扫描！", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Expects a non-null getData() inside the bean. The avatar is loaded only when its URL is
     * non-empty, so an empty URL keeps the layout's default image.
     */
    void setData() {
        tvSubhead.setText("收款人：" + shopDetailBean.getData().getName());
        if (!TextUtils.isEmpty(shopDetailBean.getData().getAvatar())) {
            ivLogo.setImageURI(shopDetailBean.getData().getAvatar());
        }
    }


    @OnClick(R.id.rlt_pay_method)
    void clickMethod() {
        showPayMethod();
    }

    @OnClick(R.id.tv_cash)
    void clickPay() {
        // Without the shop (its lookup failed or is still pending) a fresh lookup is started and
        // nothing is paid in this click.
        if (shopDetailBean == null) {
            getData();
            showWaitingDialog();
            return;
        }
        if (payType == 0) {
            Toast.makeText(this, "请选择支付方式！", Toast.LENGTH_LONG).show();
            return;
        }
        String moneyStr = etMoney.getText().toString();
        if (TextUtils.isEmpty(moneyStr)) {
            Toast.makeText(this, "请输入金额！", Toast.LENGTH_LONG).show();
            return;
        }
        // Only whole numbers pass. "12" gives 12. "12.5", text, or a value too large for long
        // throws, leaves money at 0 and is rejected below. "0" and "-5" parse but fail the
        // positive check.
        money = BigDecimal.ZERO;
        try {
            long l = Long.parseLong(moneyStr);
            money = money.add(new BigDecimal(l));
        } catch (NumberFormatException e) {
        }
        if (money.compareTo(BigDecimal.ZERO) <= 0) {
            Toast.makeText(this, "请输入有效金额！", Toast.LENGTH_LONG).show();
            return;
        }

        showWaitingDialog(false);

        // payType goes out as its digit string ("1", "2" or "3"), with the fixed "app" and an
        // empty last argument.
        Call<OrderPayBean> call = iOrderApiService.recharge(id, money, "" + payType, "app", "");
        call.enqueue(new RequestCallBack<OrderPayBean>() {
            @Override
            public void onFinish() {
                super.onFinish();
                dismissWaitingDialog();
            }

            @Override
            public void onSuccess(OrderPayBean orderPayBean) {
                super.onSuccess(orderPayBean);

                // payType is read when the reply arrives, and each branch ends in its own pay
                // method.
                if (payType == 1) {
                    payWechat(orderPayBean);
                } else if (payType == 2) {
                    payAlipay(orderPayBean);
                } else if (payType == 3) {
                    payIntegral(orderPayBean);
                }
            }

            @Override
            public void onFailure(int code, BaseBean errorBean) {
                super.onFailure(code, errorBean);
                // Concatenating with "" turns a null message into the text "null" rather than an
                // exception.
                Toast.makeText(DuoduoShopQrcodeActivity.this, "" + errorBean.message, Toast.LENGTH_LONG).show();
            }

            @Override
            public void onError(String msg) {
                super.onError(msg);
                Toast.makeText(DuoduoShopQrcodeActivity.this, "" + msg, Toast.LENGTH_LONG).show();
            }
        });
    }


    @OnClick(R.id.iv_toolbar_left)
    void clickBack() {
        finish();
    }

    /**
     * Parses the JSON string in orderPayBean.data into WechatPay and hands it to the inherited
     * wechatPay. The outcome comes back through the listener set in initData.
     */
    void payWechat(OrderPayBean orderPayBean) {
        mBottomSheetDialog.dismiss();
        dismissWaitingDialog();

        WechatPay pay = GsonUtils.getInstance().fromJson(orderPayBean.data, WechatPay.class);
        wechatPay(pay);
    }

    /**
     * Treats a successful recharge reply as the finished payment. It skips the listener and opens
     * the result screen with the same extras the listener would send.
     */
    void payIntegral(OrderPayBean orderPayBean) {
        mBottomSheetDialog.dismiss();
        dismissWaitingDialog();
        Toast.makeText(DuoduoShopQrcodeActivity.this, "支付成功", Toast.LENGTH_LONG).show();

        Intent intent = new Intent(DuoduoShopQrcodeActivity.this, OrderPayResultActivity.class);
        intent.putExtra("payType", payType);
        intent.putExtra("money", money);
        intent.putExtra("bean", shopDetailBean.getData());
        startActivity(intent);
        finish();
    }


    /**
     * The raw data string of the reply goes straight to the inherited alipay, and its outcome
     * returns through the listener.
     */
    void payAlipay(OrderPayBean orderPayBean) {
        mBottomSheetDialog.dismiss();
        dismissWaitingDialog();
        alipay(orderPayBean.data);
    }

    /**
     * The points option is hidden by default in the shared layout and made visible here. Each
     * option closes the sheet, stores its code in payType and updates the label. The window is
     * widened to full width and pinned to the bottom.
     */
    void showPayMethod() {
        if (null == mBottomSheetDialog) {
            View view = getLayoutInflater().inflate(R.layout.dialog_pay_options, null);
            LinearLayout lltWechat = view.findViewById(R.id.llt_wechat);
            LinearLayout lltIntegral = view.findViewById(R.id.llt_integral);
            LinearLayout lltAlipay = view.findViewById(R.id.llt_alipay);
            lltIntegral.setVisibility(View.VISIBLE);
            lltWechat.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    mBottomSheetDialog.dismiss();
                    payType = 1;
                    tvPayMethod.setText("微信支付");
                }
            });
            lltIntegral.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    mBottomSheetDialog.dismiss();
                    payType = 3;
                    tvPayMethod.setText("积分支付");
                }
            });
            lltAlipay.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    mBottomSheetDialog.dismiss();
                    payType = 2;
                    tvPayMethod.setText("支付宝支付");
                }
            });
            mBottomSheetDialog = new Dialog(this, R.style.MaterialDialogSheet);
            mBottomSheetDialog.setContentView(view);
            mBottomSheetDialog.setCancelable(true);
            mBottomSheetDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            mBottomSheetDialog.getWindow().setGravity(Gravity.BOTTOM);
        }
        mBottomSheetDialog.show();
    }
}

/*
 * Shows one category of the user's orders in tabbed pages and handles the order actions that
 * arrive as EventBus events: cancel, delete, delay receipt, confirm receipt and pay. Each of the
 * first four asks for confirmation in an AlertDialog, then calls the order API by order id and, on
 * success, reloads the fragment of the current tab. Paying stores the order in bean, shows a
 * bottom sheet of payment methods, requests prepayment data, and then hands it to the inherited
 * WeChat or Alipay flow, or opens a result screen for points. The pay-result listener set in
 * initData refreshes the pages when a payment succeeds.
 */
package com.minevio.guojijsj.ui.order;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorrovo.base.bean.BaseBean;
import com.dorrovo.base.listener.RequestCallBack;
import com.dorrovo.base.preference.UserPreference;
import com.dorrovo.base.utils.GsonUtils;
import com.dorrovo.base.utils.RetrofitUtils;
import com.minevio.guojijsj.R;
import com.minevio.guojijsj.api.IOrderApiService;
import com.minevio.guojijsj.base.BasePayActivity;
import com.minevio.guojijsj.bean.WechatPay;
import com.minevio.guojijsj.ui.order.adapter.MyOrderPagerAdapter;
import com.minevio.guojijsj.ui.order.bean.OrderBean;
import com.minevio.guojijsj.ui.order.bean.OrderPayBean;
import com.minevio.guojijsj.ui.order.event.OrderItemCancelEvent;
import com.minevio.guojijsj.ui.order.event.OrderItemCompleteEvent;
import com.minevio.guojijsj.ui.order.event.OrderItemDelEvent;
import com.minevio.guojijsj.ui.order.event.OrderItemDelayEvent;
import com.minevio.guojijsj.ui.order.event.OrderItemPayEvent;
import com.minevio.guojijsj.ui.order.fragment.MyOrderFragment;

import java.math.BigDecimal;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

/**
 * Extends BasePayActivity for its waiting dialog, its payment calls and its result listener; the
 * views below are bound by ButterKnife from the layout that getContentViewResId returns.
 */
public class MyOrderActivity extends BasePayActivity {
    @BindView(R.id.iv_toolbar_left)
    ImageView ivToolbarLeft;
    @BindView(R.id.tv_toolbar_left)
    TextView tvToolbarLeft;
    @BindView(R.id.iv_toolbar_right)
    ImageView ivToolbarRight;
    @BindView(R.id.tv_toolbar_right)
    TextView tvToolbarRight;
    @BindView(R.id.tv_toolbar_title)
    TextView tvToolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.lv_tab)
    TabLayout lvTab;
    @BindView(R.id.vp)
    ViewPager vp;


    /**
     * Created in initData; every action method and pay() use it, so none of them can run before
     * initData.
     */
    IOrderApiService iOrderApiService;
    MyOrderPagerAdapter myOrderPagerAdapter;
    private Dialog mBottomSheetDialog;

    /**
     * Read from the "orderNature" intent extra, with a default of 0; it chooses the toolbar title
     * and is passed to the pager adapter.
     */
    int orderNature;
    /**
     * Set by the sheet option that was tapped, just before pay(); pay()'s success callback reads
     * this field again, so it decides which branch runs when the response arrives.
     */
    int payType;//支付类型 1微信 2支付宝 3积分

    @Override
    protected int getContentViewResId() {
        return R.layout.order_activity_my;
    }

    @Override
    protected void initData() {
        iOrderApiService = RetrofitUtils.getRetrofit().create(IOrderApiService.class);

        orderNature = getIntent().getIntExtra("orderNature", 0);
        String title = "";
        // Values 0, 1, 2, 4 and 5 have titles; 3 or any other value falls through and leaves the
        // title empty.
        switch (orderNature) {
            case 0:
                title = "商城订单";
                break;
            case 1:
                title = "你我拼订单";
                break;
            case 2:
                title = "送多多订单";
                break;
            case 4:
                title = "积分订单";
                break;
            case 5:
                title = "银豆订单";
                break;
        }
        tvToolbarTitle.setText(title);

        // The adapter gets the same category, so every tab pages through orders of that kind.
        myOrderPagerAdapter = new MyOrderPagerAdapter(getSupportFragmentManager(), orderNature);
        vp.setAdapter(myOrderPagerAdapter);
        // The adapter is set before this call because setupWithViewPager builds the tabs from the
        // adapter's pages.
        lvTab.setupWithViewPager(vp);

        // Any extra, for example orderNature alone, makes the bundle non-null; Bundle.getInt then
        // returns 0 for a missing "page", which selects the first tab.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null)
            vp.setCurrentItem(bundle.getInt("page"), true);

        // On success every page is told its data changed; on failure resultStatus is shown as a
        // toast. The tag argument is not read.
        setOnPayResultListener(new OnPayResultListener() {
            @Override
            public void onCallback(String tag, boolean success, String resultStatus) {
                if (success) {
                    myOrderPagerAdapter.notifyDataSetChanged();
                } else {
                    Toast.makeText(MyOrderActivity.this, resultStatus, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Nothing to do here, since all setup happens in initData.
     */
    @Override
    protected void initViews() {
    }

    @OnClick(R.id.iv_toolbar_left)
    void clickBack() {
        finish();
    }

    /**
     * Delivered on the main thread because it builds and shows a dialog. Each event creates a new
     * dialog: the negative button only closes it, and the positive button closes it and then
     * cancels the order carried by the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOrderItemCancelEvent(final OrderItemCancelEvent event) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("确定取消订单？");
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                cancelOrder(event.bean, event.type);
            }
        });
        builder.create().show();
    }

    /**
     * Same confirmation pattern as cancel; only the positive button calls delOrder.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOrderItemDelEvent(final OrderItemDelEvent event) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("确定删除订单？");
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                delOrder(event.bean, event.type);
            }
        });
        builder.create().show();
    }

    /**
     * Same pattern; confirming calls delayOrder for the event's order.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOrderItemDelayEvent(final OrderItemDelayEvent event) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("确定延迟收货？");
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                delayOrder(event.bean, event.type);
            }
        });
        builder.create().show();
    }

    /**
     * Same pattern; confirming calls completeOrder, which marks the goods as received.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOrderItemCompleteEvent(final OrderItemCompleteEvent event) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("确定收货？");
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                completeOrder(event.bean, event.type);
            }
        });
        builder.create().show();
    }

    /**
     * The waiting dialog is shown before the request, and onFinish closes it, whatever the
     * outcome, because onSuccess and onFailure do not. On success the current tab reloads; on
     * failure the server's message is shown.
     */
    void cancelOrder(final OrderBean.DataBean dataBean, int type) {
        showWaitingDialog(false);
        Call<BaseBean> call = iOrderApiService.cancel(dataBean.getId());
        call.enqueue(new RequestCallBack<BaseBean>() {
            @Override
            public void onFinish() {
                super.onFinish();
                dismissWaitingDialog();
            }

            @Override
            public void onSuccess(BaseBean baseBean) {
                super.onSuccess(baseBean);
                Toast.makeText(MyOrderActivity.this, "取消成功", Toast.LENGTH_SHORT).show();
                // The cast requires the adapter's current page to be a MyOrderFragment. Setting
                // the refresh spinner before onRefresh keeps it visible while the list reloads.
                MyOrderFragment fragment = (MyOrderFragment) myOrderPagerAdapter.getCurrentFragment();
                fragment.swipeRefresh.setRefreshing(true);
                fragment.onRefresh();
            }

            @Override
            public void onFailure(int code, BaseBean errorBean) {
                super.onFailure(code, errorBean);
                // errorBean is dereferenced without a check, so this toast depends on the callback
                // always supplying an error body.
                Toast.makeText(MyOrderActivity.this, errorBean.message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Same flow as cancelOrder, with the del endpoint and its own success text.
     */
    void delOrder(final OrderBean.DataBean dataBean, int type) {
        showWaitingDialog(false);
        Call<BaseBean> call = iOrderApiService.del(dataBean.getId());
        call.enqueue(new RequestCallBack<BaseBean>() {
            @Override
            public void onFinish() {
                super.onFinish();
                dismissWaitingDialog();
            }

            @Override
            public void onSuccess(BaseBean baseBean) {
                super.onSuccess(baseBean);
                Toast.makeText(MyOrderActivity.this, "删除成功", Toast.LENGTH_SHORT).show();
                MyOrderFragment fragment = (MyOrderFragment) myOrderPagerAdapter.getCurrentFragment();
                fragment.swipeRefresh.setRefreshing(true);
                fragment.onRefresh();
            }

            @Override
            public void onFailure(int code, BaseBean errorBean) {
                super.onFailure(code, errorBean);
                Toast.makeText(MyOrderActivity.this, errorBean.message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Same flow as cancelOrder, with the delay endpoint.
     */
    void delayOrder(final OrderBean.DataBean dataBean, int type) {
        showWaitingDialog(false);
        Call<BaseBean> call = iOrderApiService.delay(dataBean.getId());
        call.enqueue(new RequestCallBack<BaseBean>() {
            @Override
            public void onFinish() {
                super.onFinish();
                dismissWaitingDialog();
            }

            @Override
            public void onSuccess(BaseBean baseBean) {
                super.onSuccess(baseBean);
                Toast.makeText(MyOrderActivity.this, "延迟成功", Toast.LENGTH_SHORT).show();
                MyOrderFragment fragment = (MyOrderFragment) myOrderPagerAdapter.getCurrentFragment();
                fragment.swipeRefresh.setRefreshing(true);
                fragment.onRefresh();
            }

            @Override
            public void onFailure(int code, BaseBean errorBean) {
                super.onFailure(code, errorBean);
                Toast.makeText(MyOrderActivity.this, errorBean.message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Same flow as cancelOrder, with the complete endpoint.
     */
    void completeOrder(final OrderBean.DataBean dataBean, int type) {
        showWaitingDialog(false);
        Call<BaseBean> call = iOrderApiService.complete(dataBean.getId());
        call.enqueue(new RequestCallBack<BaseBean>() {
            @Override
            public void onFinish() {
                super.onFinish();
                dismissWaitingDialog();
            }

            @Override
            public void onSuccess(BaseBean baseBean) {
                super.onSuccess(baseBean);
                Toast.makeText(MyOrderActivity.this, "操作成功", Toast.LENGTH_SHORT).show();
                MyOrderFragment fragment = (MyOrderFragment) myOrderPagerAdapter.getCurrentFragment();
                fragment.swipeRefresh.setRefreshing(true);
                fragment.onRefresh();
            }

            @Override
            public void onFailure(int code, BaseBean errorBean) {
                super.onFailure(code, errorBean);
                Toast.makeText(MyOrderActivity.this, errorBean.message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * The order from the latest pay event. showPayMethod, pay() and pay()'s callbacks all read it,
     * so a newer pay event replaces the order they work on.
     */
    OrderBean.DataBean bean;

    /**
     * Stores the order first, because showPayMethod picks the options from bean.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOrderItemPayEvent(final OrderItemPayEvent event) {
        bean = event.bean;
        showPayMethod();
    }

    void showPayMethod() {
        // The sheet is built only once. The payment options are chosen each time it shows, from the
        // order held in bean.
        if (mBottomSheetDialog == null) {
            View view = getLayoutInflater().inflate(R.layout.dialog_pay_options, null);
            LinearLayout lltWechat = view.findViewById(R.id.llt_wechat);
            LinearLayout lltIntegral = view.findViewById(R.id.llt_integral);
            LinearLayout lltAlipay = view.findViewById(R.id.llt_alipay);

            lltWechat.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mBottomSheetDialog.dismiss();
                    payType = 1;
                    pay();
                }
            });
            lltAlipay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mBottomSheetDialog.dismiss();
                    payType = 2;
                    pay();
                }
            });
            lltIntegral.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mBottomSheetDialog.dismiss();
                    payType = 3;
                    pay();
                }
            });

            mBottomSheetDialog = new Dialog(MyOrderActivity.this, R.style.MaterialDialogSheet);
            mBottomSheetDialog.setContentView(view);
            mBottomSheetDialog.setCancelable(true);
            mBottomSheetDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            mBottomSheetDialog.getWindow().setGravity(Gravity.BOTTOM);
        }
        // The views are looked up from the dialog, not the local variables above, so this also
        // works when the sheet already exists.
        View lltWechat = mBottomSheetDialog.findViewById(R.id.llt_wechat);
        View lltIntegral = mBottomSheetDialog.findViewById(R.id.llt_integral);
        View lltAlipay = mBottomSheetDialog.findViewById(R.id.llt_alipay);
        // Example: an "isPoint" order with freight 0 or null shows only points; with freight 5.00
        // it shows only WeChat; any other order shows only WeChat. The Alipay row is hidden in
        // every branch here.
        if (TextUtils.equals(bean.getOrderNature(), "isPoint")) {
            lltIntegral.setVisibility(View.VISIBLE);
            lltAlipay.setVisibility(View.GONE);
            lltWechat.setVisibility(View.GONE);
            // compareTo is used because BigDecimal.equals also compares scale; compareTo treats 0
            // and 0.00 as equal, so only a real positive freight switches to WeChat.
            if (bean.getFreight() != null && bean.getFreight().compareTo(BigDecimal.ZERO) > 0) {
                lltWechat.setVisibility(View.VISIBLE);
                lltIntegral.setVisibility(View.GONE);
            }
        } else {
            lltIntegral.setVisibility(View.GONE);
            lltAlipay.setVisibility(View.GONE);
            lltWechat.setVisibility(View.VISIBLE);
        }
        mBottomSheetDialog.show();
    }

    //获取支付信息
    void pay() {
        showWaitingDialog(false);
        // Sends the order id, the user's "reference_id" read from preferences, payType as a string
        // (2 becomes "2"), and "app" plus an empty string as the last two arguments.
        Call<OrderPayBean> call = iOrderApiService.prepayment(bean.getId(), UserPreference.getInstance().getLong("reference_id"), payType + "", "app", "");
        call.enqueue(new RequestCallBack<OrderPayBean>() {
            @Override
            public void onFinish() {
                super.onFinish();
                dismissWaitingDialog();
            }

            @Override
            public void onSuccess(OrderPayBean orderPayBean) {
                super.onSuccess(orderPayBean);
                // Branches on the field at callback time, not on the value captured when the
                // request started.
                if (payType == 1) {
                    payWechat(orderPayBean);
                } else if (payType == 2) {
                    payAlipay(orderPayBean);
                } else if (payType == 3) {
                    // Points need no third-party step, so the result screen opens at once with the
                    // pay type and the order's amount paid, and this activity closes.
                    Intent intent = new Intent(MyOrderActivity.this, OrderPayResultActivity.class);
                    intent.putExtra("payType", payType);
                    intent.putExtra("money", bean.getAmountPaid());
                    startActivity(intent);
                    finish();
                }
            }

            @Override
            public void onFailure(int code, BaseBean errorBean) {
                super.onFailure(code, errorBean);
                Toast.makeText(MyOrderActivity.this, errorBean.message, Toast.LENGTH_SHORT).show();
            }

            // Transport-level errors get a fixed message here instead of a server message, unlike
            // onFailure.
            @Override
            public void onError(String message) {
                super.onError(message);
                Toast.makeText(MyOrderActivity.this, "生成订单错误！", Toast.LENGTH_SHORT).show();
            }
        });
    }

    //微信支付
    void payWechat(OrderPayBean orderPayBean) {
        // The prepayment data string is parsed as JSON into WechatPay before it goes to the
        // inherited WeChat call.
        WechatPay wechatPay = GsonUtils.getInstance().fromJson(orderPayBean.data, WechatPay.class);
        wechatPay(wechatPay);
    }

    //支付宝支付
    void payAlipay(OrderPayBean orderPayBean) {
        // Alipay gets the prepayment data string unchanged.
        alipay(orderPayBean.data);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result for request code 1111 reloads the current tab whatever resultCode is, using the
        // same MyOrderFragment cast as the actions.
        if (requestCode == 1111) {
            MyOrderFragment fragment = (MyOrderFragment) myOrderPagerAdapter.getCurrentFragment();
            fragment.swipeRefresh.setRefreshing(true);
            fragment.onRefresh();
        }
    }
}

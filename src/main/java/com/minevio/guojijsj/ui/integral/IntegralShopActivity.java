/*
 * Runs a points or silver-bean shop screen, chosen by the "type" intent extra. initData builds the
 * Retrofit services and the list adapter, then getData requests the categories and three hot
 * products. The member is fetched again on every onResume and after every payment result. Each
 * network callback only stores its result in a field and posts a Handler message; handleMessage
 * then hands the stored member, product list or categories to the adapter. A SilverBeanPayEvent
 * opens a bottom dialog offering WeChat only, which creates a recharge order for a fixed amount
 * and passes the reply to the base class's WeChat payment.
 */
package com.minevio.guojijsj.ui.integral;

import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorrovo.base.bean.BaseBean;
import com.dorrovo.base.listener.RequestCallBack;
import com.dorrovo.base.utils.GsonUtils;
import com.dorrovo.base.utils.RetrofitUtils;
import com.minevio.guojijsj.R;
import com.minevio.guojijsj.api.IAccountApiService;
import com.minevio.guojijsj.api.IOrderApiService;
import com.minevio.guojijsj.api.IProductApiService;
import com.minevio.guojijsj.base.BasePayActivity;
import com.minevio.guojijsj.bean.WechatPay;
import com.minevio.guojijsj.ui.account.bean.MemberBean;
import com.minevio.guojijsj.ui.integral.adapter.IntegralShopAdapter;
import com.minevio.guojijsj.ui.integral.event.SilverBeanPayEvent;
import com.minevio.guojijsj.ui.main.bean.ProductCategoryBean;
import com.minevio.guojijsj.ui.order.MyOrderActivity;
import com.minevio.guojijsj.ui.order.bean.OrderPayBean;
import com.minevio.guojijsj.ui.shop.SearchShopActivity;
import com.minevio.guojijsj.ui.shop.bean.ProductListBean;

import java.math.BigDecimal;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

public class IntegralShopActivity extends BasePayActivity implements Handler.Callback {

    @BindView(R.id.iv_toolbar_left)
    ImageView ivToolbarLeft;
    @BindView(R.id.tv_toolbar_left)
    TextView tvToolbarLeft;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.llt_search)
    LinearLayout lltSearch;
    @BindView(R.id.llt_order)
    LinearLayout lltOrder;
    IntegralShopAdapter integralShopAdapter;
    IProductApiService iProductApiService;
    IAccountApiService iAccountApiService;

    boolean isLoading;
    int pageNumber = 1;
    int pageSize = 20;
    int type;//0：积分商城，1：银豆商城

    ProductCategoryBean productCategoryBean;
    ProductListBean productListBean;
    MemberBean memberBean;
    Handler handler;
    String categoryName;

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData() {

        // Created here as well because pay(), reached later from the dialog, uses it.
        iOrderApiService = RetrofitUtils.getRetrofit().create(IOrderApiService.class);
        // Defaults to 0 when the extra is absent. getData tests for 1, while clickOrder and
        // clickSearch test for 0.
        type = getIntent().getIntExtra("type", 0);
        iAccountApiService = RetrofitUtils.getRetrofit().create(IAccountApiService.class);
        iProductApiService = RetrofitUtils.getRetrofit().create(IProductApiService.class);
        integralShopAdapter = new IntegralShopAdapter(this, type);
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(integralShopAdapter);
        // A zero change duration makes item updates from the adapter apply at once, without the
        // change cross-fade.
        rv.getItemAnimator().setChangeDuration(0);

        // Messages are delivered to handleMessage on the looper of the thread running initData.
        // The handler must exist before any callback below posts to it, and getMember in onResume
        // also relies on it and on iAccountApiService being set here.
        handler = new Handler(this);

        // Whatever the channel or outcome, the member is refetched so the adapter gets current
        // member data.
        setOnPayResultListener(new OnPayResultListener() {
            @Override
            public void onCallback(String payChannel, boolean result, String msg) {
                getMember();
            }
        });
        getData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetched on every return to the screen, for example after coming back from the order
        // list.
        getMember();
    }

    void getMember() {
        Call<MemberBean> call = iAccountApiService.get();
        call.enqueue(new RequestCallBack<MemberBean>() {
            @Override
            public void onSuccess(MemberBean bean) {
                super.onSuccess(bean);

                memberBean = bean;
                // Only the field is set here; case 0 in handleMessage passes it to the adapter.
                handler.sendEmptyMessage(0);
            }
        });
    }

    void getData() {

        //分类
        Call<ProductCategoryBean> categoryCall = iProductApiService.categorys(1, 10);
        // The result reaches the adapter through message 2.
        categoryCall.enqueue(new RequestCallBack<ProductCategoryBean>() {
            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onSuccess(ProductCategoryBean categoryBean) {
                super.onSuccess(categoryBean);

                productCategoryBean = categoryBean;
                handler.sendEmptyMessage(2);
            }

            @Override
            public void onFailure(int code, BaseBean errorBean) {
                super.onFailure(code, errorBean);
            }
        });

        //推荐商品
        if (type == 1) {
            // The silver shop narrows the hot list to the "silver" category. For type 0,
            // categoryName is still null when the request is made.
            categoryName = "silver";
        }
        // Requests three hot products from page pageNumber, which stays 1 here. The result reaches
        // the adapter through message 1.
        Call<ProductListBean> hotCall = iProductApiService.integralHot(pageNumber, 3, categoryName);
        hotCall.enqueue(new RequestCallBack<ProductListBean>() {
            @Override
            public void onSuccess(ProductListBean bean) {
                super.onSuccess(bean);

                productListBean = bean;
                handler.sendEmptyMessage(1);
            }
        });
    }

    @Override
    protected int getContentViewResId() {
        return R.layout.integral_activity_shop;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSilverBeanPayEvent(SilverBeanPayEvent silverBeanPayEvent) {
        showPayMethod();
    }

    @OnClick(R.id.llt_order)
    void clickOrder() {
        Intent intent = new Intent(this, MyOrderActivity.class);
        // The order list filter is 4 for the points shop and 5 for any other type.
        if (type == 0) {
            intent.putExtra("orderNature", 4);
        } else {
            intent.putExtra("orderNature", 5);
        }
        startActivity(intent);
    }

    @OnClick(R.id.llt_search)
    void clickSearch() {
        Intent intent = new Intent(this, SearchShopActivity.class);
        if (type == 0) {
            intent.putExtra("productNature", "point");
        } else {
            // In the silver shop, the search is scoped to the category of the first hot product.
            // That is only known once the hot list has loaded, so earlier, or with an empty list,
            // the search opens with no category extras.
            if (productListBean != null && productListBean.getData() != null && !productListBean.getData().isEmpty()) {
                intent.putExtra("categoryId", productListBean.getData().get(0).getCategoryId());
                intent.putExtra("categoryName", productListBean.getData().get(0).getCategoryLabel());
            }
        }
        startActivity(intent);
    }

    @OnClick(R.id.iv_toolbar_left)
    void clickBack() {
        finish();
    }

    @Override
    public boolean handleMessage(Message msg) {
        // The what codes match the sendEmptyMessage calls: 0 is member, 1 is hot products, 2 is
        // categories. Returning false also lets the Handler run its own handleMessage, which does
        // nothing for a plain Handler.
        switch (msg.what) {
            case 0:
                integralShopAdapter.setMemberBean(memberBean);
                break;
            case 1:
                integralShopAdapter.setProductListBean(productListBean);
                break;
            case 2:
                integralShopAdapter.setProductCategoryBean(productCategoryBean);
                break;
        }
        return false;
    }

    private Dialog mBottomSheetDialog;

    void showPayMethod() {

        // The dialog and its listeners are built once and reused for later events.
        if (mBottomSheetDialog == null) {
            View v = getLayoutInflater().inflate(R.layout.dialog_pay_options, null);
            LinearLayout lltWechat = v.findViewById(R.id.llt_wechat);
            LinearLayout lltIntegral = v.findViewById(R.id.llt_integral);
            LinearLayout lltAlipay = v.findViewById(R.id.llt_alipay);

            // Only the WeChat option is offered; the other two rows are hidden.
            lltIntegral.setVisibility(View.GONE);
            lltAlipay.setVisibility(View.GONE);
            lltWechat.setVisibility(View.VISIBLE);

            lltWechat.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mBottomSheetDialog.dismiss();
                    // pay() reads payType twice, when building the order and again in onSuccess to
                    // choose the payment route, so it must be set before the call.
                    payType = 1;
                    pay();
                }
            });
            lltAlipay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mBottomSheetDialog.dismiss();
                    payType = 2;
                    pay();
                }
            });
            lltIntegral.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mBottomSheetDialog.dismiss();
                    payType = 3;
                    pay();
                }
            });

            // The listeners above refer to mBottomSheetDialog. It is assigned here before the
            // dialog is first shown, so it is set by the time any click happens.
            mBottomSheetDialog = new Dialog(IntegralShopActivity.this, R.style.MaterialDialogSheet);
            mBottomSheetDialog.setContentView(v);
            mBottomSheetDialog.setCancelable(true);
            // Full width, content height and docked at the bottom, so the dialog behaves like a
            // bottom sheet.
            mBottomSheetDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            mBottomSheetDialog.getWindow().setGravity(Gravity.BOTTOM);

        }
        mBottomSheetDialog.show();
    }

    IOrderApiService iOrderApiService;
    /**
     * Built from a string so the BigDecimal holds exactly 9.9 rather than a binary double
     * approximation.
     */
    BigDecimal money = new BigDecimal("9.9");
    // 1: WeChat, 2: Alipay, 3: balance
    int payType;

    void pay() {
        showWaitingDialog(false);
        // payType is sent as text, for example 1 becomes "1". The returned OrderPayBean carries
        // the data the chosen payment route needs.
        Call<OrderPayBean> call = iOrderApiService.rechargeSliver(money, payType + "", "app", "");
        call.enqueue(new RequestCallBack<OrderPayBean>() {
            @Override
            public void onFinish() {
                super.onFinish();
                // Closes the waiting dialog that pay() opened before the request.
                dismissWaitingDialog();
            }

            @Override
            public void onSuccess(OrderPayBean orderPayBean) {
                super.onSuccess(orderPayBean);

                if (payType == 1) {
                    payWechat(orderPayBean);
                } else if (payType == 2) {
                    payAlipay(orderPayBean);
                } else if (payType == 3) {
                }
            }

            @Override
            public void onFailure(int code, BaseBean errorBean) {
                super.onFailure(code, errorBean);
                // Shows the server's error message from errorBean.
                Toast.makeText(IntegralShopActivity.this, errorBean.message, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(String errorString) {
                super.onError(errorString);
                // The fixed text tells the user that creating the order failed.
                Toast.makeText(IntegralShopActivity.this, "生成订单错误！", Toast.LENGTH_SHORT).show();
            }
        });
    }

    void payWechat(OrderPayBean orderPayBean) {
        // The order data is parsed with Gson into a WechatPay object before the base class's
        // WeChat payment is called.
        WechatPay wechatPay = GsonUtils.getInstance().fromJson(orderPayBean.data, WechatPay.class);
        wechatPay(wechatPay);
    }

    void payAlipay(OrderPayBean orderPayBean) {
        // For Alipay, the order data is handed on without parsing.
        alipay(orderPayBean.data);
    }
}

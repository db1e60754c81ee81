/*
 * Confirms and pays for an order of a single product. initData reads the product id, starting
 * quantity and specification ids from the intent, then requests the receiver list and the product
 * detail in parallel. Those two responses choose the shipping address and drive the price shown.
 * Tapping pay needs an address and opens a dialog that sets payType before pay() creates the
 * order. pay() then hands the server's reply to WeChat or Alipay through the inherited pay
 * helpers, or goes straight to the result screen for integral payment. productDetailBean,
 * defaultBean, totalPrice and payType are shared across these callbacks, so a pay step only works
 * after the earlier loads have filled them.
 */
package com.minevio.guojijsj.ui.order;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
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
import com.minevio.guojijsj.R;
import com.minevio.guojijsj.api.IOrderApiService;
import com.minevio.guojijsj.api.IProductApiService;
import com.minevio.guojijsj.api.IReceiverApiService;
import com.minevio.guojijsj.base.BasePayActivity;
import com.minevio.guojijsj.bean.WechatPay;
import com.minevio.guojijsj.ui.order.adapter.OrderPayProductAdapter;
import com.minevio.guojijsj.ui.order.bean.OrderPayBean;
import com.minevio.guojijsj.ui.order.event.OrderPayUpdateNumEvent;
import com.minevio.guojijsj.ui.receiver.ReceiverActivity;
import com.minevio.guojijsj.ui.receiver.bean.ReceiverBean;
import com.minevio.guojijsj.ui.shop.bean.ProductDetailBean;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

/**
 * Relies on the parent for setOnPayResultListener, wechatPay, alipay and the waiting dialog.
 */
public class OrderPayActivity extends BasePayActivity {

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
    @BindView(R.id.llt_address)
    LinearLayout lltAddress;

    /**
     * Supplies the current quantity and the buyer's note; after setProduct its getNum, not the num
     * field, decides the price and the ordered quantity.
     */
    OrderPayProductAdapter orderPayProductAdapter;
    @BindView(R.id.rv)
    RecyclerView rv;

    @BindView(R.id.tv_all_hint)
    TextView tvAllHint;
    @BindView(R.id.tv_all_price)
    TextView tvAllPrice;
    @BindView(R.id.tv_pay)
    TextView tvPay;
    @BindView(R.id.rlt_bottom)
    RelativeLayout rltBottom;

    long productId;
    int num;
    /**
     * Specification ids from the "ids" extra; may be null, in which case pay() sends null.
     */
    List<Long> ids;
    IReceiverApiService iReceiverApiService;
    IProductApiService iProductApiService;
    ReceiverBean receiverBean;
    ProductDetailBean productDetailBean;
    IOrderApiService iOrderApiService;
    /**
     * For "point" products this is price × quantity only; otherwise freight is added. It is also
     * passed as "money" to the result screen.
     */
    BigDecimal totalPrice;
    /**
     * Taken once from the product, not multiplied by quantity; stays null until updatePrice has
     * run.
     */
    BigDecimal totalFreight;//运费

    private Dialog mBottomSheetDialog;
    /**
     * Stays 0 until a dialog option is chosen, and must be set before pay() because pay() sends it
     * and routes its success on it.
     */
    int payType;//1微信支付 2支付宝支付 3在线积分支付

    /**
     * The address the order ships to; clickPay refuses to continue while it is null.
     */
    ReceiverBean.DataBean defaultBean = null;

    @Override
    protected int getContentViewResId() {
        return R.layout.order_activity_pay;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData() {
        // Without these extras, productId is 0 and num is 1. num is the starting quantity given to
        // the adapter; the order is created with the adapter's quantity.
        productId = getIntent().getLongExtra("productId", 0);
        num = getIntent().getIntExtra("num", 1);
        // Unchecked cast of the serializable extra; null when the extra is absent.
        ids = (List<Long>) getIntent().getSerializableExtra("ids");

        iReceiverApiService = RetrofitUtils.getRetrofit().create(IReceiverApiService.class);
        iProductApiService = RetrofitUtils.getRetrofit().create(IProductApiService.class);
        iOrderApiService = RetrofitUtils.getRetrofit().create(IOrderApiService.class);

        tvToolbarTitle.setText("确认订单");


        orderPayProductAdapter = new OrderPayProductAdapter(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rv.setAdapter(orderPayProductAdapter);
        rv.setLayoutManager(linearLayoutManager);


        // Called back after a WeChat or Alipay attempt. On success it opens the result screen with
        // payType and totalPrice and closes this screen; on failure it shows msg and stays.
        setOnPayResultListener(new OnPayResultListener() {
            @Override
            public void onCallback(String type, boolean result, String msg) {
                if (TextUtils.equals("alipay", type)) {

                } else if (TextUtils.equals("wechat", type)) {

                }

                if (result) {
                    Intent intent = new Intent(OrderPayActivity.this, OrderPayResultActivity.class);
                    intent.putExtra("payType", payType);
                    intent.putExtra("money", totalPrice);
                    startActivity(intent);
                    finish();
                } else {
                    Toast.makeText(OrderPayActivity.this, msg, Toast.LENGTH_SHORT).show();
                }
            }
        });


        // The two requests run concurrently and may finish in either order: the address row
        // depends only on receivers and the price only on the product.
        getReceiver();
        getProduct();

    }

    //获取商品
    void getProduct() {
        // Only success is handled here; if the product never loads, productDetailBean stays null
        // and showPayMethod does nothing.
        Call<ProductDetailBean> call = iProductApiService.get(productId);
        call.enqueue(new RequestCallBack<ProductDetailBean>() {
            @Override
            public void onSuccess(ProductDetailBean productDetailBean) {
                super.onSuccess(productDetailBean);
                OrderPayActivity.this.productDetailBean = productDetailBean;
                setProduct();
            }
        });
    }

    /**
     * Wraps the single product in a one-item list. The num from the intent seeds the adapter's
     * quantity, and the price is then computed from that.
     */
    void setProduct() {
        List<ProductDetailBean.DataBean> list = new ArrayList<>();
        list.add(productDetailBean.getData());

        orderPayProductAdapter.setNum(num);
        orderPayProductAdapter.setList(list);

        updatePrice();
    }

    /**
     * Recomputes totals from the product and the adapter's quantity. Example: price 50, quantity
     * 2, freight 8, silver bean 3 gives silver 6. A normal product then shows "合计金额：108 +6银豆",
     * while a "point" product keeps the total at 100 and shows "100积分 +6银豆 （运费：8)". BigDecimal
     * keeps scale in the text, so 50.00 × 2 prints 100.00.
     */
    void updatePrice() {
        totalPrice = BigDecimal.ZERO;
        totalFreight = BigDecimal.ZERO;
        BigDecimal silverBean = BigDecimal.ZERO;//银豆
        // Silver beans count only when positive; null or zero adds nothing and drops the silver
        // part of the text.
        if (productDetailBean.getData().getSilverBean() != null &&
                productDetailBean.getData().getSilverBean().compareTo(BigDecimal.ZERO) > 0) {
            silverBean = silverBean.add((productDetailBean.getData().getSilverBean().multiply(new BigDecimal(orderPayProductAdapter.getNum()))));
        }
        // A null freight counts as zero.
        if (productDetailBean.getData().getFreight() != null) {
            totalFreight = totalFreight.add(productDetailBean.getData().getFreight());
        }

        totalPrice = totalPrice.add(productDetailBean.getData().getPrice().multiply(new BigDecimal(orderPayProductAdapter.getNum())));

        // For point products freight is shown in brackets but not added to totalPrice.
        if (TextUtils.equals(productDetailBean.getData().getProductNature(), "point")) {//积分商品
            if (silverBean.compareTo(BigDecimal.ZERO) > 0) {
                tvAllPrice.setText(totalPrice + "积分 +" + silverBean + "银豆 （运费：" + totalFreight + ")");
            } else {
                tvAllPrice.setText(totalPrice + "积分 （运费：" + totalFreight + ")");
            }
        } else {
            totalPrice = totalPrice.add(totalFreight);
            if (silverBean.compareTo(BigDecimal.ZERO) > 0) {
                tvAllPrice.setText("合计金额：" + totalPrice + " +" + silverBean + "银豆");
            } else {
                tvAllPrice.setText("合计金额：" + totalPrice);
            }
        }
    }

    /**
     * Ignores the event's contents and recomputes from the adapter's current quantity; MAIN
     * delivery is needed because it writes tvAllPrice.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOrderPayUpdateNumEvent(OrderPayUpdateNumEvent event) {//更新数量 修改价格
        updatePrice();
    }

    /**
     * Picks the first receiver flagged default, else the first receiver, else none. It then
     * replaces lltAddress's children with either an address row or a "no address" row. Both rows
     * open ReceiverActivity with type 1 under request code 1010.
     */
    private void inflateAddress() {
        // Cleared first so a previous choice cannot survive a reload with an empty list.
        defaultBean = null;
        if (receiverBean != null && receiverBean.getData() != null && !receiverBean.getData().isEmpty()) {
            for (ReceiverBean.DataBean dataBean : receiverBean.getData()) {
                if (dataBean.getDefault()) {
                    defaultBean = dataBean;
                    break;
                }
            }
            if (defaultBean == null) {
                defaultBean = receiverBean.getData().get(0);
            }
        }

        if (defaultBean != null) {

            //添加收获地址
            lltAddress.removeAllViews();
            // Inflated with attachToRoot false so the parent's layout params apply, then attached
            // by addView below.
            View view = getLayoutInflater().inflate(R.layout.order_item_pay_address, lltAddress, false);
            TextView tvName = view.findViewById(R.id.tv_name);
            TextView tvPhone = view.findViewById(R.id.tv_phone);
            TextView tvAddress = view.findViewById(R.id.tv_address);

            tvName.setText(defaultBean.getConsignee());
            tvPhone.setText(defaultBean.getPhone());
            tvAddress.setText(defaultBean.getAreaName() + " " + defaultBean.getAddress());
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(OrderPayActivity.this, ReceiverActivity.class);
                    intent.putExtra("type", 1);
                    startActivityForResult(intent, 1010);
                }
            });
            lltAddress.addView(view);
        } else {
            //添加 未添加地址
            lltAddress.removeAllViews();
            View view = getLayoutInflater().inflate(R.layout.order_item_pay_not_address, lltAddress, false);
            RelativeLayout rltNotAddress = view.findViewById(R.id.rlt_not_address);
            rltNotAddress.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(OrderPayActivity.this, ReceiverActivity.class);
                    intent.putExtra("type", 1);
                    startActivityForResult(intent, 1010);
                }
            });
            lltAddress.addView(view);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1010 matches the request code used by both address rows.
        if (requestCode == 1010) {// 更新地址
            if (resultCode == RESULT_OK) {
                // Rebuilds the row the same way as inflateAddress; a null "bean" extra clears
                // defaultBean without changing the displayed row.
                defaultBean = (ReceiverBean.DataBean) data.getSerializableExtra("bean");

                if (defaultBean != null) {

                    //添加收获地址
                    lltAddress.removeAllViews();
                    View view = getLayoutInflater().inflate(R.layout.order_item_pay_address, lltAddress, false);
                    TextView tvName = view.findViewById(R.id.tv_name);
                    TextView tvPhone = view.findViewById(R.id.tv_phone);
                    TextView tvAddress = view.findViewById(R.id.tv_address);

                    tvName.setText(defaultBean.getConsignee());
                    tvPhone.setText(defaultBean.getPhone());
                    tvAddress.setText(defaultBean.getAreaName() + " " + defaultBean.getAddress());
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(OrderPayActivity.this, ReceiverActivity.class);
                            intent.putExtra("type", 1);
                            startActivityForResult(intent, 1010);
                        }
                    });
                    lltAddress.addView(view);
                }
            }
        }
    }

    void getReceiver() {
        // Asks for page 1 with 20 per page, so only those receivers are searched for a default.
        Call<ReceiverBean> call = iReceiverApiService.receivers(1, 20);
        call.enqueue(new RequestCallBack<ReceiverBean>() {
            @Override
            public void onSuccess(ReceiverBean receiverBean) {
                super.onSuccess(receiverBean);
                OrderPayActivity.this.receiverBean = receiverBean;

                inflateAddress();
            }
        });
    }

    /**
     * For "point" products only the integral option is shown, unless freight is positive, in which
     * case only WeChat is shown. Other products show WeChat, and Alipay keeps its visibility from
     * the layout.
     */
    void showPayMethod() {
        // The dialog is built once and reused. Option visibility is fixed from productNature and
        // totalFreight at first build, so nothing is shown until getProduct has returned.
        if (productDetailBean == null) {
            return;
        }
        if (mBottomSheetDialog == null) {
            View view = getLayoutInflater().inflate(R.layout.dialog_pay_options, null);
            LinearLayout lltWechat = view.findViewById(R.id.llt_wechat);
            LinearLayout lltIntegral = view.findViewById(R.id.llt_integral);
            LinearLayout lltAlipay = view.findViewById(R.id.llt_alipay);

            if (TextUtils.equals(productDetailBean.getData().getProductNature(), "point")) {
                lltWechat.setVisibility(View.GONE);
                lltAlipay.setVisibility(View.GONE);
                lltIntegral.setVisibility(View.VISIBLE);

                if (totalFreight != null && totalFreight.compareTo(BigDecimal.ZERO) > 0) {
                    //需要运费，支持微信支付
                    lltWechat.setVisibility(View.VISIBLE);
                    lltIntegral.setVisibility(View.GONE);
                }

            } else {
                lltWechat.setVisibility(View.VISIBLE);
            }

            lltWechat.setOnClickListener(new View.OnClickListener() {//微信
                @Override
                public void onClick(View view) {
                    // Each option dismisses the dialog and sets payType before calling pay(),
                    // which needs it.
                    mBottomSheetDialog.dismiss();
                    payType = 1;
                    pay();
                }
            });

            lltAlipay.setOnClickListener(new View.OnClickListener() {//支付宝
                @Override
                public void onClick(View view) {
                    mBottomSheetDialog.dismiss();
                    payType = 2;
                    pay();
                }
            });

            lltIntegral.setOnClickListener(new View.OnClickListener() {//在线积分
                @Override
                public void onClick(View view) {
                    mBottomSheetDialog.dismiss();
                    payType = 3;
                    pay();
                }
            });

            // Full-width sheet pinned to the bottom of the window, cancelable by back or outside
            // tap.
            mBottomSheetDialog = new Dialog(this, R.style.MaterialDialogSheet);
            mBottomSheetDialog.setContentView(view);
            mBottomSheetDialog.setCancelable(true);
            mBottomSheetDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            mBottomSheetDialog.getWindow().setGravity(Gravity.BOTTOM);
        }
        mBottomSheetDialog.show();
    }

    @OnClick(R.id.tv_pay)
    void clickPay() {
        // No address means no dialog; the address comes from the receivers load or from
        // ReceiverActivity.
        if (defaultBean == null) {
            Toast.makeText(this, "请选择收货地址！", Toast.LENGTH_SHORT).show();
        } else {
            showPayMethod();
        }
    }

    /**
     * Creates the order on the server with the product id, the chosen address id, the adapter's
     * quantity, the stored "reference_id", the specification ids, payType as a string, the channel
     * "app" and the note. "combination" products use the combination endpoint and all others use
     * create.
     */
    void pay() {
        showWaitingDialog(false);
        Call<OrderPayBean> call;

        Long[] specificationIds = null;
        // An empty list is sent as null, like a missing one.
        if (ids != null && !ids.isEmpty()) {
            specificationIds = new Long[ids.size()];
            ids.toArray(specificationIds);
        }

        String note = orderPayProductAdapter.getNote();

        if (TextUtils.equals(productDetailBean.getData().getProductNature(), "combination")) {//拼团
            call = iOrderApiService.combination(productId, defaultBean.getId(), orderPayProductAdapter.getNum(), UserPreference.getInstance().getLong("reference_id"),
                    specificationIds, payType + "", "app", note);
        } else {
            call = iOrderApiService.create(productId, defaultBean.getId(), orderPayProductAdapter.getNum(), UserPreference.getInstance().getLong("reference_id"),
                    specificationIds, payType + "", "app", note);
        }


        call.enqueue(new RequestCallBack<OrderPayBean>() {
            @Override
            public void onFinish() {
                super.onFinish();
                // The waiting dialog shown at the start of pay() is dismissed here.
                dismissWaitingDialog();
            }

            @Override
            public void onFailure(int code, BaseBean errorBean) {
                super.onFailure(code, errorBean);
                Toast.makeText(OrderPayActivity.this, errorBean.message, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(OrderPayBean orderPayBean) {
                super.onSuccess(orderPayBean);
                // Integral payment (3) has no SDK step: a successful order creation goes straight
                // to the result screen with totalPrice.
                if (payType == 1) {
                    payWechat(orderPayBean);
                } else if (payType == 2) {
                    payAlipay(orderPayBean);
                } else if (payType == 3) {
                    Intent intent = new Intent(OrderPayActivity.this, OrderPayResultActivity.class);
                    intent.putExtra("payType", payType);
                    intent.putExtra("money", totalPrice);
                    startActivity(intent);
                    finish();
                }
            }

            @Override
            public void onError(String errorMsg) {
                super.onError(errorMsg);
                // A transport-level error gets a fixed message; server-reported failures show
                // errorBean.message in onFailure.
                Toast.makeText(OrderPayActivity.this, "生成订单错误！", Toast.LENGTH_SHORT).show();
            }
        });

    }

    void payWechat(OrderPayBean orderPayBean) {
        // The reply's data string is parsed as JSON into WechatPay and handed to the inherited
        // WeChat payment call.
        WechatPay wechatPay = GsonUtils.getInstance().fromJson(orderPayBean.data, WechatPay.class);

        wechatPay(wechatPay);
    }

    void payAlipay(OrderPayBean orderPayBean) {
        // Alipay receives the reply's data string unchanged.
        alipay(orderPayBean.data);
    }


    @OnClick(R.id.iv_toolbar_left)
    void clickBack() {
        finish();
    }

}

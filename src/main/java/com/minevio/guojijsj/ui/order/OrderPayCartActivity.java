/*
 * Runs the checkout screen for the cart items the user has selected. initData creates the Retrofit
 * services, sets up the product list and the payment-result listener, then starts the cart and
 * receiver requests. getCart keeps the selected items in cartItems and updateCart recomputes the
 * total from them; quantity events change the server cart and then recompute. The address panel
 * shows the chosen receiver or a prompt, and both open ReceiverActivity under request 1010. Paying
 * needs defaultBean: the tapped method is stored in payType, payCart creates the order, and its
 * data goes to the base-class WeChat or Alipay call, whose callback opens the result screen.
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
import com.minevio.guojijsj.api.ICartApiService;
import com.minevio.guojijsj.api.IOrderApiService;
import com.minevio.guojijsj.api.IReceiverApiService;
import com.minevio.guojijsj.base.BasePayActivity;
import com.minevio.guojijsj.bean.WechatPay;
import com.minevio.guojijsj.ui.cart.bean.CartBean;
import com.minevio.guojijsj.ui.order.adapter.OrderPayCartProductAdapter;
import com.minevio.guojijsj.ui.order.bean.OrderPayBean;
import com.minevio.guojijsj.ui.order.event.CartItemUpdateNumEvent;
import com.minevio.guojijsj.ui.receiver.ReceiverActivity;
import com.minevio.guojijsj.ui.receiver.bean.ReceiverBean;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

public class OrderPayCartActivity extends BasePayActivity {

    @BindView(R.id.tv_toolbar_left)
    TextView tvToolbarLeft;
    @BindView(R.id.tv_toolbar_title)
    TextView tvToolbarTitle;
    @BindView(R.id.tv_toolbar_right)
    TextView tvToolbarRight;
    @BindView(R.id.iv_toolbar_left)
    ImageView ivToolbarLeft;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.iv_toolbar_right)
    ImageView ivToolbarRight;
    @BindView(R.id.tv_all_hint)
    TextView tvAllHint;
    @BindView(R.id.tv_all_price)
    TextView tvAllPrice;
    @BindView(R.id.tv_pay)
    TextView tvPay;
    @BindView(R.id.rlt_bottom)
    RelativeLayout rltBottom;
    @BindView(R.id.llt_address)
    LinearLayout lltAddress;
    @BindView(R.id.rv)
    RecyclerView rv;

    /**
     * Payment-method sheet, built on the first showPayMethod call and reused after that.
     */
    private Dialog mBottomSheetDialog;

    /**
     * Created in initData, which must run before any request method uses them.
     */
    IReceiverApiService iReceiverApiService;
    ICartApiService iCartApiService;
    IOrderApiService iOrderApiService;

    int payType;//1微信，2支付宝，3积分

    CartBean cartBean;
    ReceiverBean receiverBean;
    /**
     * Receiver the order ships to. clickPay refuses to pay while it is null. Set by inflateAddress
     * from the server list and replaced by onActivityResult after the user picks one.
     */
    ReceiverBean.DataBean defaultBean = null;

    /**
     * Goods plus freight, as last computed by updateCart. It stays null until the first
     * updateCart, and is sent to the result screen as the paid amount.
     */
    BigDecimal totalPrice;
    BigDecimal totalFreight;//总物流费用

    /**
     * Only the selected cart items. The same list is handed to the adapter, and updateNum reads
     * event.pos as an index into it.
     */
    List<CartBean.DataBean.CartItemsBean> cartItems;

    OrderPayCartProductAdapter orderPayCartProductAdapter;


    @Override
    protected int getContentViewResId() {
        return R.layout.order_activity_cart_pay;
    }

    @Override
    protected void initData() {
        iReceiverApiService = RetrofitUtils.getRetrofit().create(IReceiverApiService.class);
        iCartApiService = RetrofitUtils.getRetrofit().create(ICartApiService.class);
        iOrderApiService = RetrofitUtils.getRetrofit().create(IOrderApiService.class);

        // Must exist before getCart's callback appends to it and before updateCart iterates it.
        cartItems = new ArrayList<>();

        tvToolbarTitle.setText("确认订单");

        orderPayCartProductAdapter = new OrderPayCartProductAdapter(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rv.setAdapter(orderPayCartProductAdapter);
        rv.setLayoutManager(linearLayoutManager);

        // Success opens OrderPayResultActivity and closes this screen, so back does not return to
        // a paid order. Failure keeps the screen open and shows the message from the base class.
        setOnPayResultListener(new OnPayResultListener() {
            @Override
            public void onCallback(String from, boolean isSuccess, String msg) {
                if (TextUtils.equals("alipay", from)) {

                } else if (TextUtils.equals("wechat", from)) {

                }
                if (isSuccess) {
                    Intent intent = new Intent(OrderPayCartActivity.this, OrderPayResultActivity.class);
                    intent.putExtra("payType", payType);
                    // BigDecimal is Serializable, so the result screen reads it back with
                    // getSerializableExtra.
                    intent.putExtra("money", totalPrice);
                    startActivity(intent);
                    finish();
                } else {
                    Toast.makeText(OrderPayCartActivity.this, msg, Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Both requests run at once and write separate fields, so they can finish in either order.
        getCart();
        getReceiver();
    }

    @Override
    protected void initViews() {

    }

    /**
     * Delivered on the main thread, so updateNum can touch the dialog, views and adapter directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCartItemUpdateNumEvent(CartItemUpdateNumEvent event) {
        updateNum(event);
    }

    /**
     * For an add, event.num is a delta added to the quantity and sent to addCart. Otherwise it is
     * the new absolute quantity sent to cartUpdate. The local quantity changes before the request
     * is sent, and is put back when the request fails.
     */
    void updateNum(final CartItemUpdateNumEvent event) {
        showWaitingDialog(false);
        Call<BaseBean> call;
        // The original quantity is captured before the local change so onFailure can put it back.
        final CartBean.DataBean.CartItemsBean bean = cartItems.get(event.pos);
        final Integer quantity = bean.getQuantity();
        if (event.isAdd) {
            // Example: quantity 2 and an add event with num 1 sets the local quantity to 3 and
            // calls addCart with 1. A non-add event with num 5 sets 5 and calls cartUpdate with 5.
            // If either request fails, the quantity returns to 2.
            bean.setQuantity(bean.getQuantity() + event.num);
            call = iCartApiService.addCart(bean.getProductId(), event.num, bean.getSpecificationIds());
        } else {
            bean.setQuantity(event.num);
            call = iCartApiService.cartUpdate(bean.getProductId(), event.num, bean.getSpecificationIds());
        }
        call.enqueue(new RequestCallBack<BaseBean>() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                super.onSuccess(baseBean);
                Toast.makeText(OrderPayCartActivity.this, "修改成功！", Toast.LENGTH_SHORT).show();
                // Both outcomes recompute the totals, so the shown price always matches the local
                // quantities.
                updateCart();
            }

            @Override
            public void onFailure(int failureCode, BaseBean baseBean) {
                super.onFailure(failureCode, baseBean);
                Toast.makeText(OrderPayCartActivity.this, baseBean.message, Toast.LENGTH_SHORT).show();
                bean.setQuantity(quantity);
                updateCart();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                dismissWaitingDialog();
            }
        });
    }

    /**
     * Picks the first receiver marked default, or else the first in the list. For [A, B(default)]
     * it takes B, and for [A, B] with neither default it takes A. defaultBean is reset first, so
     * an empty or null list shows the "no address" prompt.
     */
    private void inflateAddress() {
        defaultBean = null;
        if (receiverBean != null && receiverBean.getData() != null && !receiverBean.getData().isEmpty()) {
            for (ReceiverBean.DataBean bean : receiverBean.getData()) {
                if (bean.getDefault()) {
                    defaultBean = bean;
                    break;
                }
            }
            if (defaultBean == null) {
                defaultBean = receiverBean.getData().get(0);
            }
        }
        if (defaultBean != null) {
            // Cleared on each pass so that repeated calls replace the panel rather than stack
            // views.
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
                public void onClick(View v) {
                    Intent intent = new Intent(OrderPayCartActivity.this, ReceiverActivity.class);
                    intent.putExtra("type", 1);
                    // Request code 1010 is the one onActivityResult matches. The "type" extra 1 is
                    // read by ReceiverActivity.
                    startActivityForResult(intent, 1010);
                }
            });
            lltAddress.addView(view);
        } else {
            lltAddress.removeAllViews();
            View view = getLayoutInflater().inflate(R.layout.order_item_pay_not_address, lltAddress, false);
            RelativeLayout rltNotAddress = view.findViewById(R.id.rlt_not_address);
            rltNotAddress.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(OrderPayCartActivity.this, ReceiverActivity.class);
                    intent.putExtra("type", 1);
                    startActivityForResult(intent, 1010);
                }
            });
            lltAddress.addView(view);
        }
    }

    void getReceiver() {
        // The default is looked for only among the entries this single call returns.
        Call<ReceiverBean> call = iReceiverApiService.receivers(1, 20);
        call.enqueue(new RequestCallBack<ReceiverBean>() {
            @Override
            public void onSuccess(ReceiverBean receiverBean) {
                super.onSuccess(receiverBean);
                // The field is shadowed by the parameter, so the outer instance is named
                // explicitly.
                OrderPayCartActivity.this.receiverBean = receiverBean;
                inflateAddress();
            }
        });
    }

    void getCart() {
        Call<CartBean> call = iCartApiService.get();
        call.enqueue(new RequestCallBack<CartBean>() {
            @Override
            public void onSuccess(CartBean cartBean) {
                super.onSuccess(cartBean);
                OrderPayCartActivity.this.cartBean = cartBean;
                // An empty cart can come back with no data, as CartActivity expects; nothing is
                // listed then.
                if (cartBean.getData() == null) {
                    updateCart();
                    return;
                }
                // Items are appended without clearing the list, which relies on getCart running
                // once, from initData.
                for (CartBean.DataBean.CartItemsBean cartItemsBean : OrderPayCartActivity.this.cartBean.getData().getCartItems()) {
                    if (cartItemsBean.getSelected()) {
                        OrderPayCartActivity.this.cartItems.add(cartItemsBean);
                    }
                }
                updateCart();
            }
        });
    }

    void updateCart() {
        // Freight is added once per line, not per unit. Example: (price 10, qty 2, freight 5) and
        // (price 3, qty 1, freight 0) give 10*2 + 3*1 + 5 = 28. An empty list shows 0.
        totalPrice = BigDecimal.ZERO;
        totalFreight = BigDecimal.ZERO;
        for (CartBean.DataBean.CartItemsBean itemsBean : cartItems) {
            totalFreight = totalFreight.add(itemsBean.getFreight());
            totalPrice = totalPrice.add(itemsBean.getPrice().multiply(new BigDecimal(itemsBean.getQuantity())));
        }
        totalPrice = totalPrice.add(totalFreight);
        // Shows BigDecimal's own string form, keeping whatever scale the item prices carry.
        tvAllPrice.setText(totalPrice + "");
        orderPayCartProductAdapter.setList(cartItems);

    }

    void showPayMethod() {
        // The listeners set payType before calling pay, because pay and its callback read the
        // field.
        if (mBottomSheetDialog == null) {
            View view = getLayoutInflater().inflate(R.layout.dialog_pay_options, null);
            LinearLayout lltWechat, lltIntegral, lltAlipay;
            lltWechat = view.findViewById(R.id.llt_wechat);
            lltIntegral = view.findViewById(R.id.llt_integral);
            lltAlipay = view.findViewById(R.id.llt_alipay);
            lltWechat.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The sheet is dismissed before the request starts, so the waiting dialog is
                    // the only one showing.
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
            mBottomSheetDialog = new Dialog(this, R.style.MaterialDialogSheet);
            mBottomSheetDialog.setContentView(view);
            mBottomSheetDialog.setCancelable(true);
            // Window changes come after setContentView: full width, content height, anchored to
            // the bottom as a sheet.
            mBottomSheetDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            mBottomSheetDialog.getWindow().setGravity(Gravity.BOTTOM);
        }
        mBottomSheetDialog.show();
    }

    @OnClick(R.id.tv_pay)
    void clickPay() {
        // Blocks paying until a receiver exists, because pay reads defaultBean.getId() without a
        // check.
        if (defaultBean == null) {
            Toast.makeText(this, "请选择收货地址！", Toast.LENGTH_SHORT).show();
        } else {
            showPayMethod();
        }
    }

    void pay() {
        showWaitingDialog(false);
        // Sends the receiver id, the long stored under "reference_id" in UserPreference, payType
        // as a string and the literal "app".
        Call<OrderPayBean> call = iOrderApiService.payCart(defaultBean.getId(), UserPreference.getInstance().getLong("reference_id"), payType + "", "app");
        call.enqueue(new RequestCallBack<OrderPayBean>() {
            @Override
            public void onSuccess(OrderPayBean orderPayBean) {
                super.onSuccess(orderPayBean);
                // The returned data string is handed to the SDK call for whichever method was
                // tapped.
                if (payType == 1) {
                    payWechat(orderPayBean);
                } else if (payType == 2) {
                    payAlipay(orderPayBean);
                }
            }

            @Override
            public void onFailure(int failureCode, BaseBean baseBean) {
                super.onFailure(failureCode, baseBean);
                Toast.makeText(OrderPayCartActivity.this, baseBean.message, Toast.LENGTH_SHORT).show();
            }

            // Runs after any outcome, so the waiting dialog always closes.
            @Override
            public void onFinish() {
                super.onFinish();
                dismissWaitingDialog();
            }

            // onError shows a fixed order-creation message, while onFailure shows the server's own
            // message.
            @Override
            public void onError(String error) {
                super.onError(error);
                Toast.makeText(OrderPayCartActivity.this, "生成订单错误！", Toast.LENGTH_SHORT).show();
            }
        });
    }

    void payWechat(OrderPayBean orderPayBean) {
        // For WeChat the data is parsed from JSON into WechatPay before being passed on.
        WechatPay wechatPay = GsonUtils.getInstance().fromJson(orderPayBean.data, WechatPay.class);
        wechatPay(wechatPay);
    }

    void payAlipay(OrderPayBean orderPayBean) {
        // For Alipay the data string is passed on unparsed.
        alipay(orderPayBean.data);
    }


    @OnClick(R.id.iv_toolbar_left)
    void clickBack() {
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result of request 1010 is used. The chosen receiver arrives as the
        // Serializable "bean" extra. The panel below repeats the layout from inflateAddress, so
        // change both together.
        if (requestCode == 1010 && resultCode == RESULT_OK) {
            defaultBean = (ReceiverBean.DataBean) data.getSerializableExtra("bean");
            if (defaultBean != null) {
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
                    public void onClick(View v) {
                        Intent intent = new Intent(OrderPayCartActivity.this, ReceiverActivity.class);
                        intent.putExtra("type", 1);
                        startActivityForResult(intent, 1010);
                    }
                });
                lltAddress.addView(view);
            }
        }
    }
}

/*
 * Shows the cart fetched from the cart API as a list, with a select-all box, a selected count and
 * a total price kept in step with each item's selected flag, and opens the cart payment screen.
 * initData builds the API service and adapter and calls getData; getData replaces cartItems and
 * passes it to updateData, which recomputes count, total and box state from that list. Item tick
 * and delete events come from the adapter through EventBus on the main thread and index cartItems
 * by adapter position, so the adapter must be showing this same list. A resume that follows a
 * pause fetches the cart again.
 */
package com.minevio.guojijsj.ui.cart;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorrovo.base.activity.BaseActivity;
import com.dorrovo.base.bean.BaseBean;
import com.dorrovo.base.listener.RequestCallBack;
import com.dorrovo.base.utils.RetrofitUtils;
import com.minevio.guojijsj.R;
import com.minevio.guojijsj.api.ICartApiService;
import com.minevio.guojijsj.ui.cart.adapter.CartAdapter;
import com.minevio.guojijsj.ui.cart.bean.CartBean;
import com.minevio.guojijsj.ui.cart.event.CartItemCheckedEvent;
import com.minevio.guojijsj.ui.cart.event.CartItemDelEvent;
import com.minevio.guojijsj.ui.order.OrderPayCartActivity;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

public class CartActivity extends BaseActivity {
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.rlt_bottom)
    RelativeLayout rltBottom;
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

    /**
     * Last cart response from getData; it is only stored here, and the item list is read into
     * cartItems.
     */
    CartBean cartBean;
    @BindView(R.id.cb_all)
    CheckBox cbAll;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_pay)
    TextView tvPay;

    ICartApiService iCartApiService;
    /**
     * The same list object is handed to the adapter in updateData, which is why event positions
     * from the adapter can index it directly.
     */
    List<CartBean.DataBean.CartItemsBean> cartItems;
    CartAdapter cartAdapter;
    /**
     * Set by onPause, so onResume refetches only after a real pause; the first load comes from
     * initData.
     */
    boolean isPause;

    BigDecimal totalPrice;
    BigDecimal totalFreight;


    /**
     * Sends allSelected to the server. Code that sets the box itself detaches this listener first,
     * so only a user tap reaches here.
     */
    private CompoundButton.OnCheckedChangeListener onCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            updateAllItemChecked(isChecked);
        }
    };


    @Override
    protected int getContentViewResId() {
        return R.layout.cart_activity_list;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(isPause){
            isPause = false;
            getData();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        isPause = true;
    }

    @Override
    protected void initData() {
        tvToolbarTitle.setText("购物车");
        totalFreight = BigDecimal.ZERO;
        totalPrice = BigDecimal.ZERO;
        cartItems = new ArrayList<>();
        iCartApiService = RetrofitUtils.getRetrofit().create(ICartApiService.class);

        cartAdapter = new CartAdapter(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rv.setAdapter(cartAdapter);
        rv.setLayoutManager(linearLayoutManager);

        cbAll.setOnCheckedChangeListener(onCheckedChangeListener);
        getData();
    }

    @Override
    protected void initViews() {

    }

    /**
     * Local selected flags are changed only after the server reports success, and updateData then
     * redraws the list and recomputes the count, total and box state.
     */
    void updateAllItemChecked(final boolean isChecked) {

        showWaitingDialog(false);

        Call<BaseBean> call = iCartApiService.allSelected(isChecked);
        call.enqueue(new RequestCallBack<BaseBean>() {
            @Override
            public void onFinish() {
                super.onFinish();
                dismissWaitingDialog();
            }

            @Override
            public void onSuccess(BaseBean baseBean) {
                super.onSuccess(baseBean);
                for (CartBean.DataBean.CartItemsBean cartItemsBean : cartItems) {
                    cartItemsBean.setSelected(isChecked);
                }
                updateData();
            }
        });

    }


    /**
     * The local flag and totals change first, then the server is told; the success handler does
     * nothing further, so the screen already reflects the tick.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCartItemChecked(CartItemCheckedEvent cartItemCheckedEvent) {
        cartItems.get(cartItemCheckedEvent.pos).setSelected(cartItemCheckedEvent.isSelected);
        updateData();
        updateItemChecked(cartItemCheckedEvent.cartItemsBean, cartItemCheckedEvent.isSelected);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCartItemDelEvent(CartItemDelEvent cartItemDelEvent) {
        CartBean.DataBean.CartItemsBean cartItemsBean = cartItems.get(cartItemDelEvent.pos);
        delCartItem(cartItemsBean);
    }

    /**
     * Sends a one-element id array; on success the whole cart is refetched rather than removing
     * the row locally, and on failure the server's message is shown in a toast.
     */
    void delCartItem(CartBean.DataBean.CartItemsBean cartItemsBean) {
        showWaitingDialog(false);

        Long[] ids = {cartItemsBean.getId()};

        Call<BaseBean> call = iCartApiService.delete(ids);
        call.enqueue(new RequestCallBack<BaseBean>() {
            @Override
            public void onFinish() {
                super.onFinish();
                dismissWaitingDialog();
            }

            @Override
            public void onSuccess(BaseBean baseBean) {
                super.onSuccess(baseBean);
                getData();
            }

            @Override
            public void onFailure(int statusCode, BaseBean baseBean) {
                super.onFailure(statusCode, baseBean);
                Toast.makeText(CartActivity.this, baseBean.message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    void updateItemChecked(CartBean.DataBean.CartItemsBean cartItemsBean, final boolean isChecked) {

        showWaitingDialog(false);

        Call<BaseBean> call = iCartApiService.selected(cartItemsBean.getId(), isChecked);
        call.enqueue(new RequestCallBack<BaseBean>() {
            @Override
            public void onFinish() {
                super.onFinish();
                dismissWaitingDialog();
            }

            @Override
            public void onSuccess(BaseBean baseBean) {
                super.onSuccess(baseBean);
            }
        });

    }


    /**
     * Opens no waiting dialog of its own, but its onFinish dismisses any dialog still showing. A
     * response with null data is treated as an empty cart.
     */
    void getData() {
        Call<CartBean> call = iCartApiService.get();
        call.enqueue(new RequestCallBack<CartBean>() {
            @Override
            public void onFinish() {
                super.onFinish();
                dismissWaitingDialog();
            }

            @Override
            public void onSuccess(CartBean cartBean) {
                super.onSuccess(cartBean);
                CartActivity.this.cartBean = cartBean;
                if (cartBean.getData() == null) {
                    // An empty cart clears the list, the count and the total; the box is then
                    // unticked with its listener detached, so no allSelected request is sent.
                    cartItems = new ArrayList<>();
                    updateData();
                    cbAll.setOnCheckedChangeListener(null);
                    cbAll.setChecked(false);
                    cbAll.setOnCheckedChangeListener(onCheckedChangeListener);
                } else {
                    cartItems = cartBean.getData().getCartItems();
                    updateData();
                }
            }
        });

    }

    /**
     * Number of selected items from the last updateData pass, shown in the select-all label.
     */
    int selectedCount = 0;

    /**
     * Rebuilds the bottom bar from cartItems. Example: item A selected, price 10.50, quantity 2,
     * freight 5; item B selected, price 3.00, quantity 1, freight null: goods 21.00 + 3.00 =
     * 24.00, freight 5, total 29.00, label count 2, box ticked. Freight is added once per item,
     * not per unit. An empty list leaves isAllChecked true.
     */
    void updateData() {
        selectedCount = 0;
        totalPrice = BigDecimal.ZERO;
        totalFreight = BigDecimal.ZERO;
        boolean isAllChecked = true;
        // Detached so that setting the box from the computed state below does not send an
        // allSelected request.
        cbAll.setOnCheckedChangeListener(null);

        for (CartBean.DataBean.CartItemsBean cartItemsBean : cartItems) {
            if (cartItemsBean.getSelected()) {
                selectedCount++;
                totalPrice = totalPrice.add(cartItemsBean.getPrice().multiply(new BigDecimal(cartItemsBean.getQuantity())));
                if (cartItemsBean.getFreight() != null) {
                    totalFreight = totalFreight.add(cartItemsBean.getFreight());
                }
            } else {
                isAllChecked = false;
            }
        }
        // The shown total includes freight; totalFreight is not displayed separately.
        totalPrice = totalPrice.add(totalFreight);
        tvPrice.setText("￥" + totalPrice);
        cbAll.setText("全选（" + selectedCount + "）");
        // Passing the same list reference keeps adapter positions aligned with cartItems.
        cartAdapter.setList(cartItems);
        cbAll.setChecked(isAllChecked);
        cbAll.setOnCheckedChangeListener(onCheckedChangeListener);

    }


    /**
     * Starts the payment screen without extras; the selection is not passed in the intent.
     */
    @OnClick(R.id.tv_pay)
    void clickPay() {
        startActivity(new Intent(this, OrderPayCartActivity.class));
    }

    @OnClick(R.id.iv_toolbar_left)
    void clickBack() {
        finish();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and @OnClick handlers to this activity's views.
        ButterKnife.bind(this);
    }
}

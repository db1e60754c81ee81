/*
 * Shows the current group-buy product through NiwopinDetailAdapter and lets the user place a group
 * order for it. initData wires up the list, then starts the product request and, only when signed
 * in, the member request. Both run asynchronously and push their results into the adapter
 * independently, so either may arrive first. The first product of the response is kept in
 * dataBean, and the buy button does nothing until it is set.
 */
package com.minevio.guojijsj.ui.niwopin;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorrovo.base.activity.BaseActivity;
import com.dorrovo.base.bean.BaseBean;
import com.dorrovo.base.listener.RequestCallBack;
import com.dorrovo.base.preference.UserPreference;
import com.dorrovo.base.utils.RetrofitUtils;
import com.minevio.guojijsj.R;
import com.minevio.guojijsj.api.IAccountApiService;
import com.minevio.guojijsj.api.IProductApiService;
import com.minevio.guojijsj.ui.account.LoginActivity;
import com.minevio.guojijsj.ui.account.bean.MemberBean;
import com.minevio.guojijsj.ui.niwopin.adapter.NiwopinDetailAdapter;
import com.minevio.guojijsj.ui.niwopin.bean.NiwopinListBean;
import com.minevio.guojijsj.ui.order.OrderPayActivity;
import com.minevio.guojijsj.ui.shop.bean.ProductDetailBean;

import java.util.ArrayList;

import retrofit2.Call;

/**
 * 你我拼：当前拼团商品，分享人（登录时）和立即拼单
 */
public class NiwopinDetailActivity extends BaseActivity {

    @BindView(R.id.iv_toolbar_left)
    ImageView ivToolbarLeft;
    @BindView(R.id.tv_toolbar_left)
    TextView tvToolbarLeft;
    @BindView(R.id.tv_toolbar_title)
    TextView tvToolbarTitle;
    @BindView(R.id.iv_toolbar_right)
    ImageView ivToolbarRight;
    @BindView(R.id.tv_toolbar_right)
    TextView tvToolbarRight;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.rv)
    RecyclerView rv;

    NiwopinDetailAdapter niwopinDetailAdapter;
    /**
     * Null until getData succeeds with a non-empty list; clickBuy returns early while it is null,
     * so taps before loading or after an empty result do nothing.
     */
    ProductDetailBean.DataBean dataBean;

    @Override
    protected int getContentViewResId() {
        return R.layout.niwopin_activity_detail;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData() {
        tvToolbarTitle.setText("你我拼");
        niwopinDetailAdapter = new NiwopinDetailAdapter(this);
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(niwopinDetailAdapter);
        // setMemberBean rebinds row 1 alone; no cross-fade.
        rv.getItemAnimator().setChangeDuration(0);

        // The two requests are independent, and neither callback waits for the other.
        getData();
        if (UserPreference.getInstance().isSignIn()) {
            getMember();
        }
    }

    void getData() {
        Call<NiwopinListBean> call = RetrofitUtils.getRetrofit().create(IProductApiService.class).niwopin();
        call.enqueue(new RequestCallBack<NiwopinListBean>() {
            @Override
            public void onSuccess(NiwopinListBean bean) {
                super.onSuccess(bean);
                if (bean.getData() != null && !bean.getData().isEmpty()) {
                    // Only the first entry is used; any further entries in the list are ignored.
                    dataBean = bean.getData().get(0);
                    niwopinDetailAdapter.setDataBean(dataBean);
                } else {
                    Toast.makeText(NiwopinDetailActivity.this, "暂无拼团商品", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(int code, BaseBean errorBean) {
                super.onFailure(code, errorBean);
                // Prefers the server message and falls back to the error field when message is
                // null or empty.
                Toast.makeText(NiwopinDetailActivity.this, TextUtils.isEmpty(errorBean.message) ? errorBean.error : errorBean.message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    void getMember() {
        Call<MemberBean> call = RetrofitUtils.getRetrofit().create(IAccountApiService.class).get();
        call.enqueue(new RequestCallBack<MemberBean>() {
            @Override
            public void onSuccess(MemberBean memberBean) {
                super.onSuccess(memberBean);
                // There is no onFailure override here, so a failed member request shows no toast
                // from this screen.
                niwopinDetailAdapter.setMemberBean(memberBean);
            }
        });
    }

    /**
     * OrderPayActivity loads the product itself and uses its combination (拼团) order for it.
     */
    @OnClick(R.id.btn_buy)
    void clickBuy() {
        if (dataBean == null) {
            return;
        }
        // Sign-in is checked at tap time, not at load, so a user who signs in after opening the
        // screen can buy without reloading it.
        if (!UserPreference.getInstance().isSignIn()) {
            LoginActivity.startActivity(this);
            return;
        }
        Intent intent = new Intent(this, OrderPayActivity.class);
        intent.putExtra("productId", dataBean.getId());
        // The quantity is fixed at one, and the empty ids list means no specification is chosen,
        // the same as ShopDetailActivity sends for a product without specifications.
        intent.putExtra("num", 1);
        intent.putExtra("ids", new ArrayList<Long>());
        startActivity(intent);
    }

    @OnClick(R.id.iv_toolbar_left)
    void clickBack() {
        finish();
    }
}

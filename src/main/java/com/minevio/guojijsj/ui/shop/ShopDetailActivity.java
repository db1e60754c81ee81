/*
 * Loads one product by the id passed in the launching Intent and shows it, with its first review,
 * through ShopDetailAdapter; the two requests run in parallel and each fills the adapter on its
 * own. Both purchase buttons require sign-in and then go through chooseSpecification, which asks
 * for one specification when the loaded product has any. choose then either opens OrderPayActivity
 * or posts an add-to-cart request guarded by a waiting dialog.
 */
package com.minevio.guojijsj.ui.shop;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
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
import com.minevio.guojijsj.api.ICartApiService;
import com.minevio.guojijsj.api.IProductApiService;
import com.minevio.guojijsj.api.IReviewApiService;
import com.minevio.guojijsj.ui.account.LoginActivity;
import com.minevio.guojijsj.ui.order.OrderPayActivity;
import com.minevio.guojijsj.ui.shop.adapter.ShopDetailAdapter;
import com.minevio.guojijsj.ui.shop.bean.ProductDetailBean;
import com.minevio.guojijsj.ui.shop.bean.ReviewBean;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * 商品详情：轮播、价格、首条评价和图文详情；加入购物车或立即购买
 */
public class ShopDetailActivity extends BaseActivity {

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
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.rv)
    RecyclerView rv;

    ShopDetailAdapter shopDetailAdapter;
    IProductApiService iProductApiService;
    IReviewApiService iReviewApiService;
    /**
     * Set only by the success callback in getProduct; while it is null, chooseSpecification skips
     * the dialog and proceeds with no specification.
     */
    ProductDetailBean productDetailBean;
    long id;

    @Override
    protected int getContentViewResId() {
        return R.layout.shop_activity_detail;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData() {
        // Defaults to 0 when the extra is missing, and 0 is then sent as the product id to every
        // request, since nothing here rejects it.
        id = getIntent().getLongExtra("id", 0);
        tvToolbarTitle.setText("商品详情");
        iProductApiService = RetrofitUtils.getRetrofit().create(IProductApiService.class);
        iReviewApiService = RetrofitUtils.getRetrofit().create(IReviewApiService.class);

        shopDetailAdapter = new ShopDetailAdapter(this);
        rv.setAdapter(shopDetailAdapter);
        rv.setLayoutManager(new LinearLayoutManager(this));

        getProduct();
        getReview();
    }

    void getProduct() {
        Call<ProductDetailBean> call = iProductApiService.get(id);
        call.enqueue(new RequestCallBack<ProductDetailBean>() {
            @Override
            public void onSuccess(ProductDetailBean productDetailBean) {
                super.onSuccess(productDetailBean);
                // The callback parameter shadows this field, so the qualified this is what makes
                // the assignment reach the activity's field.
                ShopDetailActivity.this.productDetailBean = productDetailBean;
                shopDetailAdapter.setProductDetailBean(productDetailBean);
            }

            @Override
            public void onFailure(int code, BaseBean errorBean) {
                super.onFailure(code, errorBean);
                // Shows the server message, or the error field when message is null or empty.
                Toast.makeText(ShopDetailActivity.this, TextUtils.isEmpty(errorBean.message) ? errorBean.error : errorBean.message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Only the first review is shown, so one is enough.
     */
    void getReview() {
        Call<ReviewBean> call = iReviewApiService.list(id, 1, 1);
        call.enqueue(new RequestCallBack<ReviewBean>() {
            @Override
            public void onSuccess(ReviewBean reviewBean) {
                super.onSuccess(reviewBean);
                shopDetailAdapter.setReviewBean(reviewBean);
            }
        });
    }

    /**
     * 商品有规格时先选一个规格，再加入购物车（buy 为 false）或立即购买；商品未加载时不选规格
     */
    void chooseSpecification(final boolean buy) {
        // A null anywhere along the chain (product not loaded, no data, no specifications) yields
        // null, which is handled the same as an empty list.
        final List<ProductDetailBean.DataBean.SpecificationsBean> list = productDetailBean == null || productDetailBean.getData() == null
                ? null : productDetailBean.getData().getSpecifications();
        if (list == null || list.isEmpty()) {
            // Proceeds with an empty id list, so the product is bought or added with no
            // specification.
            choose(buy, new ArrayList<Long>());
            return;
        }
        // names[i] matches list.get(i), so the dialog's which index maps straight back to the
        // specification; for example, tapping the third name gives which 2 and list.get(2).
        String[] names = new String[list.size()];
        for (int i = 0; i < list.size(); i++) {
            names[i] = list.get(i).getName();
        }
        new AlertDialog.Builder(this).setTitle("选择规格").setItems(names, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Exactly one specification id is sent, even though the list type allows several;
                // dismissing the dialog without a choice does nothing.
                ArrayList<Long> ids = new ArrayList<>();
                ids.add(list.get(which).getId());
                choose(buy, ids);
            }
        }).show();
    }

    /**
     * ids is an ArrayList, which is Serializable, so it can go into the Intent extra as it is,
     * together with productId and a quantity of 1.
     */
    void choose(boolean buy, ArrayList<Long> ids) {
        if (buy) {
            Intent intent = new Intent(this, OrderPayActivity.class);
            intent.putExtra("productId", id);
            intent.putExtra("num", 1);
            intent.putExtra("ids", ids);
            startActivity(intent);
        } else {
            // Converts to the Long[] that addCart takes; an empty list becomes an empty array.
            addCart(ids.toArray(new Long[ids.size()]));
        }
    }

    @OnClick(R.id.btn_add_cart)
    void clickAddCart() {
        // Sign-in is checked before any dialog, so a signed-out user goes to login without picking
        // a specification.
        if (!UserPreference.getInstance().isSignIn()) {
            LoginActivity.startActivity(this);
            return;
        }
        chooseSpecification(false);
    }

    void addCart(Long[] specificationIds) {
        // The dialog is shown before the request and dismissed in the onFinish override below, so
        // it closes whenever RequestCallBack calls onFinish.
        showWaitingDialog(false);
        Call<BaseBean> call = RetrofitUtils.getRetrofit().create(ICartApiService.class).addCart(id, 1, specificationIds);
        call.enqueue(new RequestCallBack<BaseBean>() {
            @Override
            public void onFinish() {
                super.onFinish();
                dismissWaitingDialog();
            }

            @Override
            public void onSuccess(BaseBean baseBean) {
                super.onSuccess(baseBean);
                Toast.makeText(ShopDetailActivity.this, "加入购物车成功！", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(int code, BaseBean errorBean) {
                super.onFailure(code, errorBean);
                Toast.makeText(ShopDetailActivity.this, TextUtils.isEmpty(errorBean.message) ? errorBean.error : errorBean.message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @OnClick(R.id.btn_buy)
    void clickBuy() {
        if (!UserPreference.getInstance().isSignIn()) {
            LoginActivity.startActivity(this);
            return;
        }
        chooseSpecification(true);
    }

    @OnClick(R.id.iv_toolbar_left)
    void clickBack() {
        finish();
    }
}

/*
 * Shows the shop tab: a RecyclerView fed by ShopAdapter with a product index and a product
 * category list, both fetched by getData on the first data load and on every pull-to-refresh.
 * initViews finds the views and attaches the header click handlers. initData creates the product
 * service and the adapter, registers the refresh and scroll listeners, then starts the first load.
 * Scrolling fades the header in the same way as on the home tab. The cart and order buttons open
 * their screens only when signed in and send the user to login otherwise.
 */
package com.minevio.guojijsj.ui.main.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.dorrovo.base.bean.BaseBean;
import com.dorrovo.base.fragment.BaseFragment;
import com.dorrovo.base.listener.OnLoadMoreScrollListener;
import com.dorrovo.base.listener.RequestCallBack;
import com.dorrovo.base.preference.UserPreference;
import com.dorrovo.base.utils.CommonUtil;
import com.dorrovo.base.utils.RetrofitUtils;
import com.minevio.guojijsj.R;
import com.minevio.guojijsj.api.IProductApiService;
import com.minevio.guojijsj.ui.account.LoginActivity;
import com.minevio.guojijsj.ui.cart.CartActivity;
import com.minevio.guojijsj.ui.main.adapter.ShopAdapter;
import com.minevio.guojijsj.ui.main.bean.ProductCategoryBean;
import com.minevio.guojijsj.ui.main.bean.ProductIndexBean;
import com.minevio.guojijsj.ui.order.MyOrderActivity;
import com.minevio.guojijsj.ui.shop.SearchShopActivity;
import com.minevio.guojijsj.ui.util.MeiqiaUtil;

import retrofit2.Call;

public class ShopFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    LinearLayout lltTitle;

    RecyclerView rv;
    IProductApiService iProductApiService;

    ShopAdapter shopAdapter;

    LinearLayout lltSearch;
    LinearLayout lltService;
    LinearLayout lltCart;
    LinearLayout lltOrder;

    SwipeRefreshLayout swipeRefresh;

    View fltProgress;

    @Override
    protected int getContentViewResId() {
        return R.layout.main_fragment_shop;
    }

    @Override
    protected void initViews(View root) {

        fltProgress = root.findViewById(R.id.flt_progress);
        rv = root.findViewById(R.id.rv);
        // Item change animations are turned off so adapter updates swap in without a fade.
        rv.getItemAnimator().setChangeDuration(0);
        swipeRefresh = root.findViewById(R.id.swipe_refresh);

        lltTitle = root.findViewById(R.id.llt_title);

        lltSearch = root.findViewById(R.id.llt_search);
        lltService = root.findViewById(R.id.llt_service);
        lltCart = root.findViewById(R.id.llt_cart);
        lltOrder = root.findViewById(R.id.llt_order);

        lltSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickSearch();
            }
        });

        lltService.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickService();
            }
        });

        lltCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickCart();
            }
        });

        lltOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickOrder();
            }
        });
    }

    @Override
    protected void initData() {


        iProductApiService = RetrofitUtils.getRetrofit().create(IProductApiService.class);

        shopAdapter = new ShopAdapter(getActivity());

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        rv.setAdapter(shopAdapter);
        rv.setLayoutManager(linearLayoutManager);

        // This fragment handles pull-to-refresh itself through onRefresh.
        swipeRefresh.setOnRefreshListener(this);


        rv.addOnScrollListener(new OnLoadMoreScrollListener() {
            // Accumulated vertical scroll offset; dy is negative when scrolling up, so scrolling
            // back to the top brings it back toward 0.
            int currentDy = 0;

            @Override
            public void loadMore() {
                super.loadMore();
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                currentDy += dy;

                if (lltTitle == null) {
                    lltTitle = (LinearLayout) findViewById(R.id.llt_title);
                }

                // Alpha comes from CommonUtil.getAlpha over the accumulated offset and 255, while
                // the colour channels stay at 239,138,51, the same as on the home header.
                lltTitle.setBackgroundColor(Color.argb((int) CommonUtil.getAlpha(currentDy, 255), 239, 138, 51));

            }
        });

        // The first load starts only after the adapter and listeners are in place, so the
        // callbacks always find shopAdapter set.
        getData();

    }

    private void getData() {

        // Index request with both arguments null; this request and the category request each end
        // the spinner, so it stops as soon as the first of the two finishes.
        Call<ProductIndexBean> call = iProductApiService.index(null, null);
        call.enqueue(new RequestCallBack<ProductIndexBean>() {
            @Override
            public void onFinish() {
                super.onFinish();
                swipeRefresh.setRefreshing(false);
            }

            @Override
            public void onSuccess(ProductIndexBean productIndexBean) {
                super.onSuccess(productIndexBean);
                shopAdapter.setProductIndexBean(productIndexBean);
                // Only a successful index response hides the loading overlay; the category
                // response never touches it.
                fltProgress.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(int ret, BaseBean errorBean) {
                super.onFailure(ret, errorBean);
            }
        });


        // Category request with the arguments 1 and 10, sent alongside the index request; its
        // result reaches the adapter independently.
        Call<ProductCategoryBean> categoryCall = iProductApiService.categorys(1, 10);
        categoryCall.enqueue(new RequestCallBack<ProductCategoryBean>() {
            @Override
            public void onFinish() {
                super.onFinish();

                if (swipeRefresh != null) {
                    swipeRefresh.setRefreshing(false);
                }

            }

            @Override
            public void onSuccess(ProductCategoryBean productCategoryBean) {
                super.onSuccess(productCategoryBean);
                shopAdapter.setProductCategoryBean(productCategoryBean);
            }

            @Override
            public void onFailure(int ret, BaseBean errorBean) {
                super.onFailure(ret, errorBean);
            }
        });

    }

    @Override
    public void onRefresh() {
        // Reloads both the product index and the categories.
        getData();
    }

    /**
     * 搜索
     */
    void clickSearch() {
        startActivity(new Intent(getActivity(), SearchShopActivity.class));

    }

    /**
     * 美洽
     */
    void clickService() {

        MeiqiaUtil.jumpMeiqiaService(getActivity());

    }

    void clickCart() {
        // The cart requires sign-in; a signed-out user goes to the login screen instead.
        if (UserPreference.getInstance().isSignIn()) {
            startActivity(new Intent(getActivity(), CartActivity.class));
        } else {
            LoginActivity.startActivity(getActivity());
        }
    }


    /**
     * 商品订单
     */
    void clickOrder() {
        if (UserPreference.getInstance().isSignIn()) {
            Intent intent = new Intent(getActivity(), MyOrderActivity.class);
            // The orderNature extra is always 0 from this entry point.
            intent.putExtra("orderNature", 0);
            startActivity(intent);
        } else {
            LoginActivity.startActivity(getActivity());
        }

    }

}

/*
 * Shows a paged history list from the product API, with pull-to-refresh, load-more by scrolling,
 * and a toolbar whose left text closes the screen. initData sets the title, wires the adapter, the
 * refresh listener and a scroll listener, then loads page 1. getData sends the current pageNumber,
 * replaces rows for page 1 or appends later pages, and tells the adapter whether a full page came
 * back. Scroll, refresh and the callbacks share pageNumber and isLoading; stale replies are
 * ignored, and a failed later page rolls pageNumber back.
 */
package com.minevio.guojijsj.ui.niwopin;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorrovo.base.activity.BaseActivity;
import com.dorrovo.base.bean.BaseBean;
import com.dorrovo.base.listener.OnLoadMoreScrollListener;
import com.dorrovo.base.listener.RequestCallBack;
import com.dorrovo.base.utils.RetrofitUtils;
import com.minevio.guojijsj.R;
import com.minevio.guojijsj.api.IProductApiService;
import com.minevio.guojijsj.ui.niwopin.adapter.NiwopinHistoryAdapter;
import com.minevio.guojijsj.ui.shop.bean.ProductListBean;

import java.util.List;

import retrofit2.Call;

public class NiwopinHistoryActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {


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
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;
    @BindView(R.id.rv)
    RecyclerView rv;
    NiwopinHistoryAdapter niwopinHistoryAdapter;
    /**
     * True while a request is out; set by loadMore and getData, and cleared in onFinish only for
     * the current page.
     */
    boolean isLoading;
    int pageNumber = 1;
    int pageSize = 20;
    IProductApiService iProductApiService;

    @Override
    protected int getContentViewResId() {
        return R.layout.niwopin_activity_history;
    }

    @Override
    protected void initViews() {

    }

    /**
     * Tapping the left toolbar text closes the activity.
     */
    @OnClick({R.id.tv_toolbar_left})
    void clickBack() {
        finish();
    }

    @Override
    protected void initData() {
        iProductApiService = RetrofitUtils.getRetrofit().create(IProductApiService.class);
        tvToolbarTitle.setText("历史拼单品");
        niwopinHistoryAdapter = new NiwopinHistoryAdapter(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rv.setAdapter(niwopinHistoryAdapter);
        rv.setLayoutManager(linearLayoutManager);
        swipeRefresh.setOnRefreshListener(this);

        rv.addOnScrollListener(new OnLoadMoreScrollListener() {

            @Override
            public void loadMore() {
                super.loadMore();
                // Skips while a request is out or once the adapter reports no more data; no retry
                // listener is set, so after a failure the page is reached again by scrolling or
                // refresh.
                if (isLoading == true || niwopinHistoryAdapter.hasMoreData() == false)
                    return;
                isLoading = true;
                pageNumber++;
                getData();
            }
        });

        getData();
    }

    void getData() {
        Call<ProductListBean> call = iProductApiService.history(pageNumber, pageSize);
        // Captured so the callbacks can compare it with pageNumber, which a refresh or a rollback
        // may have changed.
        final int page = pageNumber;
        // Load-more waits while any page is asked for, page 1 of a reload too.
        isLoading = true;
        call.enqueue(new RequestCallBack<ProductListBean>() {

            @Override
            public void onFinish() {
                super.onFinish();
                // Called after success or failure, so the spinner always stops, and the reply
                // still asked for unlocks paging.
                swipeRefresh.setRefreshing(false);
                if (page == pageNumber)
                    isLoading = false;
            }

            @Override
            public void onSuccess(ProductListBean productListBean) {
                super.onSuccess(productListBean);
                // A reply for a page no longer asked for (a refresh came in between) is dropped.
                if (page != pageNumber)
                    return;
                List<ProductListBean.DataBean> list = productListBean.getData();
                // Page 1 replaces the rows, so a refresh drops everything shown before; later
                // pages are appended.
                if (pageNumber == 1) {
                    niwopinHistoryAdapter.replaceAll(list);
                } else {
                    niwopinHistoryAdapter.addAll(list);
                }

                // Fewer rows than pageSize ends paging: with 20 asked and 7 returned, all data is
                // marked loaded, while a full 20 keeps load-more on.
                if (list.size() < pageSize) {
                    niwopinHistoryAdapter.notifyLoadWholeData();
                } else {
                    niwopinHistoryAdapter.notifyLoadMoreData();
                }
            }

            // With page 3 failing, pageNumber goes back to 2 and the next loadMore raises it to 3
            // again; page 1 is never rolled back, so pageNumber stays at least 1.
            @Override
            public void onFailure(int code, BaseBean errorBean) {
                super.onFailure(code, errorBean);
                // A failed page is asked for again by the next scroll.
                if (page == pageNumber && page > 1)
                    pageNumber--;
            }
        });
    }

    @Override
    public void onRefresh() {
        // Not gated by isLoading, so a refresh can overtake a pending load-more, whose reply is
        // then dropped by the page check.
        pageNumber = 1;
        getData();
    }
}

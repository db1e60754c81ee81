/*
 * Shows one paged list of orders, filtered by the type and order nature that newInstance puts in
 * the fragment arguments. initData builds the API service and adapter, wires pull-to-refresh,
 * retry and a load-more scroll listener, then asks for page 1. getData sends pageNumber and
 * pageSize to the order list call. Its callback replaces the rows on page 1, appends them on later
 * pages, and tells the adapter whether more may follow. The refresh, scroll and callback paths
 * share pageNumber and isLoading, and these decide which replies are kept.
 */
package com.minevio.guojijsj.ui.order.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.dorrovo.base.adapter.BaseLoadMoreAdapter;
import com.dorrovo.base.bean.BaseBean;
import com.dorrovo.base.fragment.BaseFragment;
import com.dorrovo.base.listener.OnLoadMoreScrollListener;
import com.dorrovo.base.listener.RequestCallBack;
import com.dorrovo.base.utils.RetrofitUtils;
import com.minevio.guojijsj.R;
import com.minevio.guojijsj.api.IOrderApiService;
import com.minevio.guojijsj.ui.order.MyOrderActivity;
import com.minevio.guojijsj.ui.order.adapter.MyOrderAdapter;
import com.minevio.guojijsj.ui.order.bean.OrderBean;

import java.util.List;

import retrofit2.Call;

public class MyOrderFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseLoadMoreAdapter.OnRetryListener {

    /**
     * 1-based page asked for next: a refresh sets it back to 1, a load-more scroll raises it, and
     * a failed later page steps it back.
     */
    int pageNumber = 1;
    /**
     * Page length sent to the server; a reply shorter than this ends paging, e.g. 13 rows when 20
     * were asked for means no further pages.
     */
    int pageSize = 20;

    IOrderApiService iOrderApiService;

    /**
     * initData reads its arguments from the Bundle made here; a fragment built another way has
     * null arguments, and calling getInt on them throws.
     */
    public static MyOrderFragment newInstance(int type, int orderNature) {
        MyOrderFragment fragment = new MyOrderFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putInt("orderNature", orderNature);

        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getContentViewResId() {
        return R.layout.order_fragment_my;
    }

    @Override
    protected void initViews(View view) {

    }

    int type;
    int orderNature;
    MyOrderAdapter myOrderAdapter;
    MyOrderActivity myOrderActivity;

    @Override
    protected void initData() {
        // The host must be MyOrderActivity, or this cast throws ClassCastException.
        myOrderActivity = (MyOrderActivity) getActivity();
        Bundle bundle = getArguments();
        type = bundle.getInt("type");
        orderNature = bundle.getInt("orderNature");

        iOrderApiService = RetrofitUtils.getRetrofit().create(IOrderApiService.class);
        myOrderAdapter = new MyOrderAdapter(getActivity());

        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        rv.setAdapter(myOrderAdapter);
        rv.setLayoutManager(manager);
        swipeRefresh.setOnRefreshListener(this);
        myOrderAdapter.setOnRetryListener(this);
        // Stops a second page being asked for while one is in flight, and stops paging once the
        // adapter has been told the list is whole.
        rv.addOnScrollListener(new OnLoadMoreScrollListener() {

            @Override
            public void loadMore() {
                super.loadMore();
                if (myOrderAdapter != null && !isLoading && myOrderAdapter.hasMoreData()) {
                    isLoading = true;
                    // Raised before the call so getData sends the next page; onFailure steps it
                    // back if that page fails.
                    pageNumber++;
                    getData();
                }
            }
        });
        // First load takes the same path as a pull-to-refresh, since pageNumber starts at 1.
        getData();

    }

    boolean isLoading;

    @BindView(R.id.swipe_refresh)
    public SwipeRefreshLayout swipeRefresh;

    @BindView(R.id.rv)
    RecyclerView rv;

    @Override
    public void onRefresh() {
        // Going back to page 1 makes the reply replace every row, and any later-page reply still
        // in flight is then dropped.
        pageNumber = 1;
        getData();
    }

    void getData() {
        // Both filters are sent as strings, e.g. orderNature 2 and type 0 go as "2" and "0".
        Call<OrderBean> call = iOrderApiService.list(pageNumber, pageSize, orderNature + "", type + "");
        // Captured so the callbacks can tell whether pageNumber moved on while this call ran.
        final int page = pageNumber;
        // Load-more waits while any page is asked for, page 1 of a reload too.
        isLoading = true;
        call.enqueue(new RequestCallBack<OrderBean>() {
            @Override
            public void onFinish() {
                super.onFinish();
                if (swipeRefresh != null) {
                    // Also ends the spinner that a pull-to-refresh turned on.
                    swipeRefresh.setRefreshing(false);
                }
                // Cleared when the call still asked for finishes so the next scroll can trigger
                // another page.
                if (page == pageNumber) {
                    isLoading = false;
                }
            }

            @Override
            public void onSuccess(OrderBean orderBean) {
                super.onSuccess(orderBean);
                // A reply for a page no longer asked for (a refresh sent meanwhile, or the
                // reverse) is dropped.
                if (page != pageNumber) {
                    return;
                }
                if (myOrderAdapter != null) {
                    List<OrderBean.DataBean> list = orderBean.getData();
                    // Page 1 means a first load or a refresh, so the reply replaces what is shown.
                    if (pageNumber == 1) {
                        myOrderAdapter.replaceAll(list);
                    } else {
                        myOrderAdapter.addAll(list);
                    }
                    // A full page keeps load-more open even if it was the last: 40 orders take a
                    // third request, which returns fewer than 20 and ends paging.
                    if (list.size() < pageSize) {
                        myOrderAdapter.notifyLoadWholeData();
                    } else {
                        myOrderAdapter.notifyLoadMoreData();
                    }
                }
            }


            @Override
            public void onFailure(int code, BaseBean errorBean) {
                super.onFailure(code, errorBean);
                // A failed later page is asked again by the next scroll.
                if (page == pageNumber && page > 1) {
                    pageNumber--;
                }
            }
        });
    }

    /**
     * Asks again for the current pageNumber. This list never shows the retry footer: a failed
     * load-more steps pageNumber back, and the next scroll asks for that page again.
     */
    @Override
    public void onRetry() {
        getData();
    }
}

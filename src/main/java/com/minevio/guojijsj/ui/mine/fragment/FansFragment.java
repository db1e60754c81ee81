/*
 * Shows a paged, pull-to-refresh list of fans for one level, loaded from the account API.
 * newInstance puts the level in the arguments, and initData reads it, wires the adapter, refresh,
 * retry and scroll listeners, then loads page 1. Every load goes through getData, which sends the
 * current pageNumber, then replaces rows for page 1 or appends later pages and tells the adapter
 * whether more remain. The scroll listener, refresh, retry and the callbacks share isLoading and
 * pageNumber, and a reply for a page no longer current is ignored.
 */
package com.minevio.guojijsj.ui.mine.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.dorrovo.base.adapter.BaseLoadMoreAdapter;
import com.dorrovo.base.bean.BaseBean;
import com.dorrovo.base.fragment.BaseFragment;
import com.dorrovo.base.listener.OnLoadMoreScrollListener;
import com.dorrovo.base.listener.RequestCallBack;
import com.dorrovo.base.utils.RetrofitUtils;
import com.minevio.guojijsj.R;
import com.minevio.guojijsj.api.IAccountApiService;
import com.minevio.guojijsj.ui.mine.adapter.FansAdapter;
import com.minevio.guojijsj.ui.mine.bean.FansBean;

import java.util.List;

import retrofit2.Call;

public class FansFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseLoadMoreAdapter.OnRetryListener {
    @BindView(R.id.tv_total)
    TextView tvTotal;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;
    @BindView(R.id.rv)
    RecyclerView rv;
    FansAdapter fansAdapter;
    /**
     * Blocks load-more while a request is out; only the reply for the current page clears it.
     */
    boolean isLoading;
    int pageNumber = 1;
    int pageSize = 20;
    IAccountApiService iAccountApiService;
    /**
     * Sent with every request and read from the arguments in initData, so the fragment needs the
     * bundle that newInstance sets.
     */
    int level;

    public static FansFragment newInstance(int level) {
        FansFragment fragment = new FansFragment();
        Bundle args = new Bundle();
        args.putInt("level", level);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onRefresh() {
        // Going back to page 1 makes the next reply replace the list, and a load-more reply still
        // in flight is dropped because its page no longer matches.
        pageNumber = 1;
        getData();
    }

    @Override
    protected int getContentViewResId() {
        return R.layout.mine_fragment_fans;
    }

    @Override
    protected void initViews(View rootView) {

    }

    @Override
    protected void initData() {
        iAccountApiService = RetrofitUtils.getRetrofit().create(IAccountApiService.class);
        level = getArguments().getInt("level");
        fansAdapter = new FansAdapter(getActivity());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        rv.setAdapter(fansAdapter);
        rv.setLayoutManager(linearLayoutManager);
        swipeRefresh.setOnRefreshListener(this);
        fansAdapter.setOnRetryListener(this);
        rv.addOnScrollListener(new OnLoadMoreScrollListener() {

            @Override
            public void loadMore() {
                super.loadMore();
                // Skips while a request is out or once the adapter reports no more data.
                if (isLoading == true || fansAdapter.hasMoreData() == false)
                    return;
                isLoading = true;
                pageNumber++;
                getData();
            }
        });

        getData();
    }

    /**
     * Re-sends pageNumber unchanged, because onFailure leaves it at the page that failed: if page
     * 3 fails, retry asks for page 3 again.
     */
    @Override
    public void onRetry() {
        getData();
    }

    private void getData() {
        Call<FansBean> call = iAccountApiService.fans(pageNumber, pageSize, level);
        // Captured so the callbacks can tell whether pageNumber moved on after this request was
        // sent.
        final int page = pageNumber;
        // Load-more waits while any page is asked for, page 1 of a reload too.
        isLoading = true;
        call.enqueue(new RequestCallBack<FansBean>() {
            @Override
            public void onFinish() {
                super.onFinish();
                // Runs after both success and failure, so the spinner stops and, for the reply
                // still asked for, isLoading is cleared either way.
                if (swipeRefresh != null) {
                    swipeRefresh.setRefreshing(false);
                }
                if (page == pageNumber)
                    isLoading = false;
            }

            @Override
            public void onSuccess(FansBean fansBean) {
                super.onSuccess(fansBean);
                // A reply for a page no longer asked for (a refresh or load-more came since) is
                // dropped.
                if (page != pageNumber)
                    return;
                List<FansBean.DataBean> list = fansBean.getData();
                // Shows the server's total, not the number of rows loaded so far.
                tvTotal.setText("共 "+fansBean.getTotal() +" 人");
                if (pageNumber == 1) {
                    fansAdapter.replaceAll(list);
                } else {
                    fansAdapter.addAll(list);
                }

                // A short page ends paging: with pageSize 20, a reply of 13 rows marks all data
                // loaded, while exactly 20 keeps load-more on even if the next page comes back
                // empty.
                if (list.size() < pageSize) {
                    fansAdapter.notifyLoadWholeData();
                } else {
                    fansAdapter.notifyLoadMoreData();
                }
            }

            @Override
            public void onFailure(int code, BaseBean errorBean) {
                super.onFailure(code, errorBean);
            }
        });
    }
}

/*
 * Shows a ranking list fetched page by page from the record API with the period "month", with
 * pull-to-refresh and load-more. initData wires the adapter and a scroll listener that also pauses
 * image loading during scrolls, then loads page 1. getData sends the current pageNumber, and its
 * reply replaces or appends rows and tells the adapter whether more pages remain; a stale reply is
 * ignored and a failed later page rolls pageNumber back. Refresh differs from the load-more path
 * by clearing the list before page 1 is asked for again.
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
import com.dorrovo.base.utils.FrescoUtils;
import com.dorrovo.base.utils.RetrofitUtils;
import com.minevio.guojijsj.R;
import com.minevio.guojijsj.api.IRecordApiService;
import com.minevio.guojijsj.ui.niwopin.adapter.RankListAdapter;
import com.minevio.guojijsj.ui.niwopin.bean.GradeListBean;

import java.util.Collections;
import java.util.List;

import retrofit2.Call;

public class RankListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {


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
    RankListAdapter rankListAdapter;
    boolean isLoading;
    int pageNumber = 1;
    int pageSize = 20;
    IRecordApiService iRecordApiService;

    @Override
    protected int getContentViewResId() {
        return R.layout.niwopin_activity_rank;
    }

    @Override
    protected void initViews() {
        // A zero change duration makes item change updates apply without the default change
        // animation.
        rv.getItemAnimator().setChangeDuration(0);
    }

    @OnClick({R.id.tv_toolbar_left})
    void clickBack() {
        finish();
    }

    @Override
    protected void initData() {
        iRecordApiService = RetrofitUtils.getRetrofit().create(IRecordApiService.class);
        tvToolbarTitle.setText("佣金排行榜");
        rankListAdapter = new RankListAdapter(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rv.setAdapter(rankListAdapter);
        rv.setLayoutManager(linearLayoutManager);
        swipeRefresh.setOnRefreshListener(this);

        rv.addOnScrollListener(new OnLoadMoreScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Calling super first keeps OnLoadMoreScrollListener's own handling; image loading
                // is paused for any non-idle state and resumed once scrolling stops.
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    FrescoUtils.imageResume();
                } else {
                    FrescoUtils.imagePause();
                }
            }

            @Override
            public void loadMore() {
                super.loadMore();
                // Skips while a request is out or once the adapter reports no more data.
                if (isLoading == true || rankListAdapter.hasMoreData() == false)
                    return;
                isLoading = true;
                pageNumber++;
                getData();
            }
        });

        getData();
    }

    void getData() {
        // The period argument is fixed to "month" for every page and for refresh.
        Call<GradeListBean> call = iRecordApiService.getGrade(pageNumber, pageSize, "month");
        final int page = pageNumber;
        // Load-more waits while any page is asked for, page 1 of a reload too.
        isLoading = true;
        call.enqueue(new RequestCallBack<GradeListBean>() {

            @Override
            public void onFinish() {
                super.onFinish();
                // Runs after success or failure, so the spinner stops either way; only the reply
                // for the current page clears isLoading, so a stale reply cannot unlock paging
                // while a newer request is out.
                swipeRefresh.setRefreshing(false);
                if (page == pageNumber)
                    isLoading = false;
            }

            @Override
            public void onSuccess(GradeListBean gradeListBean) {
                super.onSuccess(gradeListBean);
                // A reply for a page no longer asked for (a refresh came in between) is dropped.
                if (page != pageNumber)
                    return;
                List<GradeListBean.DataBean> list = gradeListBean.getData();
                if (pageNumber == 1) {
                    rankListAdapter.replaceAll(list);
                } else {
                    rankListAdapter.addAll(list);
                }

                // A short page ends paging: with pageSize 20, a reply of 5 rows marks all data
                // loaded, while 20 keeps load-more on.
                if (list.size() < pageSize) {
                    rankListAdapter.notifyLoadWholeData();
                } else {
                    rankListAdapter.notifyLoadMoreData();
                }
            }

            // For example, if page 4 fails, pageNumber drops to 3 and the next loadMore asks for
            // page 4 again; page 1 is not rolled back.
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
        pageNumber = 1;
        // The list is emptied at once, before the reply arrives; if page 1 then fails, it stays
        // empty until a later load succeeds.
        rankListAdapter.replaceAll(Collections.emptyList());
        getData();
    }
}

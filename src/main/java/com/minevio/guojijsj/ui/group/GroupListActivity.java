/*
 * Pages through the "group" article list into a RecyclerView, with swipe-to-refresh and load-more
 * on scroll. The scroll listener, onRefresh and getData's callbacks share pageNumber, isLoading
 * and each request's captured page. Load-more advances pageNumber only while nothing is loading,
 * and refresh resets it to 1. A reply whose page no longer equals pageNumber is ignored. Page 1
 * replaces the adapter's items, and later pages append to them.
 */
package com.minevio.guojijsj.ui.group;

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
import com.minevio.guojijsj.api.IArticleApiService;
import com.minevio.guojijsj.ui.group.adapter.GroupAdapter;
import com.minevio.guojijsj.ui.group.bean.ArticleBean;

import java.util.List;

import retrofit2.Call;

public class GroupListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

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
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;

    IArticleApiService iArticleApiService;

    GroupAdapter groupAdapter;
    /**
     * 1-based page that is asked for next or is in flight; pageSize is both the request size and
     * the full-page test.
     */
    int pageNumber = 1;
    int pageSize = 20;
    /**
     * True while the current page's request runs; it blocks further load-more requests.
     */
    boolean isLoading;

    @Override
    protected int getContentViewResId() {
        return R.layout.group_activity_list;
    }

    @Override
    protected void initData() {
        tvToolbarTitle.setText("全球群主大会");

        iArticleApiService = RetrofitUtils.getRetrofit().create(IArticleApiService.class);
        groupAdapter = new GroupAdapter(this);

        // 设置布局管理器
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rv.setLayoutManager(linearLayoutManager);
        rv.setAdapter(groupAdapter);
        rv.addOnScrollListener(new OnLoadMoreScrollListener() {
            @Override
            public void loadMore() {
                super.loadMore();
                if (!isLoading) {
                    if (groupAdapter.hasMoreData()) {
                        isLoading = true;
                        pageNumber++;
                        getData();
                    }
                }
            }
        });
        getData();
    }

    private void getData() {
        Call<ArticleBean> call = iArticleApiService.list(pageNumber, pageSize, "group");
        // Captured so the callbacks can tell whether pageNumber has moved since this request was
        // sent.
        final int page = pageNumber;
        // Load-more waits while any page is asked for, page 1 of a reload too.
        isLoading = true;
        call.enqueue(new RequestCallBack<ArticleBean>() {


            @Override
            public void onFinish() {
                super.onFinish();
                swipeRefresh.setRefreshing(false);
                // Only the request for the current page clears isLoading, so a superseded request
                // cannot unblock load-more while a newer one runs.
                if (page == pageNumber) {
                    isLoading = false;
                }
            }

            @Override
            public void onSuccess(ArticleBean articleBean) {
                super.onSuccess(articleBean);
                // A reply for a page no longer asked for (a refresh or load-more was sent after
                // it) is dropped.
                if (page != pageNumber) {
                    return;
                }
                List<ArticleBean.DataBean> list = articleBean.getData();
                if (pageNumber == 1) {
                    groupAdapter.replaceAll(list);
                } else {
                    groupAdapter.addAll(list);
                }
                // With pageSize 20, a page of 13 items calls notifyLoadWholeData, while a page of
                // exactly 20 calls notifyLoadMoreData.
                if (list.size() < pageSize) {
                    groupAdapter.notifyLoadWholeData();
                } else {
                    groupAdapter.notifyLoadMoreData();
                }
            }

            @Override
            public void onFailure(int code, BaseBean baseBean) {
                super.onFailure(code, baseBean);
                // A failed load-more is asked for again by the next one.
                if (page == pageNumber && page > 1) pageNumber--;
            }
        });
    }

    @Override
    protected void initViews() {
        // Swipe refresh is wired here, while the first load starts from initData.
        swipeRefresh.setOnRefreshListener(this);
    }

    @OnClick(R.id.iv_toolbar_left)
    void clickBack() {
        finish();
    }

    @Override
    public void onRefresh() {
        // Refresh does not wait for a running load-more. If page 3 is in flight, pageNumber
        // becomes 1, the page-3 reply is then dropped, and only the page-1 reply clears isLoading.
        pageNumber = 1;
        getData();
    }
}

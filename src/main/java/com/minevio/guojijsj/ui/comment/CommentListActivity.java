/*
 * Paged list of reviews for the id passed in the intent. initData wires a CommentListAdapter to
 * the RecyclerView, hooks up pull-to-refresh and a scroll listener, then asks for page 1. Every
 * request goes through getData, which records the page it asked for and ignores a reply whose page
 * no longer matches pageNumber. pageNumber and isLoading are the shared state: refresh resets the
 * page to 1, and scrolling advances it only when no load is in flight and the adapter still
 * reports more data. A failed later page steps the page number back.
 */
package com.minevio.guojijsj.ui.comment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorrovo.base.activity.BaseActivity;
import com.dorrovo.base.adapter.BaseLoadMoreAdapter;
import com.dorrovo.base.bean.BaseBean;
import com.dorrovo.base.listener.OnLoadMoreScrollListener;
import com.dorrovo.base.listener.RequestCallBack;
import com.dorrovo.base.utils.RetrofitUtils;
import com.minevio.guojijsj.R;
import com.minevio.guojijsj.api.IReviewApiService;
import com.minevio.guojijsj.ui.comment.adapter.CommentListAdapter;
import com.minevio.guojijsj.ui.shop.bean.ReviewBean;

import java.util.List;

import retrofit2.Call;

public class CommentListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseLoadMoreAdapter.OnRetryListener {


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

    IReviewApiService iReviewApiService;

    CommentListAdapter commentListAdapter;

    /**
     * Pages count from 1. A reply for page 1 replaces the adapter contents, and a reply for any
     * higher page is appended.
     */
    int pageNumber = 1;
    /**
     * A reply shorter than this marks the end of the data. With 20, a page of 13 items calls
     * notifyLoadWholeData, while a full page of 20 calls notifyLoadMoreData.
     */
    int pageSize = 20;
    long id;
    /**
     * Stops a scroll from starting a page load while any page is still in flight. It is cleared
     * in onFinish of the request still asked for, so success and failure both release it.
     */
    boolean isLoading;

    @Override
    protected int getContentViewResId() {
        return R.layout.comment_activity_list;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData() {


        id = getIntent().getLongExtra("id", 0);
        iReviewApiService = RetrofitUtils.getRetrofit().create(IReviewApiService.class);
        tvToolbarTitle.setText("评论列表");
        commentListAdapter = new CommentListAdapter(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rv.setAdapter(commentListAdapter);
        rv.setLayoutManager(linearLayoutManager);
        swipeRefresh.setOnRefreshListener(this);
        rv.addOnScrollListener(new OnLoadMoreScrollListener() {
            @Override
            public void loadMore() {
                super.loadMore();
                if (!isLoading && commentListAdapter.hasMoreData()) {
                    isLoading = true;
                    // Incremented before getData, so the request asks for the next page.
                    pageNumber++;
                    getData();
                }
            }
        });
        getData();
    }


    void getData() {
        Call<ReviewBean> call = iReviewApiService.list(id, pageNumber, pageSize);
        // Captured so the callbacks can compare it with pageNumber, which a refresh or scroll may
        // change before the reply comes. For example, if page 3 is in flight and a refresh sets
        // pageNumber to 1, the page 3 reply sees 3 != 1 and is dropped. Its onFinish then leaves
        // isLoading for the page 1 request to clear.
        final int page = pageNumber;
        // Load-more waits while any page is asked for, page 1 of a reload too.
        isLoading = true;
        call.enqueue(new RequestCallBack<ReviewBean>() {
            @Override
            public void onFinish() {
                super.onFinish();
                if (swipeRefresh != null) {
                    swipeRefresh.setRefreshing(false);
                }
                if (page == pageNumber) {
                    isLoading = false;
                }
            }

            @Override
            public void onSuccess(ReviewBean reviewBean) {
                super.onSuccess(reviewBean);
                // A reply for a page no longer asked for (a refresh sent meanwhile, or the
                // reverse) is dropped.
                if (page != pageNumber) {
                    return;
                }
                List<ReviewBean.DataBean> list = reviewBean.getData();
                if (pageNumber == 1) {
                    commentListAdapter.replaceAll(list);
                } else {
                    commentListAdapter.addAll(list);
                }
                if (list.size() < pageSize) {
                    commentListAdapter.notifyLoadWholeData();
                } else {
                    commentListAdapter.notifyLoadMoreData();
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

    @OnClick(R.id.iv_toolbar_left)
    void clickBack() {
        finish();
    }

    @Override
    public void onRefresh() {
        // Resetting before getData makes the reply replace the list. A later page still in flight
        // is then dropped by the page check.
        pageNumber = 1;
        getData();
    }

    @Override
    public void onRetry() {
        // Asks again for whatever pageNumber holds at this moment.
        getData();
    }
}

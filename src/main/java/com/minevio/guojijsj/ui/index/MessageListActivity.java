package com.minevio.guojijsj.ui.index;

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
import com.minevio.guojijsj.api.IAccountApiService;
import com.minevio.guojijsj.ui.index.adapter.MessageAdapter;
import com.minevio.guojijsj.ui.index.bean.MessageBean;

import java.util.List;

import retrofit2.Call;

public class MessageListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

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
    IAccountApiService iAccountApiService;

    MessageAdapter messageAdapter;

    /**
     * 1-based page index. Page 1 replaces the list, and higher pages append to it.
     */
    int pageNumber = 1;
    int pageSize = 20;

    /**
     * Blocks overlapping load-more requests. It is set before a page request and cleared in
     * onFinish.
     */
    boolean isLoading;

    @Override
    protected int getContentViewResId() {
        return R.layout.index_activity_message_list;
    }

    @Override
    protected void initViews() {
        swipeRefresh.setOnRefreshListener(this);
    }

    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;
    @BindView(R.id.rv)
    RecyclerView rv;

    @Override
    protected void initData() {
        tvToolbarTitle.setText("公告列表");
        iAccountApiService = RetrofitUtils.getRetrofit().create(IAccountApiService.class);

        messageAdapter = new MessageAdapter(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rv.setLayoutManager(linearLayoutManager);
        rv.setAdapter(messageAdapter);
        rv.addOnScrollListener(new OnLoadMoreScrollListener(){
            @Override
            public void loadMore() {
                super.loadMore();
                // Loads more only when no load is pending and the adapter still reports more data.
                // pageNumber advances before the request is sent.
                if (!isLoading && messageAdapter.hasMoreData()) {
                    isLoading = true;
                    pageNumber++;
                    getData();
                }
            }
        });

        getData();
    }

    private void getData() {
        Call<MessageBean> call = iAccountApiService.message(pageNumber, pageSize);
        final int page = pageNumber;
        // Load-more waits while any page is asked for, page 1 of a reload too.
        isLoading = true;
        call.enqueue(new RequestCallBack<MessageBean>() {

            @Override
            public void onFinish() {
                super.onFinish();
                swipeRefresh.setRefreshing(false);
                if (page == pageNumber) {
                    isLoading = false;
                }
            }

            @Override
            public void onSuccess(MessageBean messageBean) {
                super.onSuccess(messageBean);
                // A reply for a page no longer asked for (a refresh or load-more was sent after
                // it) is dropped, so it neither replaces the list nor is appended to it.
                if (page != pageNumber) {
                    return;
                }

                List<MessageBean.DataBean> list = messageBean.getData();

                // Page 1, as a refresh resets it, replaces the list.
                if (pageNumber == 1) {
                    messageAdapter.replaceAll(list);
                } else {
                    messageAdapter.addAll(list);
                }
                // A short page marks the end. With pageSize 20, 13 items means everything is
                // loaded. Exactly 20 keeps load-more open, so one more page, possibly empty, is
                // requested.
                if (list.size() < pageSize) {
                    messageAdapter.notifyLoadWholeData();
                } else {
                    messageAdapter.notifyLoadMoreData();
                }
            }

            @Override
            public void onFailure(int code, BaseBean errorBean) {
                super.onFailure(code, errorBean);
                // A failed load-more is asked for again by the next one.
                if (page == pageNumber && page > 1) pageNumber--;
            }
        });
    }

    @Override
    public void onRefresh() {
        // Resets to the first page without checking isLoading, so it can overlap a pending
        // load-more; the reply that is no longer current is dropped in onSuccess.
        pageNumber = 1;
        getData();
    }

    @OnClick(R.id.iv_toolbar_left)
    void clickBack() {
        finish();
    }
}

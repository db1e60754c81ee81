/*
 * Shows a paged list of records with pull-to-refresh and scroll-driven load-more. initData reads
 * the type, title and isIntegral extras, builds the API service and adapter, then asks for page 1.
 * onRefresh resets to page 1, and the scroll listener raises pageNumber before asking. getData
 * picks the request by isIntegral and remembers the page it asked for. Its callback replaces the
 * list on page 1 or appends otherwise, then tells the adapter whether more pages remain.
 * pageNumber and isLoading are the state shared by all three paths.
 */
package com.minevio.guojijsj.ui.record;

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
import com.minevio.guojijsj.ui.bean.bean.RecordBean;
import com.minevio.guojijsj.ui.record.adapter.RecordListAdapter;

import java.util.List;

import retrofit2.Call;

public class RecordActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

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

    RecordListAdapter recordListAdapter;

    String type;
    String title;
    IAccountApiService iAccountApiService;
    /**
     * One-based page index; it always names the newest page asked for, and a reply is applied only
     * when its page still matches it.
     */
    int pageNumber = 1;
    /**
     * Also the last-page test: a reply with fewer than 20 entries ends load-more.
     */
    int pageSize = 20;
    boolean isLoading;
    boolean isIntegral = false;

    @Override
    protected int getContentViewResId() {
        return R.layout.record_activity_list;
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected void initData() {
        type = getIntent().getStringExtra("type");
        title = getIntent().getStringExtra("title");
        isIntegral = getIntent().getBooleanExtra("isIntegral", false);

        tvToolbarTitle.setText(title);

        iAccountApiService = RetrofitUtils.getRetrofit().create(IAccountApiService.class);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recordListAdapter = new RecordListAdapter(this);
        rv.setAdapter(recordListAdapter);
        rv.setLayoutManager(linearLayoutManager);
        swipeRefresh.setOnRefreshListener(this);
        rv.addOnScrollListener(new OnLoadMoreScrollListener() {
            @Override
            public void loadMore() {
                super.loadMore();
                // hasMoreData follows the notifyLoadWholeData or notifyLoadMoreData call made
                // after the previous reply, so scrolling stops asking once a short page has
                // arrived.
                if (!isLoading && recordListAdapter.hasMoreData()) {
                    isLoading = true;
                    // The page is raised before the request; onFailure lowers it again so the same
                    // page is asked for next time.
                    pageNumber++;
                    getData();
                }
            }
        });

        getData();
    }

    @Override
    public void onRefresh() {
        // Going back to page 1 makes the page captured by any request still running for a later
        // page stale, so its reply is dropped and the refresh result is kept.
        pageNumber = 1;
        getData();
    }

    void getData() {

        Call<RecordBean> call;
        if (isIntegral) {
            // The record list is asked for with the fixed value "1" in place of the type extra,
            // which only the beans request uses.
            call = iAccountApiService.recordList(pageNumber, pageSize, "1");
        } else {
            call = iAccountApiService.beans(pageNumber, pageSize, type);
        }
        // The page this request is for is captured, so the callbacks can tell whether pageNumber
        // has moved on since.
        final int page = pageNumber;
        // Load-more waits while any page is asked for, page 1 of a reload too.
        isLoading = true;
        call.enqueue(new RequestCallBack<RecordBean>() {
            @Override
            public void onFinish() {
                super.onFinish();
                // Clearing both the spinner and, for the reply still asked for, the flag here lets
                // the next refresh or page load start.
                swipeRefresh.setRefreshing(false);
                if (page == pageNumber)
                    isLoading = false;
            }

            @Override
            public void onSuccess(RecordBean recordBean) {
                super.onSuccess(recordBean);
                // A reply for a page no longer asked for (a refresh or page load came in between)
                // is dropped, so the replace-or-append choice below matches the page it holds.
                if (page != pageNumber)
                    return;
                List<RecordBean.DataBean> list = recordBean.getData();
                //首次加载
                if (pageNumber == 1) {
                    // Page 1 replaces everything, so a refresh drops pages loaded before it.
                    recordListAdapter.replaceAll(list);
                } else {
                    recordListAdapter.addAll(list);
                }
                //加载完成后
                if (list.size() < pageSize) { //最后页
                    // With pageSize 20, a reply of 7 entries marks the list whole. A reply of
                    // exactly 20 allows one more load, which may come back empty and then mark it
                    // whole.
                    recordListAdapter.notifyLoadWholeData();
                } else {  //加载更多
                    recordListAdapter.notifyLoadMoreData();
                }
            }

            @Override
            public void onFailure(int code, BaseBean errorBean) {
                super.onFailure(code, errorBean);
                // A failed page is asked for again by the next scroll.
                if (page == pageNumber && page > 1)
                    pageNumber--;
            }
        });
    }

    @OnClick(R.id.iv_toolbar_left)
    void clickBack() {
        finish();
    }
}

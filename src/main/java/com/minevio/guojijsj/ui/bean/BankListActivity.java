/*
 * Shows bank names page by page in a list, 20 to a page, through BankAdapter. Pull-to-refresh
 * resets pageNumber to 1, and scrolling to the end asks for the next page. The scroll listener and
 * the request callbacks share pageNumber and isLoading. Each request keeps its own page number, so
 * replies that come in after a refresh are told apart from current ones.
 */
package com.minevio.guojijsj.ui.bean;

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
import com.minevio.guojijsj.api.IBankApiService;
import com.minevio.guojijsj.ui.bean.adapter.BankAdapter;
import com.minevio.guojijsj.ui.bean.bean.BankListBean;

import java.util.List;

import retrofit2.Call;

public class BankListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    IBankApiService iBankApiService;
    /**
     * Set while a request is running; the scroll listener checks it so it never starts a second
     * page.
     */
    boolean isLoading;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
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
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;
    @BindView(R.id.rv)
    RecyclerView rv;
    BankAdapter bankAdapter;

    /**
     * The page the latest request asked for, counted from 1.
     */
    int pageNumber = 1;
    /**
     * Also the full-page size: a shorter reply means the last page has arrived.
     */
    int pageSize = 20;

    @Override
    protected int getContentViewResId() {
        return R.layout.bean_activity_bank_list;
    }

    @Override
    protected void initData() {
        iBankApiService = RetrofitUtils.getRetrofit().create(IBankApiService.class);
        tvToolbarTitle.setText("请选择银行");
        bankAdapter = new BankAdapter(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);

        rv.setAdapter(bankAdapter);
        rv.setLayoutManager(linearLayoutManager);
        swipeRefresh.setOnRefreshListener(this);

        rv.addOnScrollListener(new OnLoadMoreScrollListener() {
            @Override
            public void loadMore() {
                super.loadMore();
                // A next page is fetched only if nothing is loading and the adapter has not been
                // told the list is whole, e.g. after a 20-item page 1, scrolling asks for page 2.
                if (!isLoading && bankAdapter.hasMoreData()) {
                    isLoading = true;
                    pageNumber++;
                    getData();
                }
            }
        });
        getData();
    }

    void getData() {
        Call<BankListBean> call = iBankApiService.list(pageNumber, pageSize);
        // This request's own page number, kept so its reply can be checked against pageNumber once
        // a refresh may have changed it.
        final int page = pageNumber;
        // Load-more waits while any page is asked for, page 1 of a reload too.
        isLoading = true;
        call.enqueue(new RequestCallBack<BankListBean>() {
            @Override
            public void onFinish() {
                super.onFinish();
                // Both flags are cleared here (isLoading by the reply still asked for) so the next
                // pull or scroll can fetch again.
                swipeRefresh.setRefreshing(false);
                if (page == pageNumber)
                    isLoading = false;
            }

            @Override
            public void onSuccess(BankListBean bankListBean) {
                super.onSuccess(bankListBean);
                // A reply for a page no longer asked for (a refresh came in between) is dropped.
                if (page != pageNumber)
                    return;
                List<BankListBean.DataBean> list = bankListBean.getData();
                // Page 1 replaces everything, so a refresh clears the pages loaded before it;
                // later pages are added at the end.
                if (pageNumber == 1)
                    bankAdapter.replaceAll(list);
                else {
                    bankAdapter.addAll(list);
                }
                // A page of 20 lets loading go on; one of 13 tells the adapter the list is whole,
                // which stops further loadMore fetches.
                if (list.size() < pageSize) {
                    bankAdapter.notifyLoadWholeData();
                } else {
                    bankAdapter.notifyLoadMoreData();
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

    @Override
    protected void initViews() {

    }

    @OnClick(R.id.iv_toolbar_left)
    void clickBack() {
        // Going back returns RESULT_CANCELED, so the screen that opened this one gets no bank.
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    public void onRefresh() {
        // Resets to the first page; that page's reply then replaces the adapter's list.
        pageNumber = 1;
        getData();
    }
}

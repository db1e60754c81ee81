/*
 * Lists the user's receiver addresses page by page. Depending on the type extra, a tapped address
 * is either returned to the caller or opened for editing. initData builds the service, the adapter
 * and a load-more scroll listener. onResume starts again at page 1 each time the screen shows,
 * which also reloads after AddAddressActivity closes. getData sends pageNumber and pageSize, and
 * its callback replaces or appends rows and tells the adapter whether more may follow. Item taps
 * arrive in onItemClick, an EventBus subscriber run on the main thread.
 */
package com.minevio.guojijsj.ui.receiver;

import android.content.Intent;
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
import com.minevio.guojijsj.api.IReceiverApiService;
import com.minevio.guojijsj.ui.receiver.adapter.ReceiverAdapter;
import com.minevio.guojijsj.ui.receiver.bean.ReceiverBean;
import com.minevio.guojijsj.ui.receiver.event.ReceiverItemClickEvent;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

/***
 *
 * 收货地址列表
 *
 * */
public class ReceiverActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseLoadMoreAdapter.OnRetryListener {

    /**
     * 1-based page asked for next: onResume and onRefresh reset it, load-more raises it, and a
     * failed later page steps it back.
     */
    int pageNumber = 1;
    /**
     * A reply with fewer rows than this ends paging, e.g. 7 addresses fit on one page and
     * load-more stops after it.
     */
    int pageSize = 20;

    //    0查看模式，1选择模式
    int type;

    @BindView(R.id.tv_toolbar_title)
    TextView tvToolbarTitle;
    @BindView(R.id.tv_toolbar_left)
    TextView tvToolbarLeft;
    @BindView(R.id.iv_toolbar_left)
    ImageView ivToolbarLeft;
    @BindView(R.id.tv_toolbar_right)
    TextView tvToolbarRight;
    @BindView(R.id.iv_toolbar_right)
    ImageView ivToolbarRight;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.tv_add)
    TextView tvAdd;

    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;

    @BindView(R.id.rv)
    RecyclerView rv;

    ReceiverAdapter receiverAdapter;

    @Override
    protected int getContentViewResId() {
        return R.layout.receiver_activity_list;
    }

    IReceiverApiService iReceiverApiService;

    @Override
    protected void initData() {
        // A missing extra gives 0, so a tap then opens the address for editing.
        type = getIntent().getIntExtra("type", 0);

        tvToolbarTitle.setText("收货地址");
        iReceiverApiService = RetrofitUtils.getRetrofit().create(IReceiverApiService.class);

        receiverAdapter = new ReceiverAdapter(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rv.setAdapter(receiverAdapter);
        rv.setLayoutManager(linearLayoutManager);

        // Scroll-triggered paging is skipped while a request is in flight or once the adapter has
        // been told the list is whole.
        rv.addOnScrollListener(new OnLoadMoreScrollListener() {
            @Override
            public void loadMore() {
                super.loadMore();
                if (!isLoading && receiverAdapter.hasMoreData()) {
                    isLoading = true;
                    // Raised before getData so the next page is sent; onFailure steps it back if
                    // that page fails.
                    pageNumber++;
                    getData();
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // initData does not load; this fetches page 1 each time the screen shows, the first time
        // included, and after returning from AddAddressActivity the list is replaced.
        pageNumber = 1;
        getData();
    }

    @Override
    protected void initViews() {
        swipeRefresh.setOnRefreshListener(this);
    }

    boolean isLoading;

    void getData() {
        Call<ReceiverBean> call = iReceiverApiService.receivers(pageNumber, pageSize);
        // Captured so the callbacks can tell whether pageNumber moved on while this call ran.
        final int page = pageNumber;
        // Load-more waits while any page is asked for, page 1 of a reload too.
        isLoading = true;
        call.enqueue(new RequestCallBack<ReceiverBean>() {
            @Override
            public void onFinish() {
                super.onFinish();
                // Cleared when the call still asked for finishes so scrolling can request the next
                // page again.
                swipeRefresh.setRefreshing(false);
                if (page == pageNumber) {
                    isLoading = false;
                }
            }

            @Override
            public void onSuccess(ReceiverBean receiverBean) {
                super.onSuccess(receiverBean);
                // A reply for a page no longer asked for (a resume or refresh sent meanwhile, or
                // the reverse) is dropped.
                if (page != pageNumber) {
                    return;
                }


                List<ReceiverBean.DataBean> list = receiverBean.getData();
                // Page 1 comes from a resume or a refresh and replaces the shown rows; later pages
                // append.
                if (pageNumber == 1) {
                    receiverAdapter.replaceAll(list);
                } else {
                    receiverAdapter.addAll(list);
                }
                if (list.size() < pageSize) {
                    receiverAdapter.notifyLoadWholeData();
                } else {
                    receiverAdapter.notifyLoadMoreData();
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

    @OnClick(R.id.tv_add)
    void clickAdd() {
        // Opened without an id, so AddAddressActivity starts as a new-address form; its result is
        // not read, and onResume reloads the list instead.
        startActivity(new Intent(this, AddAddressActivity.class));
    }

    @Override
    public void onRefresh() {
        // Same reset as onResume, so a pull reloads from the first page and drops late replies for
        // other pages.
        pageNumber = 1;
        getData();
    }

    @Override
    public void onRetry() {
        // Repeats the request for the current pageNumber without changing it.
        getData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onItemClick(ReceiverItemClickEvent event) {
        // Type 1 returns the tapped address as the "bean" extra with RESULT_OK; any other type
        // opens it for editing by id through startActivity, so no result comes back and onResume
        // reloads instead.
        if (type == 1) {
            Intent data = new Intent();
            data.putExtra("bean", event.dataBean);

            setResult(RESULT_OK, data);
            finish();
        } else {
            Intent intent = new Intent(this, AddAddressActivity.class);
            intent.putExtra("id", event.dataBean.getId());
            startActivity(intent);
        }
    }
}

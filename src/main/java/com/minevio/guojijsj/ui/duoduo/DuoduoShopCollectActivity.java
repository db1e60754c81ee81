/*
 * Shows the user's collected shops as a paged two-column grid with pull-to-refresh and
 * load-on-scroll. initData builds the API service, adapter, grid layout, spacing decoration and
 * span lookup, then asks for page 1. Refresh resets pageNumber to 1 and the scroll listener
 * increments it, and both go through getData. pageNumber and isLoading are shared by those paths
 * and the request callbacks: each callback captures the page it asked for and ignores or rolls
 * back results that no longer match. Rows the adapter marks single span both columns and get no
 * side spacing.
 */
package com.minevio.guojijsj.ui.duoduo;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorrovo.base.activity.BaseActivity;
import com.dorrovo.base.bean.BaseBean;
import com.dorrovo.base.listener.OnLoadMoreScrollListener;
import com.dorrovo.base.listener.RequestCallBack;
import com.dorrovo.base.utils.DisplayUtil;
import com.dorrovo.base.utils.RetrofitUtils;
import com.minevio.guojijsj.R;
import com.minevio.guojijsj.api.IShopApiService;
import com.minevio.guojijsj.ui.duoduo.adapter.DuoduoShopCollectAdapter;
import com.minevio.guojijsj.ui.duoduo.bean.ShopListBean;

import java.util.List;

import retrofit2.Call;

public class DuoduoShopCollectActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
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
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;

    IShopApiService iShopApiService;
    DuoduoShopCollectAdapter duoduoShopCollectAdapter;
    /**
     * True while the request for the current pageNumber is pending, so the scroll listener asks
     * for only one next page at a time.
     */
    boolean isLoading;
    /**
     * One-based page sent to the service; changed by refresh, load-more and the rollback on
     * failure.
     */
    int pageNumber = 1;
    /**
     * Page length sent with each request; a reply shorter than this marks the end of the list.
     */
    int pageSize = 20;

    @Override
    protected int getContentViewResId() {
        return R.layout.duoduo_activity_shop_collect;
    }

    @Override
    protected void initData() {
        tvToolbarTitle.setText("我的收藏");

        iShopApiService = RetrofitUtils.getRetrofit().create(IShopApiService.class);
        duoduoShopCollectAdapter = new DuoduoShopCollectAdapter(this);
        GridLayoutManager manager = new GridLayoutManager(this, 2);
        rv.setLayoutManager(manager);
        rv.setAdapter(duoduoShopCollectAdapter);
        swipeRefresh.setOnRefreshListener(this);
        rv.addItemDecoration(new CustomItemDecoration(DisplayUtil.dp2px(8)));
        // Lets rows the adapter reports as single take the full width.
        manager.setSpanSizeLookup(new CustomSpanSizeLookup(rv));
        rv.addOnScrollListener(new OnLoadMoreScrollListener() {
            @Override
            public void loadMore() {
                super.loadMore();
                // The page advances only when no request is pending and the adapter still reports
                // more data.
                if (!isLoading) {
                    if (duoduoShopCollectAdapter.hasMoreData()) {
                        isLoading = true;
                        pageNumber++;
                        getData();
                    }
                }
            }
        });
        getData();
    }

    @Override
    protected void initViews() {
        // Change animations run with zero duration, so items rebound in place update without a
        // fade.
        rv.getItemAnimator().setChangeDuration(0);
    }

    void getData() {
        Call<ShopListBean> call = iShopApiService.collects(pageNumber, pageSize);
        // Captured so the callbacks can tell whether pageNumber moved on, by a refresh or another
        // load-more, before this reply arrived.
        final int page = pageNumber;
        // Load-more waits while any page is asked for, page 1 of a reload too.
        isLoading = true;
        call.enqueue(new RequestCallBack<ShopListBean>() {
            @Override
            public void onFinish() {
                super.onFinish();
                swipeRefresh.setRefreshing(false);
                // Only the reply for the current page clears the flag; a stale reply must not
                // unblock load-more while the newer request is still running.
                if (page == pageNumber) {
                    isLoading = false;
                }
            }

            @Override
            public void onSuccess(ShopListBean shopListBean) {
                super.onSuccess(shopListBean);
                // A reply for a page no longer asked for (a refresh came since) is dropped.
                if (page != pageNumber) {
                    return;
                }

                List<ShopListBean.DataBean> list = shopListBean.getData();
                // Page 1 replaces the whole list, so a refresh drops old items; later pages
                // append.
                if (pageNumber == 1) {
                    duoduoShopCollectAdapter.replaceAll(list);
                } else {
                    duoduoShopCollectAdapter.addAll(list);
                }
                // With pageSize 20, a reply of 13 items marks the list whole; exactly 20 leaves
                // more to load, even if the next page then comes back empty.
                if (list.size() < pageSize) {
                    duoduoShopCollectAdapter.notifyLoadWholeData();
                } else {
                    duoduoShopCollectAdapter.notifyLoadMoreData();
                }
            }

            @Override
            public void onFailure(int code, BaseBean errorBean) {
                super.onFailure(code, errorBean);
                // a failed page is asked for again by the next scroll
                if (page == pageNumber && page > 1) {
                    // E.g. page 3 fails: pageNumber goes back to 2, so the next load-more
                    // increments to 3 again; page 1 is never rolled back.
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
        // Resetting to 1 turns any pending reply for a higher page stale, so its items are
        // dropped.
        pageNumber = 1;
        getData();
    }

    /**
     * Gives each column a full interval on its outer edge and half on its inner edge, so with 8dp
     * the grid has 8 at both sides and 4 + 4 = 8 between columns.
     */
    public class CustomItemDecoration extends RecyclerView.ItemDecoration {
        int intervalPx = 0;

        public CustomItemDecoration(int interval) {
            this.intervalPx = interval;
        }

        @Override
        public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
            super.onDrawOver(c, parent, state);
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            int itemPosition = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
            /** 单行view 不做处理 */
            if (!duoduoShopCollectAdapter.isSingleRow(itemPosition)) {
                // Even positions are treated as the left column, odd as the right.
                if ((itemPosition % 2) == 0) {//偶数
                    /**
                     * 左 上 右 下
                     * 间距8 左右的一半
                     */
                    outRect.set(intervalPx, 0, intervalPx / 2, 0);
                } else {
                    outRect.set(intervalPx / 2, 0, intervalPx, 0);
                }
            }
        }
    }

    /**
     * 自定义SpanSize，handler单行item
     */
    class CustomSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
        RecyclerView recyclerView;

        public CustomSpanSizeLookup(RecyclerView recyclerView) {
            this.recyclerView = recyclerView;
        }

        @Override
        public int getSpanSize(int position) {
            // Single rows take the full span count, 2 here; all others take one column.
            return duoduoShopCollectAdapter.isSingleRow(position) ? ((GridLayoutManager) recyclerView.getLayoutManager()).getSpanCount() : 1;
        }
    }

}

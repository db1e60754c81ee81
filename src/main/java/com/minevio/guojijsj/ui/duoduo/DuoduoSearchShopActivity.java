/*
 * Lets the user search shops by name as they type and shows the results in a two-column grid that
 * loads twenty at a time. Each text change sets the name filter, resets to page 1 and calls
 * getData. Scrolling to the end raises pageNumber and calls getData again, and a swipe refresh
 * reloads page 1. These paths share searchValue, pageNumber and isLoading. getData keeps the page
 * and text it asked for, so a late reply for an older query can be recognised and dropped.
 */
package com.minevio.guojijsj.ui.duoduo;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.minevio.guojijsj.api.ITagApiService;
import com.minevio.guojijsj.ui.duoduo.adapter.DuoduoSearchShopAdapter;
import com.minevio.guojijsj.ui.duoduo.bean.ShopListBean;

import java.util.Collections;
import java.util.List;

import retrofit2.Call;

public class DuoduoSearchShopActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Filter sent to the list call; both are null after the text is cleared, which means no name
     * filter.
     */
    String searchProperty;
    String searchValue;
    /**
     * Nothing here assigns the location or the tags, so the list call always gets null for them.
     */
    Double longitude;
    Double latitude;
    Long[] tags;
    /**
     * 1-based page index: raised by load-more, reset to 1 by a new search or a refresh, and
     * lowered again when a later page fails.
     */
    int pageNumber = 1;
    int pageSize = 20;
    String sortProperty = "createDate";
    String direction = "desc";
    IShopApiService iShopApiService;
    ITagApiService iTagApiService;
    /**
     * True while a list request is in flight; load-more is ignored until the reply for the current
     * page and text clears it.
     */
    boolean isLoading;

    @BindView(R.id.llt_search)
    LinearLayout lltSearch;
    @BindView(R.id.iv_toolbar_left)
    ImageView ivToolbarLeft;
    @BindView(R.id.tv_toolbar_left)
    TextView tvToolbarLeft;

    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.iv_del)
    ImageView ivDel;

    DuoduoSearchShopAdapter duoduoSearchShopAdapter;

    @Override
    protected int getContentViewResId() {
        return R.layout.duoduo_activity_search_shop;
    }

    @Override
    protected void initData() {
        iShopApiService = RetrofitUtils.getRetrofit().create(IShopApiService.class);
        iTagApiService = RetrofitUtils.getRetrofit().create(ITagApiService.class);
        duoduoSearchShopAdapter = new DuoduoSearchShopAdapter(this);
        // Two spans per row: ordinary shop items take one span each, and rows the adapter marks as
        // single take both.
        GridLayoutManager manager = new GridLayoutManager(this, 2);
        manager.setSpanSizeLookup(new CustomSpanSizeLookup(rv));
        rv.addItemDecoration(new CustomItemDecoration(DisplayUtil.dp2px(8)));
        swipeRefresh.setOnRefreshListener(this);
        rv.setLayoutManager(manager);
        rv.setAdapter(duoduoSearchShopAdapter);
        rv.addOnScrollListener(new OnLoadMoreScrollListener() {
            @Override
            public void loadMore() {
                super.loadMore();
                // Example: with page 1's 20 shops showing, reaching the end sets pageNumber to 2
                // and asks for shops 21 to 40, unless a request is already running or the adapter
                // reports no more data.
                if (!isLoading && duoduoSearchShopAdapter.hasMoreData()) {
                    isLoading = true;
                    pageNumber++;
                    getData();
                }
            }
        });
        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                String content = charSequence.toString();
                // Every keystroke that leaves non-empty text sends a fresh page-1 request; replies
                // for earlier text fail the captured-value check in onSuccess and are ignored.
                if (!TextUtils.isEmpty(content)) {
                    searchProperty = "name";
                    searchValue = content;
                    ivDel.setVisibility(View.VISIBLE);
                    // a new search starts again from the first page
                    pageNumber = 1;
                    getData();
                } else {
                    ivDel.setVisibility(View.INVISIBLE);
                    searchProperty = null;
                    searchValue = null;
                    // Clearing sends no request; a reply still in flight carries the old text, so
                    // it is dropped against the now-null searchValue instead of refilling the
                    // list.
                    duoduoSearchShopAdapter.replaceAll(Collections.<ShopListBean.DataBean>emptyList());
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        ivDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Setting empty text goes through onTextChanged, which hides this button and
                // empties the list.
                etContent.setText("");
            }
        });
    }

    void getData() {
        Call<ShopListBean> call = iShopApiService.list(pageNumber, pageSize, searchProperty, searchValue, sortProperty, direction, tags, longitude, latitude);
        // Snapshots of what this request asked for, compared with the live fields when the reply
        // arrives.
        final int page = pageNumber;
        final String value = searchValue;
        // Load-more waits while any page is asked for, page 1 of a reload too.
        isLoading = true;
        call.enqueue(new RequestCallBack<ShopListBean>() {
            @Override
            public void onFinish() {
                super.onFinish();
                dismissWaitingDialog();
                swipeRefresh.setRefreshing(false);
                // Only the reply for the current request clears isLoading; a stale one leaves it
                // set, so load-more keeps waiting for the newer request.
                if (page == pageNumber && TextUtils.equals(value, searchValue)) {
                    isLoading = false;
                }
            }

            @Override
            public void onSuccess(ShopListBean shopListBean) {
                super.onSuccess(shopListBean);
                // A reply for a page or a text no longer asked for (the text changed or a refresh
                // came since) is dropped, so the list always matches the text shown.
                if (page != pageNumber || !TextUtils.equals(value, searchValue)) {
                    return;
                }
                List<ShopListBean.DataBean> list = shopListBean.getData();
                if (pageNumber == 1) {
                    duoduoSearchShopAdapter.replaceAll(list);
                } else {
                    duoduoSearchShopAdapter.addAll(list);
                }
                // A short page ends paging: 7 results on page 3 are fewer than 20, so the adapter
                // is told the whole list is loaded, while exactly 20 means more may follow.
                if (list.size() < pageSize) {
                    duoduoSearchShopAdapter.notifyLoadWholeData();
                } else {
                    duoduoSearchShopAdapter.notifyLoadMoreData();
                }

            }

            @Override
            public void onFailure(int code, BaseBean errorBean) {
                super.onFailure(code, errorBean);
                // a failed page is asked for again by the next scroll
                if (page == pageNumber && page > 1) {
                    // Example: page 3 fails while still current, pageNumber drops back to 2, and
                    // the next load-more asks for 3 again; page 1 is never lowered to 0.
                    pageNumber--;
                }
            }
        });
    }

    @Override
    protected void initViews() {
        // Change animations run in zero time, so items updated in place are redrawn without a
        // cross-fade.
        rv.getItemAnimator().setChangeDuration(0);
    }

    @OnClick(R.id.iv_toolbar_left)
    void clickBack() {
        finish();
    }

    @Override
    public void onRefresh() {
        pageNumber = 1;
        getData();
    }

    /**
     * Gives rows the adapter marks as single the full span count (2 here) and every other item one
     * span, so ordinary shops sit two to a row.
     */
    class CustomSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
        RecyclerView recyclerView;

        public CustomSpanSizeLookup(RecyclerView recyclerView) {
            this.recyclerView = recyclerView;
        }

        @Override
        public int getSpanSize(int position) {
            return duoduoSearchShopAdapter.isSingleRow(position) ? ((GridLayoutManager) recyclerView.getLayoutManager()).getSpanCount() : 1;
        }
    }

    public class CustomItemDecoration extends RecyclerView.ItemDecoration {
        int intervalPx = 0;

        public CustomItemDecoration(int intervalPx) {
            this.intervalPx = intervalPx;
        }

        @Override
        public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
            super.onDrawOver(c, parent, state);
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            // Only two-column items get horizontal spacing; single rows keep the default offsets.
            // With intervalPx of 24, position 4 gets 24 left and 12 right and position 5 gets 12
            // left and 24 right, so the gap between columns equals the outer margins.
            int itemPosition = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
            if (!duoduoSearchShopAdapter.isSingleRow(itemPosition)) {
                if (itemPosition % 2 == 0) {
                    outRect.set(intervalPx, 0, intervalPx / 2, 0);
                } else {
                    outRect.set(intervalPx / 2, 0, intervalPx, 0);
                }
            }
        }
    }
}

/*
 * Shows a paged product list from the product API, narrowed by name text, a sort tab, an optional
 * category from the starting Intent, and a price range picked in ShopFilterActivity. A change of
 * text, tab or price range, or a pull-to-refresh, resets pageNumber to 1 and calls getData.
 * Scrolling near the end raises pageNumber and appends the next page. getData reads the shared
 * fields at call time and keeps a snapshot of page, search text and sort, so a late reply for a
 * request that has since been replaced is dropped, and isLoading holds load-more back while a page
 * is pending.
 */
package com.minevio.guojijsj.ui.shop;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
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
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorrovo.base.activity.BaseActivity;
import com.dorrovo.base.adapter.BaseLoadMoreAdapter;
import com.dorrovo.base.bean.BaseBean;
import com.dorrovo.base.listener.OnLoadMoreScrollListener;
import com.dorrovo.base.listener.RequestCallBack;
import com.dorrovo.base.utils.LogUtil;
import com.dorrovo.base.utils.RetrofitUtils;
import com.minevio.guojijsj.R;
import com.minevio.guojijsj.api.IProductApiService;
import com.minevio.guojijsj.ui.shop.adapter.SearchShopAdapter;
import com.minevio.guojijsj.ui.shop.bean.ProductListBean;

import java.math.BigDecimal;
import java.util.Collections;
import java.util.List;

import retrofit2.Call;

public class SearchShopActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener,
        BaseLoadMoreAdapter.OnRetryListener {

    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.llt_filter)
    LinearLayout lltFilter;
    @BindView(R.id.llt_search)
    LinearLayout lltSearch;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.iv_del)
    ImageView ivDel;

    SearchShopAdapter searchShopAdapter;
    IProductApiService iProductApiService;
    /**
     * Set by every page request and cleared in onFinish of the one still asked for, so no append
     * request starts while another page is pending. Refresh, search and filter requests do not
     * check it.
     */
    boolean isLoading;

    /**
     * 1-based page last asked for. It is raised before a load-more request and lowered again if
     * that page fails, so it can name a page whose reply has not arrived yet.
     */
    int pageNumber = 1;
    int pageSize = 20;

    /**
     * These defaults match the first tab, newest first; filter() switches sortProperty between the
     * two tab orders and keeps direction descending.
     */
    String sortProperty = "createDate";
    String direction = "desc";
    /**
     * Both are null while the search box is empty, so no name filter is sent; each edit sets them
     * to "name" and the box text.
     */
    String searchProperty;
    String searchValue;
    /**
     * Read from the starting Intent and sent as is, null when no categoryId was passed;
     * categoryName only changes the search hint.
     */
    Long categoryId;
    String categoryName;
    String productNature;

    @BindView(R.id.iv_toolbar_left)
    ImageView ivToolbarLeft;
    @BindView(R.id.tv_toolbar_left)
    TextView tvToolbarLeft;

    protected void initData() {
        categoryId = (Long) getIntent().getSerializableExtra("categoryId");
        categoryName = getIntent().getStringExtra("categoryName");
        productNature = getIntent().getStringExtra("productNature");
        // An absent or empty extra falls back to "amount", so every request carries a product
        // nature.
        if (TextUtils.isEmpty(productNature)) {
            productNature = "amount";
        }
        if (!TextUtils.isEmpty(categoryName)) {
            etContent.setHint("搜索 " + categoryName + " 的商品");
        }

        iProductApiService = RetrofitUtils.getRetrofit().create(IProductApiService.class);

        searchShopAdapter = new SearchShopAdapter(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rv.setAdapter(searchShopAdapter);
        rv.setLayoutManager(linearLayoutManager);

        swipeRefresh.setOnRefreshListener(this);
        // A new page is asked for only when no page request is pending and the adapter still
        // reports more data. Example: once page 1 has returned 20 items, a scroll moves pageNumber
        // to 2 and its result is appended.
        rv.addOnScrollListener(new OnLoadMoreScrollListener() {
            @Override
            public void loadMore() {
                super.loadMore();
                if (!isLoading && searchShopAdapter.hasMoreData()) {
                    isLoading = true;
                    pageNumber++;
                    getData();
                }
            }
        });

        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each keystroke starts a new page-1 search, and replies for earlier text fail the
                // value check in onSuccess. Clearing the box empties the list without sending a
                // request.
                String str = s.toString();
                if (!TextUtils.isEmpty(str)) {
                    ivDel.setVisibility(View.VISIBLE);
                    searchProperty = "name";
                    searchValue = str;
                    pageNumber = 1;
                    getData();
                } else {
                    ivDel.setVisibility(View.INVISIBLE);
                    searchProperty = null;
                    searchValue = null;
                    searchShopAdapter.replaceAll(Collections.<ProductListBean.DataBean>emptyList());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                LogUtil.d("--->afterTextChanged");
            }
        });

        // filter() reads these tags back: tag 1 sorts by createDate, and any other tag sorts by
        // allocatedStock.
        tabLayout.addTab(tabLayout.newTab().setText("综合").setTag(1));
        tabLayout.addTab(tabLayout.newTab().setText("销量").setTag(2));

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                filter((Integer) tab.getTag());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        ivDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Setting empty text runs onTextChanged, which hides this button and clears the
                // results.
                etContent.setText("");
            }
        });

        // First load uses the default sort, no search text, no price bounds and the category from
        // the Intent.
        getData();
    }

    void filter(int type) {
        if (type == 1) {
            sortProperty = "createDate";
            direction = "desc";
        } else {
            sortProperty = "allocatedStock";
            direction = "desc";
        }
        pageNumber = 1;
        getData();
    }

    void getData() {
        showWaitingDialog();

        // Empty, null or non-numeric bounds leave nulls. Each bound is parsed on its own, so a
        // valid max with an empty min sends max alone, and the reverse.
        BigDecimal min = null;
        BigDecimal max = null;
        try {
            min = new BigDecimal(this.min);
        } catch (Exception e) {

        }
        try {
            max = new BigDecimal(this.max);
        } catch (Exception e) {

        }
        Call<ProductListBean> call = iProductApiService.list(pageNumber, pageSize, searchProperty, searchValue,
                sortProperty, direction, categoryId, productNature, min, max);
        // Snapshot of what this request asked for, compared with the then-current fields in the
        // callbacks; price bounds and category are not part of that check.
        final int page = pageNumber;
        final String value = searchValue;
        final String sort = sortProperty;
        // Load-more waits while any page is asked for, page 1 of a reload too.
        isLoading = true;
        call.enqueue(new RequestCallBack<ProductListBean>() {
            @Override
            public void onFinish() {
                super.onFinish();
                swipeRefresh.setRefreshing(false);
                // Only the reply for the request still current reopens load-more; a replaced one
                // leaves isLoading set for the newer request to clear.
                if (page == pageNumber && TextUtils.equals(value, searchValue) && TextUtils.equals(sort, sortProperty)) {
                    isLoading = false;
                }
                dismissWaitingDialog();
            }

            @Override
            public void onSuccess(ProductListBean productListBean) {
                super.onSuccess(productListBean);
                // A reply for a page, search text or sort no longer asked for is dropped.
                if (page != pageNumber || !TextUtils.equals(value, searchValue) || !TextUtils.equals(sort, sortProperty)) {
                    return;
                }
                List<ProductListBean.DataBean> list = productListBean.getData();
                // Page 1 replaces the list (refresh, new search, sort or price range), and later
                // pages append.
                if (pageNumber == 1) {
                    searchShopAdapter.replaceAll(list);
                } else {
                    searchShopAdapter.addAll(list);
                }
                // A short page marks the end. With pageSize 20, a reply of 13 items goes to
                // notifyLoadWholeData, and a reply of exactly 20 goes to notifyLoadMoreData.
                if (list.size() < pageSize) {
                    searchShopAdapter.notifyLoadWholeData();
                } else {
                    searchShopAdapter.notifyLoadMoreData();
                }
            }

            @Override
            public void onFailure(int code, BaseBean errorBean) {
                super.onFailure(code, errorBean);
                // A failed later page is asked again on the next scroll.
                if (page == pageNumber && page > 1) {
                    pageNumber--;
                }
            }
        });

    }

    @Override
    protected int getContentViewResId() {
        return R.layout.shop_activity_search;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public void onRefresh() {
        // Reloads page 1 and keeps the current text, sort and price bounds; onFinish stops the
        // refresh spinner.
        pageNumber = 1;
        getData();
    }

    @Override
    public void onRetry() {

    }

    @OnClick(R.id.iv_toolbar_left)
    void clickBack() {
        finish();
    }

    /**
     * Price bounds as typed or picked in ShopFilterActivity, kept as raw strings and sent back to
     * it so its fields open prefilled; null until a filter is first confirmed.
     */
    String min;
    String max;

    @OnClick(R.id.llt_filter)
    void clickFilter() {
        Intent intent = new Intent(this, ShopFilterActivity.class);
        intent.putExtra("min", min);
        intent.putExtra("max", max);
        // Request code 1010 is matched in onActivityResult to tell this reply apart.
        startActivityForResult(intent, 1010);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // A cancelled filter screen keeps the earlier bounds and leaves the list as it was.
        if (requestCode == 1010 && resultCode == RESULT_OK) {
            min = intent.getStringExtra("min");
            max = intent.getStringExtra("max");
            LogUtil.d(min + ":" + max);
            // New bounds apply from page 1, replacing the list when the reply arrives.
            pageNumber = 1;
            getData();
        }
    }

}

/*
 * Shop bill list that pages orders from the shop service into a RecyclerView, with pull-to-refresh
 * and scroll-triggered load-more. It can be filtered by a date range returned from another screen
 * (request 1010) and by a category tag picked in a popup. pageNumber is the shared cursor: a
 * refresh or any filter change resets it to 1 before getData, load-more increments it, and replies
 * tagged with an older page are ignored. Tags are fetched once in initData, and the popup opens on
 * a ShowCategoryEvent delivered on the main thread.
 */
package com.minevio.guojijsj.ui.duoduo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorrovo.base.activity.BaseActivity;
import com.dorrovo.base.bean.BaseBean;
import com.dorrovo.base.listener.OnLoadMoreScrollListener;
import com.dorrovo.base.listener.RequestCallBack;
import com.dorrovo.base.utils.RetrofitUtils;
import com.minevio.guojijsj.R;
import com.minevio.guojijsj.api.IShopApiService;
import com.minevio.guojijsj.api.ITagApiService;
import com.minevio.guojijsj.ui.duoduo.adapter.DuoduoShopRecordAdapter;
import com.minevio.guojijsj.ui.duoduo.adapter.FilterCategoryAdapter;
import com.minevio.guojijsj.ui.duoduo.bean.ShopOrderListBean;
import com.minevio.guojijsj.ui.duoduo.bean.TagBean;
import com.minevio.guojijsj.ui.duoduo.event.ShowCategoryEvent;

import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

public class DuoduoShopRecordActivity extends BaseActivity
        implements SwipeRefreshLayout.OnRefreshListener {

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
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;
    @BindView(R.id.rv)
    RecyclerView rv;

    DuoduoShopRecordAdapter duoduoShopRecordAdapter;

    IShopApiService iShopApiService;
    ITagApiService iTagApiService;

    int pageNumber = 1;
    /**
     * A page shorter than this marks the list as complete.
     */
    int pageSize = 20;

    String start;
    String end;
    /**
     * Empty means no date filter. Otherwise it holds "start,end" as built in onActivityResult.
     */
    String dateStr = "";
    String orderNature = "isAmount";
    /**
     * Null until a category is picked, then a one-element array holding that tag's id.
     */
    Long[] tags;

    /**
     * True while a request is out. It stops load-more from asking for another page on top of it.
     */
    boolean isLoading;

    TagBean tagBean;

    PopupWindow popupWindow;
    /**
     * The window attributes dimmed to 0.3 while the category popup shows and reset to 1.0 when it
     * is dismissed.
     */
    WindowManager.LayoutParams lp;

    @Override
    protected int getContentViewResId() {
        return R.layout.duoduo_activity_shop_record;
    }

    @Override
    protected void initViews() {
        // A zero change duration makes item updates redraw at once instead of running the change
        // animation.
        rv.getItemAnimator().setChangeDuration(0);
    }

    @Override
    protected void initData() {
        tvToolbarTitle.setText("送多多账单");
        iShopApiService = RetrofitUtils.getRetrofit().create(IShopApiService.class);
        iTagApiService = RetrofitUtils.getRetrofit().create(ITagApiService.class);

        duoduoShopRecordAdapter = new DuoduoShopRecordAdapter(this);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        rv.setLayoutManager(manager);
        rv.setAdapter(duoduoShopRecordAdapter);

        swipeRefresh.setOnRefreshListener(this);
        rv.addOnScrollListener(new OnLoadMoreScrollListener() {
            @Override
            public void loadMore() {
                super.loadMore();
                // Does nothing while a page is pending or once the adapter reports no more data.
                if (isLoading || !duoduoShopRecordAdapter.hasMoreData())
                    return;
                isLoading = true;
                pageNumber++;
                getData();
            }
        });

        getTags();
        getData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For start S and end E the request sends "S,E" and the list header shows "S-E". The shown
        // total is cleared and paging restarts at page 1.
        if (requestCode == 1010 && resultCode == Activity.RESULT_OK) {
            duoduoShopRecordAdapter.setAmount("");
            start = data.getStringExtra("start");
            end = data.getStringExtra("end");
            dateStr = start + "," + end;
            duoduoShopRecordAdapter.setDateStr(start + "-" + end);
            showWaitingDialog();
            pageNumber = 1;
            getData();

        }
    }

    void getTags() {
        // Called only from initData while pageNumber is still 1, so this asks for page 1 of shop
        // tags with size 20.
        Call<TagBean> call = iTagApiService.list(pageNumber, pageSize, "shop");
        call.enqueue(new RequestCallBack<TagBean>() {
            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onSuccess(TagBean bean) {
                super.onSuccess(bean);

                tagBean = bean;
            }

            @Override
            public void onFailure(int code, BaseBean errorBean) {
                super.onFailure(code, errorBean);
            }
        });
    }

    void getData() {
        Call<ShopOrderListBean> call = iShopApiService.orders(pageNumber, pageSize, dateStr, orderNature, tags);
        // The requested page is captured so callbacks can tell whether pageNumber has moved on
        // since.
        final int page = pageNumber;
        // Load-more waits while any page is asked for, page 1 of a reload too.
        isLoading = true;
        call.enqueue(new RequestCallBack<ShopOrderListBean>() {
            @Override
            public void onFinish() {
                super.onFinish();

                swipeRefresh.setRefreshing(false);
                // Only the reply for the current page releases isLoading. A stale reply leaves it
                // set for the newer request.
                if (page == pageNumber)
                    isLoading = false;
                dismissWaitingDialog();
                if (page == pageNumber)
                    duoduoShopRecordAdapter.setAmount("");
            }

            @Override
            public void onSuccess(ShopOrderListBean shopOrderListBean) {
                super.onSuccess(shopOrderListBean);

                // A reply for a page no longer asked for (a refresh or load-more came since) is
                // dropped; its onFinish left the total alone.
                if (page != pageNumber)
                    return;
                List<ShopOrderListBean.DataBean> list = shopOrderListBean.getData();
                if (pageNumber == 1)
                    duoduoShopRecordAdapter.replaceAll(list);
                else
                    duoduoShopRecordAdapter.addAll(list);
                // For example, 20 rows means another page may follow, while 7 rows marks the list
                // as complete.
                if (list.size() < pageSize)
                    duoduoShopRecordAdapter.notifyLoadWholeData();
                else
                    duoduoShopRecordAdapter.notifyLoadMoreData();
                // Shows the total from the reply for the current page.
                duoduoShopRecordAdapter.setAmount("" + shopOrderListBean.getTotal());
            }

            @Override
            public void onFailure(int code, BaseBean errorBean) {
                super.onFailure(code, errorBean);
                // a failed page is asked for again by the next scroll
                if (page == pageNumber && page > 1)
                    pageNumber--;
            }
        });
    }


    @OnClick(R.id.iv_toolbar_left)
    void clickBack() {
        finish();
    }

    @Override
    public void onRefresh() {
        // A load-more still in flight is then ignored. For example, if page 3 is pending and this
        // sets 1, the reply for page 3 fails the page check.
        pageNumber = 1;
        getData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowCategoryEvent(ShowCategoryEvent event) {
        // Tags are missing if getTags failed, is still pending, or returned none.
        if (tagBean == null || tagBean.getData() == null || tagBean.getData().isEmpty()) {
            Toast.makeText(this, "暂无账单分类", Toast.LENGTH_SHORT).show();
            return;
        }
        showCategoryDialog(event.parent);
    }


    /**
     * Dims the window first. The popup and its grid are built once from the tag list held at that
     * time, and the same instance is reused afterwards.
     */
    private void showCategoryDialog(View parent) {
        lp = getWindow().getAttributes();
        lp.alpha = 0.3f;
        getWindow().setAttributes(lp);
        if (null == popupWindow) {
            View view = getLayoutInflater().inflate(R.layout.popup_duoduo_shop_category, null, false);
            GridView gridView = view.findViewById(R.id.grid_view);
            final FilterCategoryAdapter categoryAdapter = new FilterCategoryAdapter(this);
            gridView.setAdapter(categoryAdapter);
            categoryAdapter.replaceAll(tagBean.getData());
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    popupWindow.dismiss();
                    categoryAdapter.setSelectedPos(position);
                    categoryAdapter.notifyDataSetInvalidated();
                    // Choosing a tag replaces any earlier choice with this single tag, empties the
                    // list, and reloads from page 1 behind a waiting dialog.
                    TagBean.DataBean dataBean = tagBean.getData().get(position);
                    tags = new Long[]{dataBean.getId()};
                    duoduoShopRecordAdapter.replaceAll(Collections.<ShopOrderListBean.DataBean>emptyList());
                    duoduoShopRecordAdapter.hideProgress();
                    showWaitingDialog();
                    pageNumber = 1;
                    getData();
                }
            });
            popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
            // Dismissal by item pick or outside touch restores full window opacity.
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    lp.alpha = 1.0f;
                    getWindow().setAttributes(lp);
                }
            });
        }
        // A waiting dialog shows instead of the popup when there are no tags.
        if (tagBean == null || tagBean.getData() == null || tagBean.getData().isEmpty()) {
            showWaitingDialog("正在获取信息...", true);
        } else {
            popupWindow.showAsDropDown(parent);
        }
    }
}

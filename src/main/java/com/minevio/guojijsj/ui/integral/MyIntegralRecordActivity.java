/*
 * Lists a member's points or silver-bean records one month at a time, paging through
 * IAccountApiService.recordIntegral with the page number, page size, a type code, the month string
 * and the wealthOption extra. initData builds the adapter, the load-more listener and the
 * twelve-month picker list, then asks for page 1 of type 0 for the current month; once that first
 * reply arrives, a follow-up asks for type 1. A RecordTypeEvent switches the type, a
 * RecordClickDateEvent opens the month popup, and pull-to-refresh reloads page 1; each of these
 * resets pageNumber to 1 and calls getData. The fields pageNumber, type, dateStr, isLoading and
 * isInit carry state between these paths, and getData remembers the page it asked for so that
 * replies for other pages are dropped.
 */
package com.minevio.guojijsj.ui.integral;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorrovo.base.activity.BaseActivity;
import com.dorrovo.base.bean.BaseBean;
import com.dorrovo.base.listener.OnLoadMoreScrollListener;
import com.dorrovo.base.listener.RequestCallBack;
import com.dorrovo.base.utils.DateUtils;
import com.dorrovo.base.utils.LogUtil;
import com.dorrovo.base.utils.RetrofitUtils;
import com.minevio.guojijsj.R;
import com.minevio.guojijsj.api.IAccountApiService;
import com.minevio.guojijsj.ui.bean.bean.RecordBean;
import com.minevio.guojijsj.ui.integral.adapter.FilterRecordDateAdapter;
import com.minevio.guojijsj.ui.integral.adapter.MyIntegralAdapter;
import com.minevio.guojijsj.ui.integral.event.RecordClickDateEvent;
import com.minevio.guojijsj.ui.integral.event.RecordTypeEvent;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

public class MyIntegralRecordActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Type code sent to the server as a string: 0 for the first load, 1 for the follow-up, or
     * whatever a RecordTypeEvent carries. In onSuccess, type 1 sends the reply total to
     * setAddTotal and any other type sends it to setSubTotal.
     */
    int type;
    /**
     * Month string from DateUtils.getMonthStr, sent with every request and passed to the adapter;
     * it changes only when a month is picked in the popup.
     */
    String dateStr;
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
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;
    /**
     * One-based page asked for next. Load-more raises it, refresh and type or month changes reset
     * it to 1, and a failed later page lowers it again.
     */
    int pageNumber = 1;
    /**
     * Also the end-of-data test: a reply with fewer rows than this marks the list as whole.
     */
    int pageSize = 20;
    /**
     * True while the current page's request is in flight; load-more does nothing until onFinish
     * clears it for that same page.
     */
    boolean isLoading;
    IAccountApiService iAccountApiService;
    MyIntegralAdapter myIntegralAdapter;
    /**
     * Holds the current month followed by the eleven months before it, newest first; the popup
     * grid shows them in this same order.
     */
    List<String> dateList;

    PopupWindow popupWindow;
    /**
     * Window attributes dimmed while the popup shows and restored by its dismiss listener.
     */
    WindowManager.LayoutParams lp;
    /**
     * True until the first successful reply or a type event; while true, a success triggers one
     * type 1 follow-up.
     */
    boolean isInit = true;


    String wealthOption;//积分和银豆明细使用同一个接口

    @Override
    protected int getContentViewResId() {
        return R.layout.integral_activity_my_record;
    }

    @Override
    protected void initData() {
        // getStringExtra gives null when the extra is absent, as it is when the points record
        // screen is opened, so null is sent as wealthOption and the title falls to the points
        // text.
        wealthOption = getIntent().getStringExtra("wealthOption");
        iAccountApiService = RetrofitUtils.getRetrofit().create(IAccountApiService.class);
        // A zero change duration makes item updates redraw at once instead of cross-fading.
        rv.getItemAnimator().setChangeDuration(0);
        if (TextUtils.equals(wealthOption, "consumer_silver")) {
            tvToolbarTitle.setText("银豆明细");
        } else {
            tvToolbarTitle.setText("积分明细");
        }
        myIntegralAdapter = new MyIntegralAdapter(this, wealthOption);
        rv.setAdapter(myIntegralAdapter);

        rv.setLayoutManager(new LinearLayoutManager(this));
        swipeRefresh.setOnRefreshListener(this);
        rv.addOnScrollListener(new OnLoadMoreScrollListener() {

            @Override
            public void loadMore() {
                super.loadMore();

                // The page number is raised before getData so the request asks for the next page;
                // the adapter's hasMoreData stops this after a short page.
                if (!isLoading && myIntegralAdapter.hasMoreData()) {
                    isLoading = true;
                    pageNumber++;
                    getData();
                }
            }
        });
        // The screen opens on the current month with type 0; dateStr is given to the adapter right
        // after the request is queued.
        dateStr = DateUtils.getMonthStr(new Date());
        type = 0;
        getData();
        myIntegralAdapter.setDateStr(dateStr);


        dateList = new ArrayList<>();
        dateList.add(dateStr);
        // Each pass builds a fresh calendar from now and steps back i months; Calendar rolls the
        // year, so from January, i = 1 gives December of the year before.
        for (int i = 1; i < 12; i++) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(new Date());
            calendar.add(Calendar.MONTH, -i);
            LogUtil.d("" + DateUtils.getMonthStr(calendar.getTime()));
            dateList.add(DateUtils.getMonthStr(calendar.getTime()));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields to this activity's views; they stay null until this call.
        ButterKnife.bind(this);
    }

    @Override
    protected void initViews() {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRecordTypeEvent(RecordTypeEvent event) {

        // Starting over at page 1 makes the next reply replace the list instead of appending to
        // it.
        type = event.type;
        pageNumber = 1;
        // The user's type stands: the first load no longer follows up with type 1.
        isInit = false;
        showWaitingDialog();
        // Emptying the list first keeps the old type's rows from showing while the new type loads.
        myIntegralAdapter.replaceAll(Collections.<RecordBean.DataBean>emptyList());
        getData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRecordClickDateEvent(RecordClickDateEvent event) {

        // The popup drops down under the view carried by the event.
        showDateDialog(event.parent);
    }

    /**
     * Sends one request built from the current pageNumber, pageSize, type, dateStr and
     * wealthOption; the callbacks below decide whether the reply replaces the list, is appended to
     * it, or is dropped.
     */
    void getData() {
        Call<RecordBean> call = iAccountApiService.recordIntegral(pageNumber, pageSize, type + "", dateStr, wealthOption);
        // The page asked for is captured here; the callbacks compare it with pageNumber, which may
        // have moved by the time they run.
        final int page = pageNumber;
        // Load-more waits while any page is asked for, page 1 of a reload too.
        isLoading = true;
        call.enqueue(new RequestCallBack<RecordBean>() {
            @Override
            public void onFinish() {
                super.onFinish();
                // This clears the dialog, the refresh spinner and, for the reply still asked for,
                // the loading flag, so the next refresh or load-more can start.
                dismissWaitingDialog();
                swipeRefresh.setRefreshing(false);
                if (page == pageNumber)
                    isLoading = false;

            }

            @Override
            public void onSuccess(RecordBean recordBean) {
                super.onSuccess(recordBean);
                // A reply for a page no longer asked for (a refresh, type or month change came in
                // between) is dropped.
                if (page != pageNumber)
                    return;
                List<RecordBean.DataBean> list = recordBean.getData();

                // The reply's total goes to a separate slot for each type, so the type 0 and type
                // 1 totals both stay in the adapter.
                if (type == 1) {
                    myIntegralAdapter.setAddTotal(recordBean.getTotal());
                } else {
                    myIntegralAdapter.setSubTotal(recordBean.getTotal());
                }
                myIntegralAdapter.setType(type);
                // Page 1 replaces the rows and later pages are appended. For example, page 3 adds
                // rows 41 to 60 when the page size is 20.
                if (pageNumber == 1) {
                    myIntegralAdapter.replaceAll(list);
                } else {
                    myIntegralAdapter.addAll(list);
                }

                // With 20 rows per page, a reply of 13 rows ends loading; exactly 20 rows keeps
                // load-more open, so the next page may come back empty.
                if (list.size() < pageSize) {
                    myIntegralAdapter.notifyLoadWholeData();
                } else {
                    myIntegralAdapter.notifyLoadMoreData();
                }
                // 首次加载完成后再请求一次收入类型的数据
                if (isInit) {
                    // isInit is cleared before the follow-up so that its own reply does not start
                    // another one. pageNumber is still 1, so the type 1 reply replaces the type 0
                    // rows.
                    isInit = false;
                    type = 1;
                    getData();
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

    @OnClick({R.id.iv_toolbar_left})
    void clickBack() {
        finish();
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reloads page 1 with the type and month already chosen.
        pageNumber = 1;
        getData();
    }

    private void showDateDialog(View parent) {
        // The window is dimmed to 30% alpha on each show; the dismiss listener puts it back to 1.
        lp = getWindow().getAttributes();
        lp.alpha = 0.3f;
        getWindow().setAttributes(lp);
        // The popup and its grid adapter are built once and reused, so the highlighted month
        // survives between openings.
        if (popupWindow == null) {
            View view = getLayoutInflater().inflate(R.layout.popup_duoduo_shop_category, null, false);
            GridView gridView = view.findViewById(R.id.grid_view);
            gridView.setNumColumns(3);
            final FilterRecordDateAdapter dateAdapter = new FilterRecordDateAdapter(this);
            gridView.setAdapter(dateAdapter);
            dateAdapter.replaceAll(dateList);
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                    popupWindow.dismiss();
                    // setSelectedPos does not redraw anything by itself, so
                    // notifyDataSetInvalidated follows it to move the highlight.
                    dateAdapter.setSelectedPos(position);
                    dateAdapter.notifyDataSetInvalidated();
                    // dateList also fills the grid, so the tapped position is the index of that
                    // month in the list.
                    dateStr = dateList.get(position);
                    pageNumber = 1;
                    myIntegralAdapter.setDateStr(dateStr);
                    // The list is emptied and the progress footer hidden, so only the waiting
                    // dialog shows while the new month loads.
                    myIntegralAdapter.replaceAll(Collections.<RecordBean.DataBean>emptyList());
                    myIntegralAdapter.hideProgress();
                    showWaitingDialog();
                    getData();

                }
            });
            popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Focusable and outside-touchable, with a background set, a tap outside or the back
            // key closes the popup, and that runs the dismiss listener.
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    lp.alpha = 1f;
                    getWindow().setAttributes(lp);
                }
            });
        }
        popupWindow.showAsDropDown(parent);
    }

}

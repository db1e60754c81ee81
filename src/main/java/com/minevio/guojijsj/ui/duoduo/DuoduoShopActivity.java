/*
 * Shows the shop home screen, a two-column grid whose adapter holds a banner, hot shops, collected
 * shops, tag tabs and a paged shop list filtered by one tag and the user's position. A location
 * success stores coordinates and calls getTags, whose success picks the first tag and loads page 1
 * via getData. A tab event, a scroll to the end and a swipe refresh all end in getData, which
 * shares pageNumber, tags and isLoading with them and drops replies that no longer match. A
 * toolbar button opens a QR scanner whose result goes to ScanUrlParseUtil.
 */
package com.minevio.guojijsj.ui.duoduo;

import android.Manifest;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.dorrovo.amap.AmapHelper;
import com.dorrovo.base.activity.BaseActivity;
import com.dorrovo.base.bean.BaseBean;
import com.dorrovo.base.listener.OnLoadMoreScrollListener;
import com.dorrovo.base.listener.PermissionListener;
import com.dorrovo.base.listener.RequestCallBack;
import com.dorrovo.base.preference.UserPreference;
import com.dorrovo.base.utils.DisplayUtil;
import com.dorrovo.base.utils.LogUtil;
import com.dorrovo.base.utils.RetrofitUtils;
import com.google.zxing.activity.MipcaActivityCapture;
import com.minevio.guojijsj.R;
import com.minevio.guojijsj.api.IShopApiService;
import com.minevio.guojijsj.api.ITagApiService;
import com.minevio.guojijsj.ui.account.LoginActivity;
import com.minevio.guojijsj.ui.duoduo.adapter.DuoduoShopAdapter;
import com.minevio.guojijsj.ui.duoduo.bean.AdBean;
import com.minevio.guojijsj.ui.duoduo.bean.ShopListBean;
import com.minevio.guojijsj.ui.duoduo.bean.TagBean;
import com.minevio.guojijsj.ui.duoduo.event.ShopListTabSelectedEvent;
import com.minevio.guojijsj.ui.util.ScanUrlParseUtil;

import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

public class DuoduoShopActivity extends BaseActivity
        implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.iv_toolbar_left)
    ImageView ivToolbarLeft;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;

    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.llt_position)
    LinearLayout lltPosition;
    @BindView(R.id.llt_qrcode)
    LinearLayout lltQrcode;

    IShopApiService iShopApiService;
    ITagApiService iTagApiService;

    DuoduoShopAdapter duoduoShopAdapter;

    /**
     * Nothing here assigns the name filter, so the list call always gets null for both.
     */
    String searchProperty;
    String searchValue;
    /**
     * Null until the first location success, so a list loaded before then carries no position.
     */
    Double longitude;
    Double latitude;
    /**
     * One-element array with the selected tag id. Each tab pick and each getTags success builds a
     * new array, and getData compares array references, not ids.
     */
    Long[] tags;
    int pageNumber = 1;
    int pageSize = 20;
    String sortProperty = "createDate";
    String direction = "desc";
    /**
     * True while a list request is in flight; load-more is ignored until the reply for the current
     * page and tab clears it.
     */
    boolean isLoading;
    /**
     * Last tag list received, also handed to the adapter; getTags reads its first entry to choose
     * the default tag.
     */
    TagBean tagBean;

    @Override
    protected int getContentViewResId() {
        return R.layout.duoduo_activity_shop;
    }

    @Override
    protected void initData() {
        iShopApiService = RetrofitUtils.getRetrofit().create(IShopApiService.class);
        iTagApiService = RetrofitUtils.getRetrofit().create(ITagApiService.class);
        duoduoShopAdapter = new DuoduoShopAdapter(this);
        GridLayoutManager manager = new GridLayoutManager(this, 2);
        manager.setSpanSizeLookup(new CustomSpanSizeLookup(rv));
        rv.addItemDecoration(new CustomItemDecoration(DisplayUtil.dp2px(8)));
        swipeRefresh.setOnRefreshListener(this);
        rv.setLayoutManager(manager);
        rv.setAdapter(duoduoShopAdapter);
        rv.addOnScrollListener(new OnLoadMoreScrollListener() {
            @Override
            public void loadMore() {
                super.loadMore();
                // Example: with page 1's 20 shops showing, reaching the end sets pageNumber to 2
                // and asks for shops 21 to 40 of the current tag, unless a request is running or
                // the adapter reports no more data.
                if (!isLoading && duoduoShopAdapter.hasMoreData()) {
                    isLoading = true;
                    pageNumber++;
                    getData();
                }
            }
        });
        // The location callback is only set and started in onGranted; in onDenied nothing calls
        // getTags, so the shop list stays empty until a refresh or a tab event.
        String[] permission = new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION};
        onRuntimePermissionRequest(permission, new PermissionListener() {
            @Override
            public void onGranted() {
                AmapHelper.getInstance().setaMapLocationCallBack(new AmapHelper.AMapLocationCallBack() {
                    @Override
                    public void onSuccess(AMapLocation aMapLocation) {
                        // These coordinates go into every later getData call. Each location
                        // success fetches the tags again, and that reloads the list from page 1.
                        longitude = aMapLocation.getLongitude();
                        latitude = aMapLocation.getLatitude();
                        // Skipped when the address view is null; the coordinates and the reload
                        // still go ahead.
                        if (tvAddress != null) {
                            tvAddress.setText(aMapLocation.getAddress());
                        }
                        pageNumber = 1;
                        getTags();
                    }

                    @Override
                    public void onFailure(AMapLocation aMapLocation) {
                        LogUtil.d("onFailure...");
                    }

                    @Override
                    public void onError(AMapLocation aMapLocation) {
                        LogUtil.d("onError...");
                    }
                });
                // A locator that is already running is stopped first, so each grant starts it
                // again after the callback above is set.
                if (AmapHelper.getInstance().isStarted()) {
                    AmapHelper.getInstance().stop();
                }
                AmapHelper.getInstance().start();
            }

            @Override
            public void onDenied(List<String> deniedPermission) {
                LogUtil.d("onDenied");
            }
        });
        // These sections need neither location nor tags and are requested at once, alongside the
        // permission flow.
        getBanner();
        getHot();
        getCollect();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShopListTabSelectedEvent(ShopListTabSelectedEvent event) {
        // Example: picking tab id 5 after scrolling to page 3 makes tags a new {5} array and
        // pageNumber 1, so a pending page-3 reply fails both checks in getData and is dropped.
        tags = new Long[]{event.bean.getId()};
        showWaitingDialog();
        // The old tab's shops are removed at once, before the new page arrives; the waiting dialog
        // shown above is closed in getData's onFinish.
        duoduoShopAdapter.replaceAll(Collections.<ShopListBean.DataBean>emptyList());
        duoduoShopAdapter.hideProgress();
        // a newly selected tab starts again from the first page
        pageNumber = 1;
        getData();
    }

    /**
     * Loads the shop tags, then sets the filter to the first tag and reloads the list. It sends
     * the current pageNumber, and onRefresh and each location success set that to 1 before
     * calling it.
     */
    void getTags() {
        // Asks for the "shop" tags with the same page size of 20 used for the shop list.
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
                duoduoShopAdapter.setTagBean(tagBean);
                // Any tab chosen earlier is replaced by the first tag, so a refresh always returns
                // to the first tab's shops, from page 1 even if a load-more ran meanwhile.
                tags = new Long[]{tagBean.getData().get(0).getId()};
                pageNumber = 1;
                getData();
            }

            @Override
            public void onFailure(int code, BaseBean errorBean) {
                super.onFailure(code, errorBean);
            }
        });
    }

    void getBanner() {
        // Both arguments are null; the reply goes to the adapter as it comes back.
        Call<AdBean> call = iShopApiService.banner(null, null);
        call.enqueue(new RequestCallBack<AdBean>() {
            @Override
            public void onSuccess(AdBean adBean) {
                super.onSuccess(adBean);
                duoduoShopAdapter.setAdBean(adBean);
            }
        });
    }

    void getCollect() {
        // Collected shops are fetched only for a signed-in user, and only the first 4; otherwise
        // the adapter never receives collects.
        if (UserPreference.getInstance().isSignIn()) {
            Call<ShopListBean> call = iShopApiService.collects(1, 4);
            call.enqueue(new RequestCallBack<ShopListBean>() {
                @Override
                public void onSuccess(final ShopListBean shopListBean) {
                    super.onSuccess(shopListBean);
                    // The adapter receives the collects 200 ms after the reply, not at once.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            duoduoShopAdapter.setCollects(shopListBean);
                        }
                    }, 200);
                }
            });
        }
    }

    void getHot() {
        // First page of 4 hot shops, fetched regardless of sign-in.
        Call<ShopListBean> call = iShopApiService.hot(1, 4);
        call.enqueue(new RequestCallBack<ShopListBean>() {
            @Override
            public void onSuccess(ShopListBean shopListBean) {
                super.onSuccess(shopListBean);
                duoduoShopAdapter.setHot(shopListBean);
            }
        });
    }

    void getData() {
        Call<ShopListBean> call = iShopApiService.list(pageNumber, pageSize, searchProperty, searchValue,
                sortProperty, direction, tags, longitude, latitude);
        final int page = pageNumber;
        // Kept by reference: any later tab pick or tag reload puts a new array in tags, which
        // makes this reply stale even for the same tag id.
        final Long[] pageTags = tags;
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
                if (page == pageNumber && pageTags == tags) {
                    isLoading = false;
                }
            }

            @Override
            public void onSuccess(ShopListBean shopListBean) {
                super.onSuccess(shopListBean);
                // A reply for a page or tab no longer asked for (a refresh or a new tab came since)
                // is dropped.
                if (page != pageNumber || pageTags != tags) {
                    return;
                }
                List<ShopListBean.DataBean> list = shopListBean.getData();
                if (pageNumber == 1) {
                    duoduoShopAdapter.replaceAll(list);
                } else {
                    duoduoShopAdapter.addAll(list);
                }
                // A short page ends paging: 12 shops on page 2 are fewer than 20, so the adapter
                // is told the whole list is loaded, while exactly 20 means more may follow.
                if (list.size() < pageSize) {
                    duoduoShopAdapter.notifyLoadWholeData();
                } else {
                    duoduoShopAdapter.notifyLoadMoreData();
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

    @OnClick(R.id.llt_service)
    void clickService() {
        // A user who is not signed in goes to the login screen instead of the record screen.
        if (UserPreference.getInstance().isSignIn()) {
            startActivity(new Intent(this, DuoduoShopRecordActivity.class));
        } else {
            LoginActivity.startActivity(this);
        }
    }

    @OnClick(R.id.llt_qrcode)
    void clickQrcode() {
        // Camera permission is checked again here, so the scanner opens only from onGranted even
        // if it was denied at start.
        onRuntimePermissionRequest(new String[]{Manifest.permission.CAMERA}, new PermissionListener() {
            @Override
            public void onGranted() {
                Intent intent = new Intent(DuoduoShopActivity.this, MipcaActivityCapture.class);
                intent.putExtra("type", 1);
                // Request code 1010 ties the scanner's reply to the check in onActivityResult.
                startActivityForResult(intent, 1010);
            }

            @Override
            public void onDenied(List<String> deniedPermission) {
                LogUtil.d("onDenied");
            }
        });
    }

    @Override
    public void onRefresh() {
        pageNumber = 1;
        getTags();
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
            return duoduoShopAdapter.isSingleRow(position) ? ((GridLayoutManager) recyclerView.getLayoutManager()).getSpanCount() : 1;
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
            if (!duoduoShopAdapter.isSingleRow(itemPosition)) {
                if (itemPosition % 2 == 0) {
                    outRect.set(intervalPx, 0, intervalPx / 2, 0);
                } else {
                    outRect.set(intervalPx / 2, 0, intervalPx, 0);
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1010: result of the QR code scanner
        if (requestCode == 1010 && resultCode == RESULT_OK) {
            // The scanned text is read from the "codedContent" extra and parsed in this activity's
            // context.
            String content = data.getStringExtra("codedContent");
            ScanUrlParseUtil.parseScanUrl(this, content);
        }
    }
}

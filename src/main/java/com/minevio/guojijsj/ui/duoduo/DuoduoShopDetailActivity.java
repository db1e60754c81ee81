/*
 * Shows one shop's details in a vertical list, loaded by the shop id from the intent together with
 * the stored member id, and lets the user collect the shop, call it or scan a QR code. getData
 * fetches the detail and hands it to the adapter through setData, and a successful collect runs
 * getData again so the collected state comes from the server. The scroll listener fades in the
 * title bar's background as the list scrolls down. A delivered CallPhoneEvent asks for the phone
 * permission before dialing, and the QR button asks for the camera before opening the scanner,
 * whose result is parsed on return.
 */
package com.minevio.guojijsj.ui.duoduo;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorrovo.base.activity.BaseActivity;
import com.dorrovo.base.bean.BaseBean;
import com.dorrovo.base.listener.OnLoadMoreScrollListener;
import com.dorrovo.base.listener.PermissionListener;
import com.dorrovo.base.listener.RequestCallBack;
import com.dorrovo.base.preference.UserPreference;
import com.dorrovo.base.utils.CommonUtil;
import com.dorrovo.base.utils.LogUtil;
import com.dorrovo.base.utils.RetrofitUtils;
import com.google.zxing.activity.MipcaActivityCapture;
import com.minevio.guojijsj.R;
import com.minevio.guojijsj.api.IShopApiService;
import com.minevio.guojijsj.ui.duoduo.adapter.DuoduoShopDetailAdapter;
import com.minevio.guojijsj.ui.duoduo.bean.ShopDetailBean;
import com.minevio.guojijsj.ui.duoduo.bean.ShopListBean;
import com.minevio.guojijsj.ui.duoduo.event.CallPhoneEvent;
import com.minevio.guojijsj.ui.util.PhoneController;
import com.minevio.guojijsj.ui.util.ScanUrlParseUtil;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

public class DuoduoShopDetailActivity extends BaseActivity {
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.iv_toolbar_left)
    ImageView ivToolbarLeft;
    @BindView(R.id.llt_title)
    LinearLayout lltTitle;

    IShopApiService iShopApiService;
    DuoduoShopDetailAdapter duoduoShopDetailAdapter;
    /**
     * Null until the first detail reply arrives; clickCollect reads its collect flag and id.
     */
    ShopListBean.DataBean dataBean;
    /**
     * True while a collect request is pending, so repeated taps send only one request.
     */
    boolean isLoading;
    /**
     * Shop id from the intent extra "id"; 0 when the extra is absent.
     */
    long id;

    @Override
    protected int getContentViewResId() {
        return R.layout.duoduo_activity_shop_detail;
    }

    @Override
    protected void initData() {
        iShopApiService = RetrofitUtils.getRetrofit().create(IShopApiService.class);
        id = getIntent().getLongExtra("id", 0);
        duoduoShopDetailAdapter = new DuoduoShopDetailAdapter(this);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        rv.setAdapter(duoduoShopDetailAdapter);
        rv.setLayoutManager(manager);
        rv.addOnScrollListener(new OnLoadMoreScrollListener() {
            // Running sum of vertical scroll deltas, used as the list's scroll offset for the
            // title fade.
            int currentDy= 0;
            @Override
            public void loadMore() {
                // No paging here; this list only uses the scroll offset.
                super.loadMore();
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // dy is negative when scrolling back up, so the sum falls and the bar fades out
                // again.
                currentDy += dy;
                // The alpha comes from CommonUtil.getAlpha given the offset and 255, while the RGB
                // values stay fixed, so only the opacity changes.
                if (lltTitle != null)
                    lltTitle.setBackgroundColor(Color.argb((int) CommonUtil.getAlpha(currentDy,255), 239, 138, 51));
            }
        });
        getData();
    }

    @Override
    protected void initViews() {
        rv.getItemAnimator().setChangeDuration(0);
    }

    void getData() {
        // The member id from UserPreference goes with the shop id; clickCollect later reads the
        // collect flag from this reply.
        Call<ShopDetailBean> call = iShopApiService.getShopAlsoCollect(id, UserPreference.getInstance().getLong("member_id"));
        call.enqueue(new RequestCallBack<ShopDetailBean>() {

            @Override
            public void onSuccess(ShopDetailBean shopDetailBean) {
                super.onSuccess(shopDetailBean);
                dataBean = shopDetailBean.getData();
                setData();
            }
        });
    }

    void setData() {
        duoduoShopDetailAdapter.setDataBean(dataBean);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCallPhoneEvent(final CallPhoneEvent event) {
        // Dialing waits for the CALL_PHONE grant; a denial is only logged.
        onRuntimePermissionRequest(new String[]{Manifest.permission.CALL_PHONE}, new PermissionListener() {
            @Override
            public void onGranted() {
                PhoneController.call(DuoduoShopDetailActivity.this, event.phone);
            }

            @Override
            public void onDenied(List<String> deniedPermissions) {
                LogUtil.d("onDenied");
            }
        });
    }

    @OnClick(R.id.llt_collect)
    void clickCollect() {
        // shop details not loaded yet
        if (dataBean == null) {
            return;
        }
        // A null collect flag counts as not collected.
        if (dataBean != null && dataBean.getCollect() != null && dataBean.getCollect()) {
            Toast.makeText(this, "已收藏", Toast.LENGTH_SHORT).show();
        } else {
            showWaitingDialog();
            // A tap while the collect request is pending sends nothing more.
            if (!isLoading) {
                isLoading = true;
                Call<BaseBean> call = iShopApiService.collectAdd(dataBean.getId());
                call.enqueue(new RequestCallBack<BaseBean>() {
                    @Override
                    public void onFinish() {
                        super.onFinish();
                        dismissWaitingDialog();
                        // Cleared in onFinish, so the flag resets after success and failure alike.
                        isLoading = false;
                    }

                    @Override
                    public void onSuccess(BaseBean baseBean) {
                        super.onSuccess(baseBean);
                        Toast.makeText(DuoduoShopDetailActivity.this, "收藏成功", Toast.LENGTH_SHORT).show();
                        // Reloads the detail so dataBean's collect flag reflects the new state and
                        // the next tap shows the already-collected toast.
                        getData();
                    }

                    @Override
                    public void onFailure(int code, BaseBean errorBean) {
                        super.onFailure(code, errorBean);
                        Toast.makeText(DuoduoShopDetailActivity.this, errorBean.message, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }
    }

    @OnClick(R.id.iv_toolbar_left)
    void clickBack() {
        finish();
    }

    @OnClick(R.id.llt_qrcode)
    void clickQrcode() {
        onRuntimePermissionRequest(new String[]{Manifest.permission.CAMERA}, new PermissionListener() {
            @Override
            public void onGranted() {
                Intent intent = new Intent(DuoduoShopDetailActivity.this, MipcaActivityCapture.class);
                intent.putExtra("type", 1);
                // Request code 1010 is the one onActivityResult matches.
                startActivityForResult(intent, 1010);
            }

            @Override
            public void onDenied(List<String> deniedPermissions) {
                LogUtil.d("onDenied");
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode,int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled scans and other request codes are ignored.
        if (requestCode == 1010 && resultCode == Activity.RESULT_OK) {
            // The scanned text arrives in the codedContent extra and is handed to ScanUrlParseUtil
            // for handling.
            String url = data.getStringExtra("codedContent");
            ScanUrlParseUtil.parseScanUrl(this, url);
        }
    }

}

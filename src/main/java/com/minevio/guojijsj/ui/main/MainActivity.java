/*
 * Main screen that builds three bottom tabs and, once permissions are granted, starts location
 * updates and checks the server for a newer app version. initViews creates the API service and
 * requests camera, storage and location permissions. It then sets up the tab host. When the grant
 * callback fires, the location callback is set and started, and getAppinfo is called. A successful
 * response goes to downloadAPK, which may show an upgrade dialog. Accepting that dialog requests
 * storage permission and then hands the APK URL to DownloadAPKService.
 */
package com.minevio.guojijsj.ui.main;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.FragmentTabHost;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.amap.api.location.AMapLocation;
import com.dorrovo.amap.AmapHelper;
import com.dorrovo.base.activity.BaseActivity;
import com.dorrovo.base.listener.PermissionListener;
import com.dorrovo.base.listener.RequestCallBack;
import com.dorrovo.base.utils.GsonUtils;
import com.dorrovo.base.utils.LogUtil;
import com.dorrovo.base.utils.RetrofitUtils;
import com.minevio.guojijsj.ProjectGlobalVar;
import com.minevio.guojijsj.R;
import com.minevio.guojijsj.api.IMainApiService;
import com.minevio.guojijsj.ui.main.bean.AppInfoBean;
import com.minevio.guojijsj.ui.main.fragment.MainFragment;
import com.minevio.guojijsj.ui.main.fragment.MineFragment;
import com.minevio.guojijsj.ui.main.fragment.ShopFragment;
import com.minevio.guojijsj.ui.service.DownloadAPKService;

import java.util.List;

import retrofit2.Call;

public class MainActivity extends BaseActivity {

    @BindView(android.R.id.tabhost)
    FragmentTabHost host;
    @BindView(R.id.lv_container)
    FrameLayout lvContainer;
    /**
     * Index i pairs FRAGMENTS[i] with IMAGE_RES_ID[i] and entry i of the navigation_item string
     * array, so all three must keep the same length and order or tab building indexes past an
     * array end.
     */
    private static final Class[] FRAGMENTS = {MainFragment.class, ShopFragment.class, MineFragment.class

    };
    public int currTab;
    private static final int[] IMAGE_RES_ID = {R.drawable.main_index_tab, R.drawable.main_shop_tab,
            R.drawable.main_mine_tab};

    @Override
    protected int getContentViewResId() {
        return R.layout.main_activity_main;
    }

    @Override
    protected void initViews() {
        // Assigned before the permission request so the field is already set if the grant callback
        // runs and calls getAppinfo, which uses it.
        iMainApiService = RetrofitUtils.getRetrofit().create(IMainApiService.class);

        //适配6.0+的动态权限
        BaseActivity.onRuntimePermissionRequest(new String[]{Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION}, new PermissionListener() {
            @Override
            public void onGranted() {
                // The callback is set before start so the first result has a receiver; successful
                // fixes only log the address as JSON, and failures and errors are ignored.
                AmapHelper.getInstance().setaMapLocationCallBack(new AmapHelper.AMapLocationCallBack() {
                    @Override
                    public void onSuccess(AMapLocation aMapLocation) {
                        LogUtil.d(GsonUtils.getInstance().toJson(aMapLocation.getAddress()));
                    }

                    @Override
                    public void onFailure(AMapLocation aMapLocation) {

                    }

                    @Override
                    public void onError(AMapLocation aMapLocation) {

                    }
                });
                AmapHelper.getInstance().start();
                // The update check runs only from the grant path; if any permission is denied the
                // callback just logs and no version check happens.
                getAppinfo();
            }

            @Override
            public void onDenied(List<String> deniedPermissions) {
                LogUtil.d("onDenied");
            }
        });


        // setup must run before initTab adds tabs; fragments for each tab are placed in the
        // lv_container FrameLayout.
        host.setup(this, getSupportFragmentManager(), R.id.lv_container);
        host.getTabWidget().setShowDividers(LinearLayout.SHOW_DIVIDER_NONE);
        initTab();
    }

    private void initTab() {
        for (int i = 0; i < FRAGMENTS.length; i++) {
            // The tab tag and the indicator label both come from the same string array entry at
            // index i.
            host.addTab(host.newTabSpec(getBottomNavigationTabText()[i]).setIndicator(getTabItemView(i)), FRAGMENTS[i], null);
        }
    }

    private String[] getBottomNavigationTabText() {
        return getResources().getStringArray(R.array.navigation_item);
    }

    /**
     * Builds one indicator view whose icon and label share the tab's index.
     */
    private View getTabItemView(int index) {
        View v = getLayoutInflater().inflate(R.layout.main_tab, null);
        ImageView iv = v.findViewById(R.id.iv);
        TextView tv = v.findViewById(R.id.tv);
        iv.setImageResource(IMAGE_RES_ID[index]);
        tv.setText(getBottomNavigationTabText()[index]);
        return v;
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    IMainApiService iMainApiService;

    void getAppinfo() {
        // enqueue returns at once, and onSuccess runs later with the parsed AppInfoBean; other
        // outcomes fall to RequestCallBack's own handling.
        Call<AppInfoBean> call = iMainApiService.appInfo();

        call.enqueue(new RequestCallBack<AppInfoBean>() {
            @Override
            public void onSuccess(AppInfoBean appInfoBean) {
                super.onSuccess(appInfoBean);
                downloadAPK(appInfoBean);
            }
        });
    }

    private void downloadAPK(AppInfoBean bean) {
        // Only the first data entry is used. A null bean, no entry or an empty URL means no prompt.
        if (bean == null || bean.getData() == null || bean.getData().isEmpty() || TextUtils.isEmpty(bean.getData().get(0).getUrl())) {
            return;
        }
        AppInfoBean.DataBean dataBean = bean.getData().get(0);
        // A null version also skips the prompt; with VERSION_CODE 5, a server version of 5 returns
        // here while 6 shows the dialog.
        if (dataBean.getVersion() == null || dataBean.getVersion() <= ProjectGlobalVar.VERSION_CODE) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("版本升级 " + dataBean.getName());
        builder.setMessage(bean.getData().get(0).getContent());
        builder.setPositiveButton("升级", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                // On accept, the waiting dialog appears only when force is null or false; the
                // download itself starts once storage permission is granted, whatever force holds.
                if (dataBean.getForce() == null || !dataBean.getForce()) {
                    showWaitingDialog("正在下载最新app 请稍后", false);
                }

                // Storage permission is requested again before starting the download; a denial
                // does nothing further.
                BaseActivity.onRuntimePermissionRequest(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new PermissionListener() {
                    @Override
                    public void onGranted() {
                        download(bean.getData().get(0).getUrl());
                    }

                    @Override
                    public void onDenied(List<String> deniedPermissions) {

                    }
                });
            }
        });
        builder.setNegativeButton("下次再说", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                // On decline, the waiting dialog appears only when force is true, and no download
                // is started from this button.
                if (dataBean.getForce() != null && dataBean.getForce()) {
                    showWaitingDialog("正在下载最新app 请稍后", false);

                }
            }
        });
        AlertDialog alertDialog = builder.create();
        // Touches outside the dialog do not close it, but it stays cancelable otherwise because
        // setCancelable is left at its default.
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
    }

    private void download(String url) {

        // The URL is passed under the "apk_url" extra, so the service must read that exact key.
        Intent intent = new Intent(this, DownloadAPKService.class);
        intent.putExtra("apk_url", url);
        startService(intent);

    }
}

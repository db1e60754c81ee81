/*
 * Shows the home tab: a RecyclerView driven by MainAdapter, fed by two requests (main page content
 * and messages), with header shortcuts for scanning, search and customer service. initViews finds
 * the views, wires the header clicks and creates the account service. initData creates the main
 * and message services, fires both requests once, and shows or hides the not-logged-in bar. Each
 * onResume re-fetches the member record into JsonPreference under "member". Pull-to-refresh
 * repeats only the main-content request, and a scan result returned under request code 1010 is
 * passed to ScanUrlParseUtil.
 */
package com.minevio.guojijsj.ui.main.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.dorrovo.base.activity.BaseActivity;
import com.dorrovo.base.bean.BaseBean;
import com.dorrovo.base.fragment.BaseFragment;
import com.dorrovo.base.listener.OnLoadMoreScrollListener;
import com.dorrovo.base.listener.PermissionListener;
import com.dorrovo.base.listener.RequestCallBack;
import com.dorrovo.base.preference.JsonPreference;
import com.dorrovo.base.preference.UserPreference;
import com.dorrovo.base.utils.CommonUtil;
import com.dorrovo.base.utils.LogUtil;
import com.dorrovo.base.utils.RetrofitUtils;
import com.google.zxing.activity.MipcaActivityCapture;
import com.minevio.guojijsj.R;
import com.minevio.guojijsj.api.IAccountApiService;
import com.minevio.guojijsj.api.IMainApiService;
import com.minevio.guojijsj.api.IMessageApiService;
import com.minevio.guojijsj.ui.account.LoginActivity;
import com.minevio.guojijsj.ui.account.bean.MemberBean;
import com.minevio.guojijsj.ui.main.adapter.MainAdapter;
import com.minevio.guojijsj.ui.main.bean.MainBean;
import com.minevio.guojijsj.ui.main.bean.MessageListBean;
import com.minevio.guojijsj.ui.shop.SearchShopActivity;
import com.minevio.guojijsj.ui.util.MeiqiaUtil;
import com.minevio.guojijsj.ui.util.ScanUrlParseUtil;

import java.util.List;

import retrofit2.Call;

public class MainFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Created in initData, and getData and getMessage call through them, so neither request can be
     * sent before initData has run.
     */
    IMainApiService iMainApiService;
    IMessageApiService iMessageApiService;

    /**
     * Created in initViews, and getMember, called from every onResume, depends on it already being
     * set.
     */
    IAccountApiService iAccountApiService;

    RecyclerView rv;

    View lltTitle;
    View rltNotLogin;

    SwipeRefreshLayout swipeRefreshLayout;
    LinearLayout lltSearch;
    LinearLayout lltService;
    LinearLayout lltQrcode;
    MainAdapter mainAdapter;

    /**
     * Loading overlay that getData hides once its first response arrives.
     */
    View fltProgress;

    @Override
    protected int getContentViewResId() {
        return R.layout.main_fragment_main;
    }

    @Override
    public void onResume() {
        super.onResume();
        getMember();
    }

    @Override
    protected void initViews(final View root) {

        iAccountApiService = RetrofitUtils.getRetrofit().create(IAccountApiService.class);

        rv = root.findViewById(R.id.rv);
        // A zero change-animation duration makes item changes redraw at once instead of
        // cross-fading when the adapter receives new data.
        rv.getItemAnimator().setChangeDuration(0);
        fltProgress = root.findViewById(R.id.flt_progress);

        lltTitle = root.findViewById(R.id.llt_title);

        swipeRefreshLayout = root.findViewById(R.id.swipe_refresh);

        rltNotLogin = root.findViewById(R.id.rlt_not_login);
        lltQrcode = root.findViewById(R.id.llt_qrcode);
        lltSearch = root.findViewById(R.id.llt_search);
        lltService = root.findViewById(R.id.llt_service);

        lltQrcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //扫一扫
                clickQrcode();
            }
        });

        lltSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //搜索页
                clickSearch();
            }
        });

        lltService.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //客服
                clickService();
            }
        });


        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        mainAdapter = new MainAdapter(getActivity());
        rv.setLayoutManager(linearLayoutManager);
        rv.setAdapter(mainAdapter);

        // Pull-to-refresh calls onRefresh on this fragment, which reloads only the main content
        // and not the messages.
        swipeRefreshLayout.setOnRefreshListener(this);

        rv.addOnScrollListener(new OnLoadMoreScrollListener() {
            // Running sum of vertical scroll deltas, so it tracks the distance from the top:
            // scrolling down 40 then 60 gives 100, and scrolling back up 30 leaves 70.
            int currentDy = 0;

            @Override
            public void loadMore() {
                super.loadMore();
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                currentDy += dy;

                // Looks the header up again if the reference is null.
                if (lltTitle == null) {
                    lltTitle = findViewById(R.id.llt_title);
                }

                // The header keeps the fixed RGB 239,138,51 and takes its alpha from
                // CommonUtil.getAlpha applied to the accumulated offset and 255, so the bar's
                // opacity follows how far the list has scrolled.
                lltTitle.setBackgroundColor(Color.argb((int) CommonUtil.getAlpha(currentDy, 255), 239, 138, 51));

            }
        });

    }

    @Override
    protected void initData() {

        iMainApiService = RetrofitUtils.getRetrofit().create(IMainApiService.class);
        iMessageApiService = RetrofitUtils.getRetrofit().create(IMessageApiService.class);

        // Both requests are asynchronous and their callbacks update mainAdapter independently, so
        // either may arrive first.
        getData();
        getMessage();

        // The bar's visibility is decided here once; while it is shown, a click on it opens the
        // login screen.
        if (UserPreference.getInstance().isSignIn()) {
            rltNotLogin.setVisibility(View.GONE);
        } else {
            rltNotLogin.setVisibility(View.VISIBLE);
            rltNotLogin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LoginActivity.startActivity(getActivity());
                }
            });
        }

    }

    /**
     * 获取消息
     */
    void getMessage() {

        // Fetched asynchronously; on success the whole MessageListBean goes to the adapter, and a
        // failure leaves the adapter unchanged.
        Call<MessageListBean> call = iMessageApiService.list(1, 2);
        call.enqueue(new RequestCallBack<MessageListBean>() {
            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onSuccess(MessageListBean messageListBean) {
                super.onSuccess(messageListBean);
                mainAdapter.setMessageListBean(messageListBean);
            }

            @Override
            public void onFailure(int ret, BaseBean errorBean) {
                super.onFailure(ret, errorBean);
            }
        });

    }

    private void getData() {

        // Requests the main content with both arguments null; this is the only request here that
        // ends the pull-to-refresh spinner.
        Call<MainBean> call = iMainApiService.list(null, null);
        call.enqueue(new RequestCallBack<MainBean>() {
            @Override
            public void onFinish() {
                super.onFinish();

                // Ends the spinner when the request finishes, skipping this if the layout
                // reference is null.
                if (swipeRefreshLayout != null) {
                    swipeRefreshLayout.setRefreshing(false);
                }

            }

            @Override
            public void onSuccess(MainBean mainBean) {
                super.onSuccess(mainBean);
                mainAdapter.setMainBean(mainBean);
                // The progress overlay is hidden on success and on failure alike.
                fltProgress.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(int ret, BaseBean errorBean) {
                super.onFailure(ret, errorBean);
                fltProgress.setVisibility(View.GONE);
            }
        });

    }

    /**
     * 获取会员数据
     */
    void getMember() {

        // When signed out, no request is sent and the not-logged-in bar is left as it is.
        if (!UserPreference.getInstance().isSignIn()) {
            return;
        }

        Call<MemberBean> call = iAccountApiService.get();
        call.enqueue(new RequestCallBack<MemberBean>() {
            @Override
            public void onSuccess(MemberBean bean) {
                super.onSuccess(bean);

                // Stores the fetched member in JsonPreference under the key "member"; MineFragment
                // writes the same key.
                JsonPreference.getInstance().storeData("member", bean);

            }
        });

        // Runs right after enqueueing rather than in the callback, so a user who returns signed in
        // from login loses the bar on resume even if the member request fails.
        rltNotLogin.setVisibility(View.GONE);

    }

    /**
     * 扫二维码
     */
    void clickQrcode() {
        // The scanner opens only after the camera permission is granted; a denial is just logged.
        String[] permissions = new String[]{Manifest.permission.CAMERA};
        BaseActivity.onRuntimePermissionRequest(permissions, new PermissionListener() {
            @Override
            public void onGranted() {
                Intent intent = new Intent(getActivity(), MipcaActivityCapture.class);
                intent.putExtra("type", 1);
                // Request code 1010 must match the check in onActivityResult; the extra "type" is
                // passed as 1 to the capture screen.
                startActivityForResult(intent, 1010);
            }

            @Override
            public void onDenied(List<String> deniedPermissions) {
                LogUtil.d("onDenied");
            }
        });
    }

    /**
     * 美洽
     */
    void clickService() {

        // Opens the customer-service screen through MeiqiaUtil, using the host activity.
        MeiqiaUtil.jumpMeiqiaService(getActivity());

    }

    /**
     * 搜索
     */
    void clickSearch() {
        startActivity(new Intent(getActivity(), SearchShopActivity.class));
    }

    @Override
    public void onRefresh() {
        // A refresh reloads only the main content; messages and member data are not fetched again
        // here.
        getData();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for the scan request code with RESULT_OK are handled; the scanned text
        // comes in the "codedContent" extra and is handed to ScanUrlParseUtil together with the
        // activity.
        if (requestCode == 1010 && resultCode == Activity.RESULT_OK) {
            String url = data.getStringExtra("codedContent");

            ScanUrlParseUtil.parseScanUrl(getActivity(), url);

        }

    }

}

/*
 * Lists the membership levels above the user's current one and places a paid upgrade order for the
 * chosen level. Loading is chained: initData fetches the member, that request's onFinish fetches
 * the ranks, and the rank reply is filtered against the member's level before it fills the grid
 * and hides the progress overlay. clickPay checks the agreement box, a selected level and the
 * member data. It then sends one upgrade order at a time, guarded by isLoading, and passes the
 * reply's payment data to the inherited wechatPay method.
 */
package com.minevio.guojijsj.ui.index;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorrovo.base.bean.BaseBean;
import com.dorrovo.base.listener.RequestCallBack;
import com.dorrovo.base.utils.GsonUtils;
import com.dorrovo.base.utils.RetrofitUtils;
import com.dorrovo.base.view.MeasureHeightGridView;
import com.minevio.guojijsj.R;
import com.minevio.guojijsj.api.IAccountApiService;
import com.minevio.guojijsj.api.IArticleApiService;
import com.minevio.guojijsj.api.IOrderApiService;
import com.minevio.guojijsj.base.BasePayActivity;
import com.minevio.guojijsj.bean.WechatPay;
import com.minevio.guojijsj.ui.account.bean.MemberBean;
import com.minevio.guojijsj.ui.group.bean.ArticleBean;
import com.minevio.guojijsj.ui.index.adapter.UserUpgradeAdapter;
import com.minevio.guojijsj.ui.index.bean.RankBean;
import com.minevio.guojijsj.ui.mine.AboutActivity;
import com.minevio.guojijsj.ui.order.bean.OrderPayBean;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class UserUpgradeActivity extends BasePayActivity {

    ArticleBean articleBean;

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
    /**
     * These three API services are all created in initData from the same Retrofit instance.
     */
    IAccountApiService iAccountApiService;
    IOrderApiService iOrderApiService;
    IArticleApiService iArticleApiService;

    UserUpgradeAdapter userUpgradeAdapter;

    @BindView(R.id.grid_view)
    MeasureHeightGridView gridView;
    @BindView(R.id.checkbox)
    CheckBox checkbox;
    @BindView(R.id.tv_hint)
    TextView tvHint;
    @BindView(R.id.tv_pay)
    TextView tvPay;


    @BindView(R.id.flt_progress)
    FrameLayout fltProgress;
    @BindView(R.id.cpb_progress)
    ContentLoadingProgressBar cpbProgress;
    /**
     * True from the moment an upgrade order is sent until its request finishes, so repeated taps
     * on the pay button send only one order at a time.
     */
    boolean isLoading = false;

    @Override
    protected int getContentViewResId() {
        return R.layout.index_activity_user_upgrade;
    }

    @Override
    protected void initViews() {
        tvToolbarTitle.setText("加入金商机");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        iAccountApiService = RetrofitUtils.getRetrofit().create(IAccountApiService.class);
        iOrderApiService = RetrofitUtils.getRetrofit().create(IOrderApiService.class);
        iArticleApiService = RetrofitUtils.getRetrofit().create(IArticleApiService.class);

        userUpgradeAdapter = new UserUpgradeAdapter(this);
        gridView.setAdapter(userUpgradeAdapter);

        // Starts the chained load; ranks are fetched only after this member request finishes.
        getUserInfo();
    }

    /**
     * Called from initData, and again from clickPay when the member is still missing. Each call
     * reloads the rank list once it finishes.
     */
    private void getUserInfo() {
        Call<MemberBean> call = iAccountApiService.get();
        call.enqueue(new RequestCallBack<MemberBean>(){
            @Override
            public void onFinish() {
                super.onFinish();
                // Chained in onFinish rather than onSuccess, so the rank list still loads,
                // unfiltered, when the member reply does not succeed.
                getData();
            }

            @Override
            public void onSuccess(MemberBean bean) {
                super.onSuccess(bean);
                memberBean = bean;
            }
        });
    }

    /**
     * Member from the last successful getUserInfo reply. While it is null, getData lists every
     * rank and clickPay refuses to pay.
     */
    MemberBean memberBean;

    private void getData() {
        Call<RankBean> call = iAccountApiService.ranks();
        call.enqueue(new RequestCallBack<RankBean>() {

            @Override
            public void onFinish() {
                super.onFinish();
                // Hidden whether the request succeeded or failed.
                fltProgress.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(RankBean rankBean) {
                super.onSuccess(rankBean);

                List<RankBean.DataBean> dataBeans = new ArrayList<>();

                // Only levels above the member's current one are offered. With member level 2 and
                // ranks at levels 1, 2 and 3, only level 3 is kept. Without member data, every
                // rank is listed.
                if (memberBean != null) {
                    for (RankBean.DataBean dataBean : rankBean.getData()) {
                        if (memberBean.getData().getMemberLevel() < dataBean.getLevel())
                            dataBeans.add(dataBean);
                    }
                } else {
                    dataBeans.addAll(rankBean.getData());
                }

                // Replaces the adapter contents, so a later reload, such as the one after clickPay
                // fetches the member again, shows the filtered list instead of adding to it.
                userUpgradeAdapter.replaceAll(dataBeans);
            }

            @Override
            public void onFailure(int code, BaseBean errorBean) {
                super.onFailure(code, errorBean);
            }
        });
    }

    private void getRules() {
        Call<ArticleBean> call = iArticleApiService.list(1, 1, "clause");
        call.enqueue(new RequestCallBack<ArticleBean>() {

            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onSuccess(ArticleBean bean) {
                super.onSuccess(bean);
                articleBean = bean;
            }

            @Override
            public void onFailure(int code, BaseBean errorBean) {
                super.onFailure(code, errorBean);
            }
        });
    }

    @OnClick(R.id.tv_about)
    void clickRules() {
        // Opens the agreement page, passing its title and the keyword clause as extras.
        Intent intent = new Intent(this, AboutActivity.class);
        intent.putExtra("title", "用户协议");
        intent.putExtra("keyword", "clause");
        startActivity(intent);
    }

    @OnClick(R.id.iv_toolbar_left)
    void clickBack() {
        finish();
    }


    @OnClick(R.id.tv_pay)
    void clickPay() {
        // The checks run in order: the agreement box must be ticked, a level must be selected, and
        // member data must be present. Only after all three, and only when no order is pending, is
        // the upgrade order sent.
        if (!checkbox.isChecked()) {
            Toast.makeText(this, "请同意金商机用户协议！", Toast.LENGTH_SHORT).show();
            return;
        }

        if (userUpgradeAdapter.getSelectedBean() == null) {
            Toast.makeText(this, "请选择一个等级！", Toast.LENGTH_SHORT).show();
            return;
        }

        if (memberBean == null) {
            Toast.makeText(this, "正在获取用户信息！", Toast.LENGTH_SHORT).show();
            // Fetches the member again and returns without paying. The user taps pay again once
            // the member has arrived, and this fetch also reloads the rank list.
            getUserInfo();
            return;
        }

        if (!isLoading) {
            isLoading = true;
            showWaitingDialog(false);
            // The order amount is the selected level's cost; the other three arguments are fixed
            // strings.
            Call<OrderPayBean> call = iOrderApiService.upgrade(userUpgradeAdapter.getSelectedBean().getCost(),"1", "app", "");
            call.enqueue(new RequestCallBack<OrderPayBean>() {
                @Override
                public void onFinish() {
                    super.onFinish();
                    // Clears the dialog and the isLoading guard when the order request finishes,
                    // so the pay button works again.
                    dismissWaitingDialog();
                    isLoading = false;
                }

                @Override
                public void onSuccess(OrderPayBean baseBean) {
                    super.onSuccess(baseBean);
                    // Parses the reply's data field as a WechatPay object and hands it to the
                    // inherited wechatPay method.
                    WechatPay wechatPay = GsonUtils.getInstance().fromJson(baseBean.data, WechatPay.class);
                    wechatPay(wechatPay);
                }

                @Override
                public void onFailure(int code, BaseBean errorBean) {
                    super.onFailure(code, errorBean);
                    // Shows the message from the error body returned with the failure.
                    Toast.makeText(UserUpgradeActivity.this, errorBean.message, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }


}

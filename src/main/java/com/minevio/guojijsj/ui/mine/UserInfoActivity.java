/*
 * Shows the signed-in member's account details on one screen and routes taps to the back, upgrade
 * and edit-profile screens. initData sets the toolbar title and builds the account service.
 * onResume then calls getData, which fetches the member record and, on success, stores it in
 * memberBean and has setData copy its fields into the bound text views. Because the fetch runs in
 * onResume, the screen reloads whenever it returns to the foreground, such as after an edit screen
 * started here is closed.
 */
package com.minevio.guojijsj.ui.mine;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorrovo.base.activity.BaseActivity;
import com.dorrovo.base.listener.RequestCallBack;
import com.dorrovo.base.preference.UserPreference;
import com.dorrovo.base.utils.RetrofitUtils;
import com.minevio.guojijsj.R;
import com.minevio.guojijsj.api.IAccountApiService;
import com.minevio.guojijsj.ui.account.InfoCompleteActivity;
import com.minevio.guojijsj.ui.account.bean.MemberBean;
import com.minevio.guojijsj.ui.index.UserUpgradeActivity;

import retrofit2.Call;

public class UserInfoActivity extends BaseActivity {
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
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.iv_arrow)
    ImageView ivArrow;
    @BindView(R.id.rlt_name)
    RelativeLayout rltName;
    @BindView(R.id.tv_rank)
    TextView tvRank;
    @BindView(R.id.rlt_rank)
    RelativeLayout rltRank;
    @BindView(R.id.tv_create_date)
    TextView tvCreateDate;
    @BindView(R.id.rlt_create_date)
    RelativeLayout rltCreateDate;
    @BindView(R.id.tv_sex)
    TextView tvSex;
    @BindView(R.id.rlt_sex)
    RelativeLayout rltSex;
    @BindView(R.id.tv_from)
    TextView tvFrom;
    @BindView(R.id.rlt_from)
    RelativeLayout rltFrom;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.rlt_phone)
    RelativeLayout rltPhone;
    @BindView(R.id.tv_wechat)
    TextView tvWechat;
    @BindView(R.id.rlt_wechat)
    RelativeLayout rltWechat;

    /**
     * Created in initData; getData dereferences it, so initData must have run before the first
     * onResume.
     */
    IAccountApiService iAccountApiService;

    /**
     * Holds the last successful response and stays null until the first fetch succeeds, so setData
     * must only run once it is set.
     */
    MemberBean memberBean;

    @Override
    protected int getContentViewResId() {
        return R.layout.mine_activity_user_info;
    }

    @Override
    protected void initData() {
        tvToolbarTitle.setText("账户与安全");
        iAccountApiService = RetrofitUtils.getRetrofit().create(IAccountApiService.class);
    }

    @Override
    protected void onResume() {
        super.onResume();
        getData();
    }

    @Override
    protected void initViews() {

    }

    /**
     * Does nothing when the user is not signed in, so the views keep their earlier or layout text.
     * Only onSuccess is overridden in the callback below.
     */
    void getData() {
        if (UserPreference.getInstance().isSignIn()) {
            Call<MemberBean> call = iAccountApiService.get();
            call.enqueue(new RequestCallBack<MemberBean>() {
                @Override
                public void onSuccess(MemberBean bean) {
                    super.onSuccess(bean);
                    memberBean = bean;
                    setData();
                }
            });
        }
    }

    /**
     * Requires memberBean and its getData() result to be non-null.
     */
    void setData() {
        tvName.setText(memberBean.getData().getName());
        tvRank.setText(memberBean.getData().getMemberLevelName());
        tvCreateDate.setText(memberBean.getData().getCreateDateStr());
        // Sex is a string code: "1" shows 女, "0" shows 男, and anything else, including null, shows
        // an empty string, since TextUtils.equals accepts null.
        if (TextUtils.equals(memberBean.getData().getSex(), "1")) {
            tvSex.setText("女");
        } else if (TextUtils.equals(memberBean.getData().getSex(), "0")) {
            tvSex.setText("男");
        } else {
            tvSex.setText("");
        }
        tvFrom.setText(memberBean.getData().getArea());
        tvPhone.setText(memberBean.getData().getPhone());
        // The WeChat row is always cleared; no response field feeds it.
        tvWechat.setText("");
        // This replaces the area-only text set above. The shown text is area directly followed by
        // address, e.g. "A" + "B" gives "AB". A missing part is left out.
        tvFrom.setText((memberBean.getData().getArea() == null ? "" : memberBean.getData().getArea())
                + (memberBean.getData().getAddress() == null ? "" : memberBean.getData().getAddress()));
    }

    @OnClick(R.id.iv_toolbar_left)
    void clickBack() {
        finish();
    }

    @OnClick(R.id.rlt_rank)
    void clickRank() {
        Intent intent = new Intent(this, UserUpgradeActivity.class);
        startActivity(intent);
    }

    /**
     * The sex, region and phone rows all open the same edit screen, passing a title and type 1 as
     * extras.
     */
    @OnClick({R.id.rlt_sex, R.id.rlt_from, R.id.rlt_phone})
    void clickEditInfo() {
        Intent intent = new Intent(this, InfoCompleteActivity.class);
        intent.putExtra("title", "修改资料");
        intent.putExtra("type", 1);
        startActivity(intent);
    }
}

/*
 * Settings screen for the current user: a profile header plus rows for security, receiver
 * addresses, the about page and logout. initData starts two requests at once. The member lookup,
 * sent only when signed in, fills the header. The "about" article lookup caches its result in
 * articleBean for clickAbout. Logout first revokes the WeChat authorization through the Umeng
 * share API and clears local sign-in state only when that call completes; on error the user stays
 * signed in and sees a busy toast.
 */
package com.minevio.guojijsj.ui.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorrovo.base.activity.BaseActivity;
import com.dorrovo.base.bean.BaseBean;
import com.dorrovo.base.listener.RequestCallBack;
import com.dorrovo.base.preference.JsonPreference;
import com.dorrovo.base.preference.UserPreference;
import com.dorrovo.base.utils.RetrofitUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.minevio.guojijsj.R;
import com.minevio.guojijsj.api.IAccountApiService;
import com.minevio.guojijsj.api.IArticleApiService;
import com.minevio.guojijsj.ui.account.bean.MemberBean;
import com.minevio.guojijsj.ui.group.bean.ArticleBean;
import com.minevio.guojijsj.ui.receiver.ReceiverActivity;
import com.minevio.guojijsj.ui.web.BrowserActivity;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

import retrofit2.Call;

public class SettingActivity extends BaseActivity {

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
    @BindView(R.id.iv_logo)
    SimpleDraweeView ivAvatar;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_rank)
    TextView tvRank;
    @BindView(R.id.tv_reference)
    TextView tvReference;
    @BindView(R.id.rlt_security)
    RelativeLayout rltSecurity;
    @BindView(R.id.rlt_address)
    RelativeLayout rltAddress;
    @BindView(R.id.rlt_about)
    RelativeLayout rltAbout;
    @BindView(R.id.rlt_logout)
    RelativeLayout rltLogout;

    IAccountApiService iAccountApiService;
    IArticleApiService iArticleApiService;
    /**
     * Set in the member callback just before setData reads it; it stays null while signed out.
     */
    MemberBean memberBean;
    /**
     * Cached about article; clickAbout treats null as not loaded yet and requests it again.
     */
    ArticleBean articleBean;

    @Override
    protected int getContentViewResId() {
        return R.layout.mine_activity_setting;
    }

    @Override
    protected void initData() {
        tvToolbarTitle.setText("设置");
        iAccountApiService = RetrofitUtils.getRetrofit().create(IAccountApiService.class);
        iArticleApiService = RetrofitUtils.getRetrofit().create(IArticleApiService.class);
        getData();
        getAbout();
    }

    private void getAbout() {
        // Always asks for the fixed "about" keyword, whereas AboutActivity can take its keyword
        // from the Intent.
        Call<ArticleBean> call = iArticleApiService.list(1, 1, "about");
        call.enqueue(new RequestCallBack<ArticleBean>() {
            @Override
            public void onFinish() {
                super.onFinish();
                // Closes the waiting dialog that clickAbout opens before a retry; it also runs
                // after the first request from initData, when no dialog was opened.
                dismissWaitingDialog();
            }

            @Override
            public void onSuccess(ArticleBean bean) {
                super.onSuccess(bean);
                // Only cached here; the about page opens on the next tap, not by itself.
                articleBean = bean;
            }

            @Override
            public void onFailure(int errorCode, BaseBean errorBean) {
                super.onFailure(errorCode, errorBean);
            }
        });
    }

    @Override
    protected void initViews() {

    }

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

    void setData() {
        // An empty avatar keeps the image the layout already shows. Name, level and referrer are
        // always written, with the referrer placed after a fixed label.
        if (!TextUtils.isEmpty(memberBean.getData().getAvatar())) {
            ivAvatar.setImageURI(memberBean.getData().getAvatar());
        }
        tvName.setText(memberBean.getData().getName());
        tvRank.setText(memberBean.getData().getMemberLevelName());
        tvReference.setText("推荐人：" + memberBean.getData().getReferenceName());
    }

    @OnClick(R.id.rlt_address)
    void clickReceiver() {
        startActivity(new Intent(SettingActivity.this, ReceiverActivity.class));
    }

    @OnClick(R.id.rlt_security)
    void clickSecurity() {
        startActivity(new Intent(SettingActivity.this, UserInfoActivity.class));
    }

    @OnClick(R.id.rlt_logout)
    void clickLogout() {
        // The WeChat authorization is removed first; local state is touched only in onComplete.
        UMShareAPI.get(SettingActivity.this).deleteOauth(SettingActivity.this, SHARE_MEDIA.WEIXIN, new UMAuthListener() {


            @Override
            public void onStart(SHARE_MEDIA platform) {

            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
                Toast.makeText(SettingActivity.this, "退出成功！", Toast.LENGTH_SHORT).show();
                // Ends the sign-in, then removes the cached "member" JSON entry, then closes this
                // screen.
                UserPreference.getInstance().logout();
                JsonPreference.getInstance().clearData("member");
                finish();
            }

            @Override
            public void onError(SHARE_MEDIA platform, int action, Throwable t) {
                // Local sign-in state is left unchanged here, so the user remains logged in.
                Toast.makeText(SettingActivity.this, "系统繁忙！", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancel(SHARE_MEDIA platform, int action) {

            }
        });
    }

    @OnClick(R.id.iv_toolbar_left)
    void clickBack() {
        finish();
    }

    @OnClick(R.id.rlt_about)
    void clickAbout() {
        // A tap before getAbout succeeds shows the waiting dialog and asks again; the page opens on a
        // later tap once the article has arrived.
        if (articleBean == null){
            showWaitingDialog();
            getAbout();
        }else {
            // Opens the first article's content in BrowserActivity under "html_data_key", with a
            // fixed title under "html_title_key".
            ArticleBean.DataBean dataBean = articleBean.getData().get(0);
            Intent intent = new Intent(this, BrowserActivity.class);
            intent.putExtra("html_data_key", dataBean.getContent());
            intent.putExtra("html_title_key", "关于我们");
            startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields and connects the five @OnClick rows; they are null until this
        // call.
        ButterKnife.bind(this);
    }
}

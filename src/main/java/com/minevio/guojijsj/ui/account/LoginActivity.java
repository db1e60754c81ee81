/*
 * Runs third-party login through the Umeng share SDK and turns the result into a signed-in
 * session. Tapping the login text first asks for storage write permission, then authWeChat opens
 * WeChat authorization. Umeng's onComplete map goes through loginByThird into a ThirdOauthDataBean
 * tagged with a type code, which login sends to the account API's loginThird call. On success
 * saveData stores the token and member, then chooses the next screen. onActivityResult must pass
 * results on to UMShareAPI, or the authorization listeners never hear back.
 */
package com.minevio.guojijsj.ui.account;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorrovo.base.activity.BaseActivity;
import com.dorrovo.base.bean.BaseBean;
import com.dorrovo.base.listener.PermissionListener;
import com.dorrovo.base.listener.RequestCallBack;
import com.dorrovo.base.preference.JsonPreference;
import com.dorrovo.base.preference.UserPreference;
import com.dorrovo.base.utils.GsonUtils;
import com.dorrovo.base.utils.LogUtil;
import com.dorrovo.base.utils.RetrofitUtils;
import com.minevio.guojijsj.R;
import com.minevio.guojijsj.api.IAccountApiService;
import com.minevio.guojijsj.ui.account.bean.MemberBean;
import com.minevio.guojijsj.ui.account.bean.OauthBean;
import com.minevio.guojijsj.ui.account.bean.ThirdOauthDataBean;
import com.minevio.guojijsj.ui.duoduo.DuoduoShopQrcodeActivity;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.List;
import java.util.Map;

import retrofit2.Call;

public class LoginActivity extends BaseActivity {
    /**
     * Created in initData and used by login for the loginThird request.
     */
    IAccountApiService iAccountApiService;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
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
    @BindView(R.id.tv_login)
    TextView tvLogin;

    @Override
    protected int getContentViewResId() {
        return R.layout.account_activity_login;
    }

    @Override
    protected void initData() {
        iAccountApiService = RetrofitUtils.getRetrofit().create(IAccountApiService.class);
        tvToolbarTitle.setText("登录");
    }

    @Override
    protected void initViews() {

    }

    @OnClick(R.id.iv_toolbar_left)
    public void back() {
        finish();
    }

    @OnClick(R.id.tv_login)
    public void clickLogin() {
        // Authorization starts only once the permission is granted; a denial shows a toast and
        // stops there.
        onRuntimePermissionRequest(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new PermissionListener() {
            @Override
            public void onGranted() {
                authWeChat();
            }

            @Override
            public void onDenied(List<String> deniedPermissions) {
                Toast.makeText(LoginActivity.this, "授权失败！", Toast.LENGTH_SHORT).show();
            }
        });
    }

    //qq登录
    private void authQQ() {
        UMShareConfig mShareConfig = new UMShareConfig();
        mShareConfig.isNeedAuthOnGetUserInfo(true);
        UMShareAPI umShareAPI = UMShareAPI.get(this);
        // The config is set on the shared UMShareAPI instance before getPlatformInfo, so it
        // applies to this request.
        umShareAPI.setShareConfig(mShareConfig);//设置友盟的配置
        umShareAPI.getPlatformInfo(this, SHARE_MEDIA.QQ, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                // "1" marks QQ, and login turns it into "qq".
                loginByThird("1", map);
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                // Only an error whose message contains the not-installed text shows a toast; every
                // other error passes silently.
                if (!TextUtils.isEmpty(throwable.getMessage()) && throwable.getMessage().contains("没有安装应用")) {
                    Toast.makeText(LoginActivity.this, "请安装微信应用后重试！", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {
                Toast.makeText(LoginActivity.this, "取消了", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Called from clickLogin's permission callback, so WeChat is the login path the screen starts.
     */
    private void authWeChat() {
        UMShareConfig mShareConfig = new UMShareConfig();
        mShareConfig.isNeedAuthOnGetUserInfo(true);
        UMShareAPI umShareAPI = UMShareAPI.get(this);
        umShareAPI.setShareConfig(mShareConfig);//设置友盟的配置
        umShareAPI.getPlatformInfo(this, SHARE_MEDIA.WEIXIN, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {

            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                // "0" marks WeChat; login sends "wechat" for any type other than "1".
                loginByThird("0", map);
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                // A failed WeChat authorization is only logged, and the user sees nothing.
                LogUtil.d("失败：" + throwable.getMessage());
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {
                Toast.makeText(LoginActivity.this, "您已取消授权！", Toast.LENGTH_LONG).show();
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Umeng gets the result of the WeChat or QQ screen through this call and then fires the
        // listener's onComplete, onError or onCancel.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    //type 0微信 1qq
    private void loginByThird(String type, Map<String, String> map) {
        // Serializing the map to JSON and reading it back lets Gson copy the keys that match
        // ThirdOauthDataBean's fields, so openid, name, iconurl and unionid come from the
        // platform's user info.
        ThirdOauthDataBean thirdBean = GsonUtils.getInstance().fromJson(GsonUtils.getInstance().toJson(map), ThirdOauthDataBean.class);
        thirdBean.setType(type);
        // Saved under "thirdData" before the request goes out, so it stays stored even if the
        // server login fails.
        JsonPreference.getInstance().storeData("thirdData", thirdBean);
        login(thirdBean);
    }

    void login(ThirdOauthDataBean bean) {
        // The type code maps to the server's platform name, e.g. bean type "1" gives "qq", while
        // "0" or any other value gives "wechat".
        String type = "wechat";
        if (TextUtils.equals(bean.getType(), "1")) {
            type = "qq";
        }

        // The dialog shown here is closed in onFinish, which runs after both success and failure.
        showWaitingDialog(false);
        // Any reference_id kept in UserPreference goes along with the login request.
        Long referenceId = UserPreference.getInstance().getLong("reference_id");
        Call<OauthBean> call = iAccountApiService.loginThird(type, bean.getOpenid(), bean.getName(), bean.getIconurl(), referenceId, bean.getUnionid());
        call.enqueue(new RequestCallBack<OauthBean>() {
            @Override
            public void onFinish() {
                super.onFinish();
                dismissWaitingDialog();
            }

            @Override
            public void onSuccess(OauthBean oauthBean) {
                super.onSuccess(oauthBean);
                saveData(oauthBean);
            }

            @Override
            public void onFailure(int code, BaseBean errorBean) {
                super.onFailure(code, errorBean);
                // The server's own error message is shown as is.
                Toast.makeText(LoginActivity.this, errorBean.message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void saveData(OauthBean oauthBean) {
        // Token, signed-in flag, member_id and the member bean are all stored before any
        // navigation, so the next screen reads a complete session.
        UserPreference.getInstance().setAccessToken(oauthBean.getData().getAccessToken());
        UserPreference.getInstance().signIn();
        UserPreference.getInstance().setLong("member_id", oauthBean.getData().getMember().getId());
        MemberBean memberBean = new MemberBean();
        memberBean.setData(oauthBean.getData().getMember());
        JsonPreference.getInstance().storeData("member", memberBean);

        // A nonzero store_id marks a waiting shop QR flow; it is reset to 0 before that screen
        // opens, so the flow runs only once.
        long storeId = UserPreference.getInstance().getLong("store_id");
        //多多商家二维码登录逻辑
        if (storeId != 0) {
            UserPreference.getInstance().setLong("store_id", 0);
            Intent intent = new Intent(LoginActivity.this, DuoduoShopQrcodeActivity.class);
            intent.putExtra("id", storeId);
            startActivity(intent);
            finish();
        } else if (TextUtils.isEmpty(oauthBean.getData().getMember().getPhone())) {//判断手机号是否为空
            Intent intent = new Intent(LoginActivity.this, InfoCompleteActivity.class);
            startActivity(intent);
            finish();
        } else {
            // Only this plain case reports RESULT_OK to the screen that started login.
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and @OnClick handlers to this activity's views.
        ButterKnife.bind(this);
    }

    /**
     * 启动当前Activity
     *
     * @param context
     */
    public static void startActivity(Context context) {
        // Opens login without waiting for a result, so setResult in saveData reaches no caller on
        // this path.
        Intent intent = new Intent(context, LoginActivity.class);
        context.startActivity(intent);
    }
}

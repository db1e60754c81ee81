/*
 * Lets a member fill in or edit a profile (name, sex, area and phone) and submit it to the account
 * API. With intent extra type 0, the form is prefilled from member data and third-party login data
 * cached in JsonPreference, and a phone and SMS code are both required. Any other type loads the
 * member from the server, and changing the phone becomes optional. The SMS button starts a
 * countdown in ProjectApplication, which calls back into onDownTimer and onFinish to lock and then
 * unlock the button. A successful save returns RESULT_OK and closes the screen.
 */
package com.minevio.guojijsj.ui.account;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.dorrovo.base.bean.BaseBean;
import com.dorrovo.base.listener.RequestCallBack;
import com.dorrovo.base.preference.JsonPreference;
import com.dorrovo.base.utils.PhoneUtils;
import com.dorrovo.base.utils.RetrofitUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.minevio.guojijsj.ProjectApplication;
import com.minevio.guojijsj.R;
import com.minevio.guojijsj.api.IAccountApiService;
import com.minevio.guojijsj.base.BasePickerCityActivity;
import com.minevio.guojijsj.ui.account.bean.MemberBean;
import com.minevio.guojijsj.ui.account.bean.ThirdOauthDataBean;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * Implements the city picker callback for the area field and the application countdown listener
 * for the SMS button.
 */
public class InfoCompleteActivity extends BasePickerCityActivity implements BasePickerCityActivity.OnPickerSelectedCityListener, ProjectApplication.CountDownTimerListener {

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
    @BindView(R.id.tv_sex)
    TextView tvSex;
    @BindView(R.id.rlt_sex)
    RelativeLayout rltSex;
    @BindView(R.id.tv_area)
    TextView tvArea;
    @BindView(R.id.tv_area_hint)
    TextView tvAreaHint;
    @BindView(R.id.rlt_area)
    RelativeLayout rltArea;
    @BindView(R.id.sdv_logo)
    SimpleDraweeView sdvLogo;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.tv_phone_hint)
    TextView tvPhoneHint;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.tv_code)
    TextView tvCode;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.tv_complete)
    TextView tvComplete;

    // 0-第三方登录后填写资料; 其他-修改资料(可更换手机号)
    int type;
    OptionsPickerView sexOptions;
    List<String> sexes;

    /**
     * The member whose avatar complete sends back; it comes from the cache in mode 0 or from
     * getData otherwise.
     */
    MemberBean memberBean;
    ThirdOauthDataBean thirdOauthDataBean;

    IAccountApiService iAccountApiService;

    @Override
    protected int getContentViewResId() {
        return R.layout.account_activity_info_complete;
    }

    @Override
    protected void initData() {
        // A missing extra defaults to 0, the fill-in mode.
        type = getIntent().getIntExtra("type", 0);

        // Used by getData, clickSendSms and complete, so none of them may run before initData.
        iAccountApiService = RetrofitUtils.getRetrofit().create(IAccountApiService.class);
        setOnPickerSelectedCityListener(this);
        // The callback indexes sexes by the first column, so index 1 sets 女; sexes is filled
        // below, before the picker can be shown.
        sexOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                tvSex.setText(sexes.get(options1));
            }
        })
                .setTitleText("性别选择")
                .setSubmitText("确定")
                .setCancelText("取消")
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(20)
                .build();
        sexes = new ArrayList<>();
        sexes.add("男");
        sexes.add("女");
        sexOptions.setPicker(sexes);

        if (type == 0) {
            // Both objects are read from the cache under these keys and dereferenced directly
            // below, so this mode expects them to have been stored.
            memberBean = JsonPreference.getInstance().extractData("member", MemberBean.class);
            thirdOauthDataBean = JsonPreference.getInstance().extractData("thirdData", ThirdOauthDataBean.class);
            tvToolbarTitle.setText("填写资料");

            if (!TextUtils.isEmpty(thirdOauthDataBean.getGender())) {
                tvSex.setText(thirdOauthDataBean.getGender());
            }

            // The area is shown only when both parts exist, joined with no separator: province 广东
            // and city 深圳 give 广东深圳.
            if (!TextUtils.isEmpty(thirdOauthDataBean.getProvince()) && !TextUtils.isEmpty(thirdOauthDataBean.getCity()))
                tvArea.setText(thirdOauthDataBean.getProvince() + thirdOauthDataBean.getCity());
            if (!TextUtils.isEmpty(memberBean.getData().getAvatar())) {
                sdvLogo.setImageURI(memberBean.getData().getAvatar());
            }
            etName.setText(memberBean.getData().getName());
        } else {
            String title = getIntent().getStringExtra("title");
            if (!TextUtils.isEmpty(title))
                tvToolbarTitle.setText(title);
            // The form is filled only when the request succeeds, through setData.
            getData();
        }
    }

    void getData() {
        Call<MemberBean> memberBeanCall = iAccountApiService.get();
        memberBeanCall.enqueue(new RequestCallBack<MemberBean>() {
            @Override
            public void onSuccess(MemberBean bean) {
                super.onSuccess(bean);
                memberBean = bean;
                setData();
            }
        });

    }

    void setData() {
        // Server code 0 maps to 男 and 1 to 女; any other value leaves the sex text unchanged.
        if (TextUtils.equals(memberBean.getData().getSex(), "0")) {
            tvSex.setText("男");
        } else if (TextUtils.equals(memberBean.getData().getSex(), "1")) {
            tvSex.setText("女");
        }
        if (!TextUtils.isEmpty(memberBean.getData().getArea())) {
            tvArea.setText(memberBean.getData().getArea());
        }
        if (!TextUtils.isEmpty(memberBean.getData().getAvatar())) {
            sdvLogo.setImageURI(memberBean.getData().getAvatar());
        }
        etName.setText(memberBean.getData().getName());
        // In edit mode this field takes a new number, and complete treats an empty field as
        // keeping the current one.
        etPhone.setHint("新的手机号");
    }

    @Override
    protected void initViews() {

    }

    @OnClick(R.id.tv_code)
    void clickSendSms() {
        // The trimmed number is stored in the phone field, and the SMS is requested only when
        // PhoneUtils.matchTel accepts it.
        phone = etPhone.getText().toString().trim();
        boolean isVerify = PhoneUtils.matchTel(phone);
        if (!isVerify) {
            Toast.makeText(this, "请输入手机号码", Toast.LENGTH_SHORT).show();
        }

        if (isVerify) {
            showWaitingDialog("正在发送...", false);
            Call<BaseBean> call = iAccountApiService.send(phone);
            call.enqueue(new RequestCallBack<BaseBean>() {
                @Override
                public void onFinish() {
                    super.onFinish();
                    // This onFinish belongs to the request callback, not to the countdown listener
                    // method of the same name below.
                    dismissWaitingDialog();
                }

                @Override
                public void onSuccess(BaseBean baseBean) {
                    super.onSuccess(baseBean);
                    // The countdown starts only after the server accepts the send, so a failed
                    // send leaves the button usable.
                    ProjectApplication.getInstance().startCountDownTime(InfoCompleteActivity.this);
                    Toast.makeText(InfoCompleteActivity.this, "发送成功", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onFailure(int code, BaseBean errorBean) {
                    super.onFailure(code, errorBean);
                    Toast.makeText(InfoCompleteActivity.this, errorBean.message, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    @OnClick(R.id.iv_toolbar_left)
    public void back() {

        finish();
    }

    /**
     * 选择区域
     */
    @OnClick(R.id.rlt_area)
    public void clickArea() {
        showCityPickerView();
    }

    @OnClick(R.id.rlt_sex)
    public void clickSex() {
        sexOptions.show();
    }

    /**
     * Written by clickSendSms; complete declares its own local phone and reads etPhone again.
     */
    String phone;

    @OnClick(R.id.tv_complete)
    public void complete() {
        // Checks run in order (name, sex, area, then phone and code), and the first failure shows
        // a toast and stops.
        String name = etName.getText().toString();
        if (TextUtils.isEmpty(name)) {
            Toast.makeText(this, "用户名不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        String sex = tvSex.getText().toString();
        if (TextUtils.isEmpty(sex)) {
            Toast.makeText(this, "请选择性别", Toast.LENGTH_SHORT).show();
            return;
        }
        // Any sex text other than 男 is sent as 1, mirroring the mapping in setData.
        if (TextUtils.equals(sex, "男")) {
            sex = "0";
        } else {
            sex = "1";
        }
        String area = tvArea.getText().toString();
        if (TextUtils.isEmpty(area)) {
            Toast.makeText(this, "请选择地区", Toast.LENGTH_SHORT).show();
            return;
        }
        String phone = etPhone.getText().toString();
        String code = etCode.getText().toString();
        // Type 0 requires both phone and code; otherwise the phone is optional, but a phone that
        // is given needs a code too.
        if (type == 0) {
            if (TextUtils.isEmpty(phone)) {
                Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show();
                return;
            }
            if (TextUtils.isEmpty(code)) {
                Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show();
                return;
            }
        } else {
            if (!TextUtils.isEmpty(phone) && TextUtils.isEmpty(code)) {
                Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        // In edit mode the member arrives from getData; until it has (or when it failed) nothing is sent.
        if (memberBean == null) {
            Toast.makeText(this, "资料加载中，请稍后再试", Toast.LENGTH_SHORT).show();
            return;
        }
        showWaitingDialog(false);
        // This screen never edits the avatar, so the member's current avatar is sent back
        // unchanged.
        Call<BaseBean> call = iAccountApiService.completeInfo(name, memberBean.getData().getAvatar(), sex, area, "1", phone, code);
        call.enqueue(new RequestCallBack<BaseBean>() {
            @Override
            public void onFinish() {
                super.onFinish();
                dismissWaitingDialog();
            }

            @Override
            public void onSuccess(BaseBean baseBean) {
                super.onSuccess(baseBean);
                Toast.makeText(InfoCompleteActivity.this, "保存成功！", Toast.LENGTH_SHORT).show();
                // This is the only place the screen sets a result, and it happens only after a
                // successful save.
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onFailure(int code, BaseBean errorBean) {
                super.onFailure(code, errorBean);
                Toast.makeText(InfoCompleteActivity.this, errorBean.message, Toast.LENGTH_SHORT).show();
            }
        });
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields; every view access in this class depends on this call.
        ButterKnife.bind(this);
    }

    @Override
    public void onSelected(String province, String city, String area) {
        // The picked names are joined with no separator: 广东省, 深圳市 and 南山区 give 广东省深圳市南山区, which
        // complete then sends as the area.
        tvArea.setText(province + city + area);
    }

    @Override
    public void onDownTimer(int residueSecond) {
        // Runs on each countdown tick with the remaining seconds; for example, 42 shows 42秒后.
        tvCode.setText(residueSecond + "秒后");
        // The isEnabled check applies the grey disabled style only on the first tick.
        if (tvCode.isEnabled()) {
            tvCode.setEnabled(false);
            tvCode.setBackgroundResource(R.drawable.button_item_shape_grey_empty_4dp);
            tvCode.setTextColor(getResources().getColor(R.color.txt_grey));
        }
    }

    @Override
    public void onFinish() {
        // Only the style and enabled state change here; the text keeps the last countdown value.
        tvCode.setBackgroundResource(R.drawable.button_item_shape_theme_empty_4dp);
        tvCode.setEnabled(true);
        tvCode.setTextColor(getResources().getColor(R.color.theme_color));
    }
}

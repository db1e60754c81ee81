package com.minevio.guojijsj.ui.index;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorrovo.base.activity.BaseActivity;
import com.dorrovo.base.listener.RequestCallBack;
import com.dorrovo.base.preference.UserPreference;
import com.dorrovo.base.utils.RetrofitUtils;
import com.dorrovo.base.view.MeasureHeightGridView;
import com.minevio.guojijsj.R;
import com.minevio.guojijsj.api.IAccountApiService;
import com.minevio.guojijsj.ui.account.LoginActivity;
import com.minevio.guojijsj.ui.account.bean.MemberBean;
import com.minevio.guojijsj.ui.bean.MyBeanActivity;
import com.minevio.guojijsj.ui.duoduo.DuoduoShopActivity;
import com.minevio.guojijsj.ui.group.GroupGuideActivity;
import com.minevio.guojijsj.ui.group.GroupListActivity;
import com.minevio.guojijsj.ui.group.MyGroupActivity;
import com.minevio.guojijsj.ui.group.UpgradeGroupActivity;
import com.minevio.guojijsj.ui.main.adapter.ChannelAdapter;
import com.minevio.guojijsj.ui.main.bean.ChannelBean;
import com.minevio.guojijsj.ui.mine.FansActivity;
import com.minevio.guojijsj.ui.niwopin.NiwopinDetailActivity;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class ChannelActivity extends BaseActivity {

    /**
     * Created in initData from the shared Retrofit instance and used by getData to fetch the
     * member.
     */
    IAccountApiService iAccountApiService;
    ChannelAdapter channelAdapter;

    /**
     * Holds the last member reply from getData. It is null until the first reply arrives, and
     * entry 8 sets it back to null after opening the group upgrade screen, so entry 8 cannot
     * decide again until a new reply comes in.
     */
    MemberBean memberBean;


    @Override
    protected int getContentViewResId() {
        return R.layout.index_activity_channel;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetches member data each time the screen comes back to the front, so data that changed
        // while another screen was open is picked up before the next tap on entry 8.
        getData();
    }

    @Override
    protected void initData() {
        iAccountApiService = RetrofitUtils.getRetrofit().create(IAccountApiService.class);

        tvToolbarTitle.setText("全部应用");

        channelAdapter = new ChannelAdapter(this);
        gridView.setAdapter(channelAdapter);


        List<ChannelBean> channelBeans = new ArrayList<>();

        for (int i = 0; i < 9; i++) {
            // Both start empty, but every i from 0 to 8 has a case, so no entry keeps these
            // defaults.
            String name = "";
            String url = "";
            switch (i) {
                case 0:
                    name = "送多多";
                    url = "res://" + getPackageName() + "/" + R.mipmap.channel_duoduo;
                    break;
                case 1:
                    name = "你我拼";
                    url = "res://" + getPackageName() + "/" + R.mipmap.channel_niwopin;
                    break;
                case 2:
                    name = "群导图";
                    url = "res://" + getPackageName() + "/" + R.mipmap.channel_group_map;
                    break;
                case 3:
                    name = "群主大会";
                    url = "res://" + getPackageName() + "/" + R.mipmap.channel_group_meeting;
                    break;
                case 4:
                    name = "直营";
                    url = "res://" + getPackageName() + "/" + R.mipmap.channel_direct;
                    break;
                case 5:
                    name = "金豆中心";
                    url = "res://" + getPackageName() + "/" + R.mipmap.channel_bean;
                    break;
                case 6:
                    name = "我的粉丝";
                    url = "res://" + getPackageName() + "/" + R.mipmap.channel_fans;
                    break;
                case 7:
                    name = "加入金商机";
                    url = "res://" + getPackageName() + "/" + R.mipmap.channel_join;
                    break;
                case 8:
                    name = "成为群主";
                    url = "res://" + getPackageName() + "/" + R.mipmap.channel_group_owner;
                    break;

            }
            channelBeans.add(new ChannelBean(name, url));
        }
        // Hands the whole list to the adapter in one call, replacing what it held.
        channelAdapter.replaceAll(channelBeans);

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions 0 to 4 open their screens directly. Positions 5 to 8 first check
                // sign-in and open the login screen instead when the user is signed out.
                switch (position) {
                    case 0:                                                 //送多多
                        startActivity(new Intent(ChannelActivity.this, DuoduoShopActivity.class));
                        break;
                    case 1:                                                 //你我拼
                        startActivity(new Intent(ChannelActivity.this, NiwopinDetailActivity.class));
                        break;
                    case 2:                                                 //群导图
                        startActivity(new Intent(ChannelActivity.this, GroupGuideActivity.class));
                        break;
                    case 3:                                                 //群主大会
                        startActivity(new Intent(ChannelActivity.this, GroupListActivity.class));
                        break;
                    case 4:                                                 //直营
                        startActivity(new Intent(ChannelActivity.this, ArticleListActivity.class));
                        break;
                    case 5:                                                 //金豆中心
                        if (UserPreference.getInstance().isSignIn()) {
                            startActivity(new Intent(ChannelActivity.this, MyBeanActivity.class));
                        } else {
                            LoginActivity.startActivity(ChannelActivity.this);
                        }
                        break;
                    case 6:                                                 //我的粉丝
                        if (UserPreference.getInstance().isSignIn()) {
                            startActivity(new Intent(ChannelActivity.this, FansActivity.class));
                        } else {
                            LoginActivity.startActivity(ChannelActivity.this);
                        }
                        break;
                    case 7:                                                 //加入金商机
                        if (UserPreference.getInstance().isSignIn()) {
                            startActivity(new Intent(ChannelActivity.this, UserUpgradeActivity.class));
                        } else {
                            LoginActivity.startActivity(ChannelActivity.this);
                        }
                        break;
                    case 8:                                                 //成为群主
                        if (UserPreference.getInstance().isSignIn()) {
                            // Member data can be missing because the fetch started in onResume has
                            // not replied yet, did not succeed, or was cleared below. This branch
                            // opens no screen itself; getData's onFinish closes the dialog, and
                            // the user then has to tap again.
                            if (memberBean == null || memberBean.getData() == null) {
                                // 用户信息尚未获取，重新获取
                                showWaitingDialog();
                                getData();
                            } else {
                                // A null status or the exact string none opens the upgrade screen.
                                // Any other value opens the user's group screen: for example, a
                                // status of pending goes to MyGroupActivity, and none goes to
                                // UpgradeGroupActivity.
                                if (memberBean.getData().getVerifyStatus() != null && !TextUtils.equals(memberBean.getData().getVerifyStatus(), "none")) {
                                    startActivity(new Intent(ChannelActivity.this, MyGroupActivity.class));
                                } else {
                                    startActivity(new Intent(ChannelActivity.this, UpgradeGroupActivity.class));
                                    // Clearing the member forces a fresh fetch before entry 8 can
                                    // decide again, instead of reusing the status read before the
                                    // upgrade screen was shown.
                                    memberBean = null;
                                }
                            }
                        } else {
                            LoginActivity.startActivity(ChannelActivity.this);
                        }
                        break;
                }
            }
        });
    }

    /**
     * Does nothing when the user is signed out, so no request is made and no callback runs. Entry
     * 8 only calls it after confirming sign-in, so its waiting dialog is followed by this request.
     */
    void getData() {
        if (UserPreference.getInstance().isSignIn()) {
            Call<MemberBean> call = iAccountApiService.get();
            call.enqueue(new RequestCallBack<MemberBean>() {
                @Override
                public void onFinish() {
                    super.onFinish();
                    // Closes the dialog that entry 8 shows while it waits for the member.
                    dismissWaitingDialog();
                }

                @Override
                public void onSuccess(MemberBean bean) {
                    super.onSuccess(bean);
                    // Replaces the stored member on each successful reply. A reply that does not
                    // succeed leaves the previous value in place, which may be null.
                    memberBean = bean;
                }
            });
        }
    }

    @Override
    protected void initViews() {
    }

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
    @BindView(R.id.grid_view)
    MeasureHeightGridView gridView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and the back-arrow click handler to this activity's layout
        // views.
        ButterKnife.bind(this);
    }

    @OnClick(R.id.iv_toolbar_left)
    void clickBack() {
        finish();
    }

}

/*
 * Shows the user's fans in tabs, one page for each entry of the rank list returned by the account
 * service. initData sets the title and starts the ranks() request. Only that request's success
 * path does anything further: it stores the RankBean, builds the pager adapter, links the
 * TabLayout to the ViewPager and jumps to the page index passed in the Intent extras. Until the
 * response arrives the pager has no adapter and the tabs stay empty.
 */
package com.minevio.guojijsj.ui.mine;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorrovo.base.activity.BaseActivity;
import com.dorrovo.base.listener.RequestCallBack;
import com.dorrovo.base.utils.RetrofitUtils;
import com.minevio.guojijsj.R;
import com.minevio.guojijsj.api.IAccountApiService;
import com.minevio.guojijsj.ui.index.bean.RankBean;
import com.minevio.guojijsj.ui.mine.adapter.FansPagerAdapter;

import retrofit2.Call;

public class FansActivity extends BaseActivity {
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
    @BindView(R.id.lv_tab)
    TabLayout lvTab;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.vp)
    ViewPager vp;

    IAccountApiService iAccountApiService;

    /**
     * Set only in the ranks() success callback, just before setData reads it.
     */
    RankBean rankBean;
    FansPagerAdapter pagerAdapter;

    @Override
    protected int getContentViewResId() {
        return R.layout.mine_activity_fans;
    }

    @Override
    protected void initData() {
        tvToolbarTitle.setText("我的粉丝");
        iAccountApiService = RetrofitUtils.getRetrofit().create(IAccountApiService.class);
        getLevel();
    }

    @Override
    protected void initViews() {

    }


    @OnClick(R.id.iv_toolbar_left)
    void clickBack(){
        finish();
    }

    private void setData() {
        // The adapter is built from the rank list, so the number of pages and tabs follows the
        // number of entries in rankBean.getData().
        pagerAdapter = new FansPagerAdapter(getSupportFragmentManager(), rankBean.getData());
        vp.setAdapter(pagerAdapter);
        // With autoRefresh false, the tabs are not rebuilt by themselves if the adapter's data
        // changes later.
        lvTab.setupWithViewPager(vp, false);
        Bundle bundle = getIntent().getExtras();
        if (null!=bundle){
            // getInt returns 0 when "page" is absent, so extras without it open the first tab;
            // true animates the scroll to the chosen page.
            vp.setCurrentItem(bundle.getInt("page"),true);
        }
    }

    private void getLevel() {
        Call<RankBean> call = iAccountApiService.ranks();
        call.enqueue(new RequestCallBack<RankBean>() {
            @Override
            public void onSuccess(RankBean bean) {
                super.onSuccess(bean);
                rankBean = bean;
                setData();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
}

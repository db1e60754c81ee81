/*
 * Shows the bean centre: the member's balance and the latest bean income and exchange records, all
 * in one RecyclerView driven by MyBeanAdapter. Each onResume sends three requests at once: the
 * member record, reward records and cash_bean records. Each reply goes to its own adapter setter,
 * so the parts can fill in in any order. Failures have no handler here, so whatever the adapter
 * already holds stays on screen.
 */
package com.minevio.guojijsj.ui.bean;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorrovo.base.activity.BaseActivity;
import com.dorrovo.base.listener.RequestCallBack;
import com.dorrovo.base.utils.RetrofitUtils;
import com.minevio.guojijsj.R;
import com.minevio.guojijsj.api.IAccountApiService;
import com.minevio.guojijsj.ui.account.bean.MemberBean;
import com.minevio.guojijsj.ui.bean.adapter.MyBeanAdapter;
import com.minevio.guojijsj.ui.bean.bean.RecordBean;

import retrofit2.Call;

public class MyBeanActivity extends BaseActivity {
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
    @BindView(R.id.rv)
    RecyclerView rv;
    MyBeanAdapter myBeanAdapter;

    /**
     * Latest member record from getData, also handed to the adapter.
     */
    MemberBean memberBean;

    @Override
    protected int getContentViewResId() {
        return R.layout.bean_activity_my;
    }

    @Override
    protected void initData() {
        iAccountApiService = RetrofitUtils.getRetrofit().create(IAccountApiService.class);
        tvToolbarTitle.setText("金豆中心");
        myBeanAdapter = new MyBeanAdapter(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rv.setAdapter(myBeanAdapter);
        rv.setLayoutManager(linearLayoutManager);
    }

    /**
     * Fetching on every resume, not only in initData, lets changes made on another screen, such as
     * an exchange, show up when the user comes back.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getData();
    }

    @Override
    protected void initViews() {
        //去除更新过渡动画
        rv.getItemAnimator().setChangeDuration(0);
    }

    void getData() {
        Call<MemberBean> memberCall = iAccountApiService.get();
        memberCall.enqueue(new RequestCallBack<MemberBean>() {
            @Override
            public void onSuccess(MemberBean bean) {
                super.onSuccess(bean);
                memberBean = bean;
                myBeanAdapter.setMemberBean(memberBean);
            }
        });

        //获取近期获得金豆
        Call<RecordBean> rewardCall = iAccountApiService.beans(1, 3, "reward");
        rewardCall.enqueue(new RequestCallBack<RecordBean>() {
            @Override
            public void onSuccess(RecordBean recordBean) {
                super.onSuccess(recordBean);
                myBeanAdapter.setRecordGetBean(recordBean);
            }
        });

        //获取近期金豆提现记录
        Call<RecordBean> cashCall = iAccountApiService.beans(1, 3, "cash_bean");
        cashCall.enqueue(new RequestCallBack<RecordBean>() {
            @Override
            public void onSuccess(RecordBean recordBean) {
                super.onSuccess(recordBean);
                myBeanAdapter.setRecordCashBean(recordBean);
            }
        });


    }

    @OnClick(R.id.iv_toolbar_left)
    void clickBack() {
        // Closes the screen with no result set.
        finish();
    }
}

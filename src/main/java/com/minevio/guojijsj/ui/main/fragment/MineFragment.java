/*
 * Shows the profile tab: a RecyclerView fed by MineAdapter with member data, member messages and
 * the newest order express record. initViews finds the list and the settings button. initData
 * creates the three API services and the adapter, and onResume's requests depend on these fields.
 * Every onResume reloads member, messages and express data; the member and message requests run
 * only when signed in, and the signed-out state clears the adapter's member. The settings button
 * opens settings when signed in and login otherwise.
 */
package com.minevio.guojijsj.ui.main.fragment;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dorrovo.base.bean.BaseBean;
import com.dorrovo.base.fragment.BaseFragment;
import com.dorrovo.base.listener.RequestCallBack;
import com.dorrovo.base.preference.JsonPreference;
import com.dorrovo.base.preference.UserPreference;
import com.dorrovo.base.utils.LogUtil;
import com.dorrovo.base.utils.RetrofitUtils;
import com.minevio.guojijsj.R;
import com.minevio.guojijsj.api.IAccountApiService;
import com.minevio.guojijsj.api.IMessageApiService;
import com.minevio.guojijsj.api.IOrderApiService;
import com.minevio.guojijsj.ui.account.LoginActivity;
import com.minevio.guojijsj.ui.account.bean.MemberBean;
import com.minevio.guojijsj.ui.main.adapter.MineAdapter;
import com.minevio.guojijsj.ui.main.bean.MessageListBean;
import com.minevio.guojijsj.ui.mine.SettingActivity;
import com.minevio.guojijsj.ui.order.bean.OrderExpressBean;

import retrofit2.Call;

public class MineFragment extends BaseFragment {

    IMessageApiService iMessageApiService;
    IAccountApiService iAccountApiService;
    IOrderApiService iOrderApiService;
    RecyclerView rv;

    View lltSetting;

    MineAdapter mineAdapter;

    /**
     * Last fetched member, or null when signed out; setData pushes it to the adapter.
     */
    MemberBean memberBean;

    @Override
    protected int getContentViewResId() {
        return R.layout.main_fragment_mine;
    }

    @Override
    protected void initViews(View root) {
        rv = root.findViewById(R.id.rv);
        lltSetting = root.findViewById(R.id.llt_setting);

        lltSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickSetting();
            }
        });
        // Change animations are turned off so that the repeated updates from onResume redraw
        // without a cross-fade.
        rv.getItemAnimator().setChangeDuration(0);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The three requests are independent and asynchronous, and each one writes its own part of
        // the adapter when it returns.
        getData();
        getMessage();
        getWuliu();
    }

    @Override
    protected void initData() {
        iMessageApiService = RetrofitUtils.getRetrofit().create(IMessageApiService.class);
        iAccountApiService = RetrofitUtils.getRetrofit().create(IAccountApiService.class);
        iOrderApiService = RetrofitUtils.getRetrofit().create(IOrderApiService.class);

        // The adapter is created here and not in initViews, so getData, getMessage and getWuliu
        // depend on initData having run first.
        mineAdapter = new MineAdapter(getActivity());

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        rv.setAdapter(mineAdapter);
        rv.setLayoutManager(linearLayoutManager);

        getMessage();
    }


    /**
     * 获取最新物流
     */
    void getWuliu() {

        // Fetched whatever the sign-in state, unlike the member and message requests; only a
        // successful response updates the adapter.
        Call<OrderExpressBean> call = iOrderApiService.getOrderExpressNewest();
        call.enqueue(new RequestCallBack<OrderExpressBean>() {
            @Override
            public void onSuccess(OrderExpressBean orderExpressBean) {
                super.onSuccess(orderExpressBean);

                mineAdapter.setOrderExpressBean(orderExpressBean);

            }
        });
    }

    /**
     * 获取消息
     */
    void getMessage() {

        // When signed out, no request is sent, so the adapter keeps whatever message list it
        // already had.
        if (UserPreference.getInstance().isSignIn()) {
            Call<MessageListBean> call = iMessageApiService.memberMessage(1, 2);
            call.enqueue(new RequestCallBack<MessageListBean>() {
                @Override
                public void onFinish() {
                    super.onFinish();
                }

                @Override
                public void onSuccess(MessageListBean messageListBean) {
                    super.onSuccess(messageListBean);
                    mineAdapter.setMessageListBean(messageListBean);
                }

                @Override
                public void onFailure(int ret, BaseBean errorBean) {
                    super.onFailure(ret, errorBean);
                }
            });
        }

    }

    void getData() {

        // When signed out, the field and the adapter's member are cleared at once; when signed in,
        // the adapter waits for the server response.
        if (!UserPreference.getInstance().isSignIn()) {
            memberBean = null;
            mineAdapter.setMemberBean(null);
        } else {
            Call<MemberBean> call = iAccountApiService.get();
            call.enqueue(new RequestCallBack<MemberBean>() {
                @Override
                public void onSuccess(MemberBean bean) {
                    super.onSuccess(bean);

                    // Uses the same "member" key that MainFragment.getMember writes, so the stored
                    // copy is whichever response arrived last.
                    JsonPreference.getInstance().storeData("member", bean);
                    memberBean = bean;
                    setData();
                }
            });
        }

    }

    void setData() {
        mineAdapter.setMemberBean(memberBean);
    }

    void clickSetting() {

        LogUtil.d("clickSetting");

        // Settings requires sign-in; a signed-out user is sent to the login screen instead.
        if (UserPreference.getInstance().isSignIn()) {
            getActivity().startActivity(new Intent(getActivity(), SettingActivity.class));
        } else {
            LoginActivity.startActivity(getActivity());
        }
    }


}

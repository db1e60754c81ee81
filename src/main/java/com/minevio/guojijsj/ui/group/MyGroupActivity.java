/*
 * Shows the account's member details and the chat group from the mine endpoint, with that group
 * marked on a map. initData creates the account and chat group services and calls getData. Its
 * success callback stores the member reply, then getChatGroup fetches the group, and only that
 * reply triggers setData. Chaining the two requests this way guarantees memberBean is set before
 * setData reads both beans. The MapView gets the activity's lifecycle calls forwarded.
 */
package com.minevio.guojijsj.ui.group;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.dorrovo.base.activity.BaseActivity;
import com.dorrovo.base.listener.RequestCallBack;
import com.dorrovo.base.utils.RetrofitUtils;
import com.minevio.guojijsj.R;
import com.minevio.guojijsj.api.IAccountApiService;
import com.minevio.guojijsj.api.IChatGroupApiService;
import com.minevio.guojijsj.ui.account.bean.MemberBean;
import com.minevio.guojijsj.ui.group.bean.ChatGroupBean;
import com.minevio.guojijsj.ui.group.bean.ChatGroupDetailBean;

import retrofit2.Call;

/**
 * 我的群（自己管理）的群
 */
public class MyGroupActivity extends BaseActivity {

    @BindView(R.id.iv_toolbar_left)
    ImageView ivToolbarLeft;
    @BindView(R.id.tv_toolbar_left)
    TextView tvToolbarLeft;
    @BindView(R.id.tv_toolbar_title)
    TextView tvToolbarTitle;
    @BindView(R.id.tv_toolbar_right)
    TextView tvToolbarRight;
    @BindView(R.id.iv_toolbar_right)
    ImageView ivToolbarRight;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_wechat)
    TextView tvWechat;
    @BindView(R.id.tv_group_address)
    TextView tvGroupAddress;
    @BindView(R.id.tv_group_name)
    TextView tvGroupName;
    @BindView(R.id.tv_group_id)
    TextView tvGroupId;
    @BindView(R.id.map_view)
    MapView mapView;
    @BindView(R.id.tv_status)
    TextView tvStatus;

    IChatGroupApiService iChatGroupApiService;
    IAccountApiService iAccountApiService;

    /**
     * Member reply kept for setData, which reads name, mobile and verify status from it.
     */
    MemberBean memberBean;
    /**
     * Group reply kept for setData, which fills the group views and the marker from it.
     */
    ChatGroupDetailBean chatGroupDetailBean;

    @Override
    protected int getContentViewResId() {
        return R.layout.group_activity_my;
    }

    @Override
    protected void initData() {
        tvToolbarTitle.setText("我的群");

        iChatGroupApiService = RetrofitUtils.getRetrofit().create(IChatGroupApiService.class);
        iAccountApiService = RetrofitUtils.getRetrofit().create(IAccountApiService.class);

        getData();
    }

    void getData() {
        Call<MemberBean> call = iAccountApiService.get();
        call.enqueue(new RequestCallBack<MemberBean>() {

            @Override
            public void onSuccess(MemberBean memberBean) {
                super.onSuccess(memberBean);
                // Stored before the group request is sent, because setData reads it once that
                // request succeeds.
                MyGroupActivity.this.memberBean = memberBean;
                getChatGroup();
            }
        });
    }

    /**
     * Called only from getData's success callback, so the group is never fetched without member
     * data.
     */
    void getChatGroup() {
        Call<ChatGroupDetailBean> call = iChatGroupApiService.mine();
        call.enqueue(new RequestCallBack<ChatGroupDetailBean>() {


            @Override
            public void onSuccess(ChatGroupDetailBean bean) {
                super.onSuccess(bean);
                chatGroupDetailBean = bean;
                setData();
            }
        });
    }

    void setData() {
        tvName.setText(memberBean.getData().getName());
        tvPhone.setText(memberBean.getData().getMobile());
        // No WeChat account is filled in; the field always shows "--".
        tvWechat.setText("--");
        tvGroupId.setText(chatGroupDetailBean.getData().getGroupId());
        tvGroupName.setText(chatGroupDetailBean.getData().getName());
        tvGroupAddress.setText(chatGroupDetailBean.getData().getAddress());
        // The verifyStatus values "checking", "success" and "fail" map to the three labels.
        // TextUtils.equals accepts null, so a null status matches none of them and tvStatus keeps
        // its layout text, as it does for any other value.
        if (TextUtils.equals(memberBean.getData().getVerifyStatus(), "checking")) {
            tvStatus.setText("审核中");
        } else if (TextUtils.equals(memberBean.getData().getVerifyStatus(), "success")) {
            tvStatus.setText("已通过");
        } else if (TextUtils.equals(memberBean.getData().getVerifyStatus(), "fail")) {
            tvStatus.setText("已拒绝");
        }


        // The marker carries the group object, but no marker click listener is set on this screen.
        ChatGroupBean.DataBean chatGroup = chatGroupDetailBean.getData();
        LatLng latLng = new LatLng(chatGroup.getLatitude(), chatGroup.getLongitude());
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(latLng);
        markerOptions.title(chatGroup.getName());
        markerOptions.snippet(chatGroup.getAddress());
        markerOptions.visible(true);
        markerOptions.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_position_theme)));
        Marker marker = mapView.getMap().addMarker(markerOptions);
        marker.setObject(chatGroup);
        // Zooms to 15 first, then centres on the group; changeLatLng keeps the zoom just set.
        mapView.getMap().moveCamera(CameraUpdateFactory.zoomTo(15));
        mapView.getMap().moveCamera(CameraUpdateFactory.changeLatLng(latLng));
    }

    @Override
    protected void initViews() {

    }

    @OnClick(R.id.iv_toolbar_left)
    void clickBack() {
        finish();
    }

    /**
     * Forwarding these lifecycle calls lets the MapView run, pause and free its map along with the
     * activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }


    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The map also gets the saved state bundle, so it can restore itself after recreation.
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mapView.onCreate(savedInstanceState);
    }


}

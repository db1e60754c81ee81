/*
 * Map screen that lists chat groups returned for the device's location and lets the user join one.
 * initData creates the chat group API service and calls setMyLocation, which turns on the map's
 * location display and registers two listeners. Each location change stores the fix in myLocation
 * and starts getChatGroup, whose reply is kept in chatGroupBean and drawn by drawChatGroup as one
 * marker per group, each carrying its DataBean. A marker click has refreshData store that DataBean
 * in bean and fill the detail views. The toolbar's right icon then sends bean's id to the add
 * endpoint.
 */
package com.minevio.guojijsj.ui.group;

import android.graphics.BitmapFactory;
import android.location.Location;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.AMapUtils;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.MyLocationStyle;
import com.dorrovo.base.activity.BaseActivity;
import com.dorrovo.base.bean.BaseBean;
import com.dorrovo.base.listener.RequestCallBack;
import com.dorrovo.base.utils.LogUtil;
import com.dorrovo.base.utils.RetrofitUtils;
import com.minevio.guojijsj.R;
import com.minevio.guojijsj.api.IChatGroupApiService;
import com.minevio.guojijsj.ui.group.bean.ChatGroupBean;

import retrofit2.Call;

/**
 * 搜索周边群（附近）
 */
public class GroupGuideActivity extends BaseActivity {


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
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_distance)
    TextView tvDistance;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_group_id)
    TextView tvGroupId;
    @BindView(R.id.tv_group_name)
    TextView tvGroupName;
    @BindView(R.id.tv_group_wechat)
    TextView tvGroupWechat;
    @BindView(R.id.map_view)
    MapView mapView;

    IChatGroupApiService iChatGroupApiService;
    ChatGroupBean chatGroupBean;

    /**
     * The group picked by the last marker click; it stays null until then, which clickAdd checks.
     */
    ChatGroupBean.DataBean bean;
    /**
     * Latest location fix. It is set before any group request is made, so it is non-null whenever
     * markers exist.
     */
    Location myLocation;

    @Override
    protected int getContentViewResId() {
        return R.layout.group_activity_guide;
    }

    @Override
    protected void initData() {
        iChatGroupApiService = RetrofitUtils.getRetrofit().create(IChatGroupApiService.class);
        tvToolbarTitle.setText("群导图");

        setMyLocation();

    }

    /**
     * Enabling the location layer is what produces fixes; without it no location arrives and no
     * group is ever fetched.
     */
    void setMyLocation() {
        // 显示我的位置
        MyLocationStyle myLocationStyle;
        myLocationStyle = new MyLocationStyle();//初始化定位蓝点样式类
        myLocationStyle.myLocationType(0);
        myLocationStyle.interval(2000);
        mapView.getMap().setMyLocationStyle(myLocationStyle);//设置定位蓝点的Style
        mapView.getMap().setMyLocationEnabled(true);// 设置为true表示启动显示定位蓝点，false表示隐藏定位蓝点并不进行定位，默认是false。
        // Each new fix starts another group request, so the fetched list follows the device as it
        // moves.
        mapView.getMap().setOnMyLocationChangeListener(new AMap.OnMyLocationChangeListener() {
            @Override
            public void onMyLocationChange(Location location) {
                LogUtil.d("localh...");
                myLocation = location;
                getChatGroup();
            }
        });
        mapView.getMap().setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
            // 监听overlay点击事件
            @Override
            public boolean onMarkerClick(Marker marker) {
                refreshData(marker);
                return false;
            }

        });
    }

    private void refreshData(Marker marker) {
        // The cast holds because drawChatGroup attaches a ChatGroupBean.DataBean to every marker
        // it adds.
        bean = (ChatGroupBean.DataBean) marker.getObject();
        LatLng groupLatLng = new LatLng(bean.getLatitude(), bean.getLongitude());
        LatLng myLatLng = new LatLng(myLocation.getLatitude(), myLocation.getLongitude());
        // 根据群的经纬度与我的位置计算距离
        float distance = AMapUtils.calculateLineDistance(groupLatLng, myLatLng);
        // With area "A" and address "B" the title is "AB"; a null area leaves just the address.
        tvTitle.setText(bean.getArea() == null ? ("" + bean.getAddress()) : (bean.getArea() + bean.getAddress()));
        tvAddress.setText(bean.getAddress());
        tvGroupId.setText("群ID:" + bean.getGroupId());
        tvGroupName.setText("群昵称" + bean.getName());
        // The group carries no owner's WeChat account; shown as "--" as on MyGroupActivity.
        tvGroupWechat.setText("群主微信号：--");

        tvDistance.setText(distance + "米");

        // The camera recentres on the user, not on the chosen group.
        mapView.getMap().moveCamera(CameraUpdateFactory.changeLatLng(myLatLng));
    }

    void getChatGroup() {
        // Asks for page 1 with up to 20 groups, passing longitude before latitude in this call's
        // argument order.
        Call<ChatGroupBean> call = iChatGroupApiService.list(1, 20, myLocation.getLongitude(), myLocation.getLatitude());
        call.enqueue(new RequestCallBack<ChatGroupBean>() {


            @Override
            public void onSuccess(ChatGroupBean chatGroupBean) {
                super.onSuccess(chatGroupBean);
                GroupGuideActivity.this.chatGroupBean = chatGroupBean;
                drawChatGroup();
            }
        });
    }

    void drawChatGroup() {
        for (int i = 0; i < chatGroupBean.getData().size(); i++) {
            ChatGroupBean.DataBean chatGroup = chatGroupBean.getData().get(i);
            LatLng latLng = new LatLng(chatGroup.getLatitude(), chatGroup.getLongitude());
            MarkerOptions markerOptions = new MarkerOptions();
            markerOptions.position(latLng);
            markerOptions.title(chatGroup.getName());
            markerOptions.snippet(chatGroup.getAddress());
            markerOptions.visible(true);
            markerOptions.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_position_theme)));
            Marker marker = mapView.getMap().addMarker(markerOptions);

            // The attached object links the marker to its group, so refreshData can read it back
            // on click.
            marker.setObject(chatGroup);

        }
        // Zoom level 12 is applied once all markers are added, without moving the centre.
        mapView.getMap().moveCamera(CameraUpdateFactory.zoomTo(12));
    }

    @OnClick(R.id.iv_toolbar_left)
    void clickBack() {
        finish();
    }

    @OnClick(R.id.iv_toolbar_right)
    void clickAdd() {
        if (bean == null) {
            Toast.makeText(this, "请选择一个群", Toast.LENGTH_SHORT).show();
        } else {
            // The waiting dialog is closed only from this callback's onFinish.
            showWaitingDialog(false);
            Call<BaseBean> call = iChatGroupApiService.add(bean.getId());
            call.enqueue(new RequestCallBack<BaseBean>() {

                @Override
                public void onFinish() {
                    super.onFinish();
                    dismissWaitingDialog();
                }

                @Override
                public void onSuccess(BaseBean baseBean) {
                    super.onSuccess(baseBean);
                    Toast.makeText(GroupGuideActivity.this, "加入成功", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onFailure(int code, BaseBean baseBean) {
                    super.onFailure(code, baseBean);
                    // The failure toast shows the message from the server's reply body.
                    Toast.makeText(GroupGuideActivity.this, baseBean.message, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    @Override
    protected void initViews() {
    }

    /**
     * 生命周期方法
     */

    @Override
    protected void onStart() {
        super.onStart();

    }

    /**
     * AMap's MapView needs the activity's create, resume, pause, save and destroy calls forwarded
     * to it to show the map and release it.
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
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mapView.onCreate(savedInstanceState);
    }


}

/*
 * Collects a name, phone number, WeChat ID and a map-picked address, then sends an upgrade request
 * to the chat-group API. initData builds the API service and a reverse-geocoding search that
 * reports back to this activity, then sizes the map and turns on location display and tap
 * handling. A map tap stores the point in clickLatlng and starts an asynchronous address lookup.
 * onRegeocodeSearched writes the found address into the address field and redraws the marker
 * there. clickComplete validates the fields and submits the stored point as a coordinate string,
 * and the map view's lifecycle calls are forwarded from the activity's own.
 */
package com.minevio.guojijsj.ui.group;

import android.graphics.BitmapFactory;
import android.location.Location;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.MyLocationStyle;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.dorrovo.base.activity.BaseActivity;
import com.dorrovo.base.bean.BaseBean;
import com.dorrovo.base.listener.RequestCallBack;
import com.dorrovo.base.utils.DisplayUtil;
import com.dorrovo.base.utils.LogUtil;
import com.dorrovo.base.utils.RetrofitUtils;
import com.minevio.guojijsj.R;
import com.minevio.guojijsj.api.IChatGroupApiService;

import retrofit2.Call;

public class UpgradeGroupActivity extends BaseActivity implements GeocodeSearch.OnGeocodeSearchListener{

    @BindView(R.id.iv_toolbar_left)
    ImageView ivToolbarLeft;
    @BindView(R.id.tv_toolbar_left)
    TextView tvToolbarLeft;
    @BindView(R.id.tv_toolbar_right)
    TextView tvToolbarRight;
    @BindView(R.id.iv_toolbar_right)
    ImageView ivToolbarRight;
    @BindView(R.id.tv_toolbar_title)
    TextView tvToolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_wechat)
    EditText etWechat;
    @BindView(R.id.et_address)
    EditText etAddress;
    @BindView(R.id.map_view)
    MapView mapView;
    @BindView(R.id.tv_complete)
    TextView tvComplete;


    IChatGroupApiService iChatGroupApiService;
    GeocodeSearch geocoderSearch;
    Location myLocation;
    /**
     * Null until the first map tap. It is set before the address lookup starts, so setMarker and
     * clickComplete both use the latest tapped point.
     */
    LatLng clickLatlng;

    @Override
    protected int getContentViewResId() {
        return R.layout.group_activity_upgrade;
    }

    @Override
    protected void initData() {

        iChatGroupApiService = RetrofitUtils.getRetrofit().create(IChatGroupApiService.class);
        // The activity is the search listener, so both result callbacks below run for lookups
        // started here.
        geocoderSearch = new GeocodeSearch(this);
        geocoderSearch.setOnGeocodeSearchListener(this);
        tvToolbarTitle.setText("成为群主");
        // Only the layout params are changed here, so the map is as tall as
        // DisplayUtil.SCREEN_WIDTH_PIXELS.
        mapView.getLayoutParams().height=DisplayUtil.SCREEN_WIDTH_PIXELS;

        setMyLocation();

    }

    void setMyLocation(){
        MyLocationStyle myLocationStyle;
        myLocationStyle = new MyLocationStyle();
        // location type 0: only show the location point
        myLocationStyle.myLocationType(0);

        // Location updates are requested every 2000 ms while the blue-dot display is on.
        myLocationStyle.interval(2000);
        mapView.getMap().setMyLocationStyle(myLocationStyle);
        mapView.getMap().setMyLocationEnabled(true);
        mapView.getMap().setOnMyLocationChangeListener(new AMap.OnMyLocationChangeListener() {
            @Override
            public void onMyLocationChange(Location location) {
                LogUtil.d("localh...");
                // Keeps only the latest fix.
                myLocation=location;
            }
        });
        mapView.getMap().setOnMapClickListener(new AMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                // The dialog is closed in onRegeocodeSearched, which runs whatever result code the
                // lookup returns.
                showWaitingDialog(false);
                clickLatlng=latLng;
                LogUtil.d("onMapClick..."+latLng.longitude+":"+latLng.latitude);
                LatLonPoint latLonPoint = new LatLonPoint(latLng.latitude,latLng.longitude);
                // The search radius around the point is 200 metres. AMAP marks the point as being
                // in the map's own coordinate system, which is what a tap delivers.
                RegeocodeQuery regeocodeQuery = new RegeocodeQuery(latLonPoint,200,GeocodeSearch.AMAP);
                geocoderSearch.getFromLocationAsyn(regeocodeQuery);
            }
        });
    }
    /**
     * Clears every overlay on the map, so only one address marker is shown at a time. The marker
     * uses clickLatlng and the current address text, so it must be called after both are set, as
     * onRegeocodeSearched does.
     */
    void setMarker(){
        mapView.getMap().clear();
        MarkerOptions options = new MarkerOptions();
        options.position(clickLatlng);
        options.title("");
        options.snippet(etAddress.getText().toString());
        options.visible(true);
        options.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.icon_address_orange)));

        final Marker marker =  mapView.getMap().addMarker(options);
        marker.showInfoWindow();
    }

    @Override
    protected void initViews() {

    }


    /**
     * Fields are checked in this order: name, phone, WeChat, then address with point. The first
     * empty one shows its toast and stops the submit. TextUtils.isEmpty only rejects empty text,
     * so a value of spaces passes.
     */
    @OnClick(R.id.tv_complete)
    void clickComplete(){
        String name= etName.getText().toString();
        if(TextUtils.isEmpty(name)){
            Toast.makeText(this,"请输入真实姓名",Toast.LENGTH_SHORT).show();
            return;
        }
        String phone= etPhone.getText().toString();
        if(TextUtils.isEmpty(phone)){
            Toast.makeText(this,"请输入联系电话",Toast.LENGTH_SHORT).show();
            return;
        }
        String wechat= etWechat.getText().toString();
        if(TextUtils.isEmpty(wechat)){
            Toast.makeText(this,"请输入微信号",Toast.LENGTH_SHORT).show();
            return;
        }
        String address= etAddress.getText().toString();
        // A typed address with no tapped point has no coordinate to send.
        if(TextUtils.isEmpty(address) || clickLatlng == null){
            Toast.makeText(this,"请选择一个地址",Toast.LENGTH_SHORT).show();
            return;
        }
        // Closed again in onFinish, which runs on both success and failure.
        showWaitingDialog(false);

        // Sent as "latitude,longitude" of the tapped point, where the address was looked up. For
        // example, 31.2 and 121.5 give "31.2,121.5".
        String coordinate= clickLatlng.latitude+","+clickLatlng.longitude;
        // Arguments are passed in the order the service method expects: phone, name, address,
        // coordinate.
        Call<BaseBean> call = iChatGroupApiService.upgrade(phone,name,address,coordinate);
        call.enqueue(new RequestCallBack<BaseBean>() {
            @Override
            public void onFinish() {
                super.onFinish();
                dismissWaitingDialog();
            }



            // The toast shows the message the server sent in its error body.
            public void onFailure(int code, BaseBean errorBean) {
                super.onFailure(code, errorBean);
                Toast.makeText(UpgradeGroupActivity.this,errorBean.message,Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(BaseBean baseBean) {
                super.onSuccess(baseBean);
                Toast.makeText(UpgradeGroupActivity.this,"申请成功",Toast.LENGTH_SHORT).show();
                // The screen closes only after a successful reply. On failure it stays open with
                // the entered data.
                finish();


            }
        });



    }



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
    protected void onCreate(Bundle savedInstanceState)
    {
        // mapView is a bound field, so it is touched only after super.onCreate has run.
        super.onCreate(savedInstanceState);
        mapView.onCreate(savedInstanceState);
    }

    @OnClick(R.id.iv_toolbar_left)
    void clickBack(){
        finish();
    }


    /**
     * On result code 1000, the formatted address fills the field and the marker is redrawn. On any
     * other code, the field and marker keep their previous contents while clickLatlng already
     * holds the new tap.
     */
    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode) {

        dismissWaitingDialog();
        // 1000 is the success code of the search service
        if (rCode == 1000) {
            LogUtil.d(regeocodeResult.getRegeocodeAddress().getFormatAddress());
            etAddress.setText(regeocodeResult.getRegeocodeAddress().getFormatAddress());
            setMarker();

        }


    }

    /**
     * Forward geocoding is never started here, so this only closes the waiting dialog.
     */
    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {
        dismissWaitingDialog();

    }
}

/*
 * Wraps a single AMapLocationClient in a process-wide singleton that takes one-shot location fixes
 * and hands each result to a callback the caller supplies. init must run once with a Context
 * before getInstance, which otherwise throws. The constructor configures the client with the
 * options from getLocOption and attaches the inner listener. start requests a fix, and the
 * listener routes the result to onSuccess, onFailure or onError. The listener then stops the
 * client, so the next start begins a fresh request.
 */
package com.dorrovo.amap;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

public class AmapHelper {

    private AMapLocationClient locationClient;

    /**
     * Read by the inner listener; when it is null, results are dropped but the client is still
     * stopped.
     */
    private AMapLocationCallBack aMapLocationCallBack;

    public void setaMapLocationCallBack(AMapLocationCallBack aMapLocationCallBack) {
        this.aMapLocationCallBack = aMapLocationCallBack;
    }

    private static AmapHelper mInstance;

    private AmapHelper(Context context) {

        locationClient = new AMapLocationClient(context);
        locationClient.setLocationOption(getLocOption());
        locationClient.setLocationListener(new MyAMapLocationListener());
    }

    /**
     * Synchronized so that concurrent first calls create only one instance; later calls ignore
     * their Context.
     */
    public synchronized static void init(Context context) {
        if (mInstance == null) {
            mInstance = new AmapHelper(context);
        }
    }

    public static AmapHelper getInstance() {
        if (mInstance == null) {
            throw new RuntimeException("place in application init!");
        }
        return mInstance;
    }

    /**
     * Stopping first restarts a request that is still running instead of leaving it in place.
     */
    public void start() {
        if (isStarted()) {
            locationClient.stopLocation();
        }
        locationClient.startLocation();
    }

    public boolean isStarted() {
        return locationClient.isStarted();
    }

    public void stop() {
        if (locationClient.isStarted())
            locationClient.stopLocation();
    }

    private AMapLocationClientOption getLocOption() {
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // One fix per start call, returned with address data and not taken from the cache.
        option.setOnceLocation(true);
        option.setNeedAddress(true);
        option.setLocationCacheEnable(false);
        return option;
    }

    private class MyAMapLocationListener implements AMapLocationListener {

        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            if (aMapLocation != null) {
                // An error code of 0 counts as success; any other code goes to onFailure together
                // with the location, so the callback can read the error from it.
                if (aMapLocation.getErrorCode() == 0) {

                    if (aMapLocationCallBack != null) {
                        aMapLocationCallBack.onSuccess(aMapLocation);
                    }

                } else {
                    if (aMapLocationCallBack != null) {
                        aMapLocationCallBack.onFailure(aMapLocation);
                    }
                }
            } else {
                if (aMapLocationCallBack != null) {
                    aMapLocationCallBack.onError(null);
                }
            }
            // Runs after every outcome, so the request is always ended before the next start.
            stop();
        }
    }

    public interface AMapLocationCallBack {
        public void onSuccess(AMapLocation aMapLocation);

        public void onError(AMapLocation aMapLocation);

        public void onFailure(AMapLocation aMapLocation);
    }

}

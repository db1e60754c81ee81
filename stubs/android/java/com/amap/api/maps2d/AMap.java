// Stand-in for the AMap 2D map SDK's AMap: keeps markers, camera and listeners; "my location" is the
// device's last known fix from android.location.LocationManager.
package com.amap.api.maps2d;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.MyLocationStyle;

public class AMap {

    public interface OnMyLocationChangeListener {
        void onMyLocationChange(Location location);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    private final MapView mapView;
    private final Handler handler = new Handler(Looper.getMainLooper());
    LatLng target = new LatLng(39.90923, 116.397428);
    float zoom = 10;
    Location myLocation;
    private MyLocationStyle myLocationStyle = new MyLocationStyle();
    private boolean myLocationEnabled;
    private OnMyLocationChangeListener onMyLocationChangeListener;
    private OnMarkerClickListener onMarkerClickListener;
    OnMapClickListener onMapClickListener;

    /**
     * Reports the device's fix; type 0 stops after the first one, until then it asks again every
     * interval.
     */
    private final Runnable locate = new Runnable() {
        @Override
        public void run() {
            Location location = lastKnownLocation();
            if (location != null) {
                myLocation = location;
                mapView.invalidate();
                if (onMyLocationChangeListener != null) {
                    onMyLocationChangeListener.onMyLocationChange(location);
                }
            }
            // Any type but 0 keeps polling at the interval, and no type moves the camera, unlike
            // the SDK, whose other types also bring the camera to the fix.
            if (location == null || myLocationStyle.getMyLocationType() != 0) {
                handler.postDelayed(this, myLocationStyle.getInterval());
            }
        }
    };

    AMap(MapView mapView) {
        this.mapView = mapView;
    }

    /**
     * Only reads the cached fixes, GPS first and then network, and never starts a provider, where
     * the SDK runs its own location engine; no permission or no provider counts as no fix.
     */
    private Location lastKnownLocation() {
        LocationManager manager = (LocationManager) mapView.getContext().getSystemService(Context.LOCATION_SERVICE);
        try {
            Location location = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            return location != null ? location : manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        } catch (SecurityException | IllegalArgumentException e) {
            return null;
        }
    }

    public void setMyLocationStyle(MyLocationStyle myLocationStyle) {
        this.myLocationStyle = myLocationStyle;
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
        handler.removeCallbacks(locate);
        if (enabled) {
            handler.post(locate);
        } else {
            myLocation = null;
            mapView.invalidate();
        }
    }

    void resume() {
        if (myLocationEnabled && (myLocation == null || myLocationStyle.getMyLocationType() != 0)) {
            handler.removeCallbacks(locate);
            handler.post(locate);
        }
    }

    void pause() {
        handler.removeCallbacks(locate);
    }

    public void setOnMyLocationChangeListener(OnMyLocationChangeListener listener) {
        onMyLocationChangeListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        onMarkerClickListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        onMapClickListener = listener;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        mapView.addMarkerView(marker, options);
        return marker;
    }

    /** Removes every marker. */
    public void clear() {
        mapView.removeAllViews();
    }

    public void moveCamera(CameraUpdate update) {
        if (update.target != null) {
            target = update.target;
        }
        if (!Float.isNaN(update.zoom)) {
            zoom = update.zoom;
        }
        mapView.requestLayout();
        mapView.invalidate();
    }

    /** A tap on a marker: the listener first; unless it returns true, the marker's info window shows. */
    void markerClicked(Marker marker) {
        if (onMarkerClickListener == null || !onMarkerClickListener.onMarkerClick(marker)) {
            for (int i = 0; i < mapView.getChildCount(); i++) {
                ((Marker) mapView.getChildAt(i).getTag()).hideInfoWindow();
            }
            marker.showInfoWindow();
            mapView.invalidate();
        }
    }
}

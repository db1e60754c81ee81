// Stand-in for the AMap location SDK (com.amap.api.location): hands on to the device's
// android.location.LocationManager (GPS, else network provider) for one fix, and to
// android.location.Geocoder for its address. The listener hears it on the main thread.
package com.amap.api.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.List;

public class AMapLocationClient {

    private final Context context;
    private final LocationManager manager;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;
    private boolean started;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private final LocationListener updateListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            deliver(location);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext();
        manager = (LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE);
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    /**
     * Asynchronous like the SDK: the fix comes from a later turn of the main looper.
     */
    public void startLocation() {
        // Each start asks for a single fix and reads only needAddress from the option; the AMap
        // SDK, unless its option asks for a one-time location, keeps reporting at its interval
        // until stopLocation.
        started = true;
        handler.post(locate);
    }

    private final Runnable locate = new Runnable() {
        @Override
        public void run() {
            String provider = manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                    ? LocationManager.GPS_PROVIDER : LocationManager.NETWORK_PROVIDER;
            try {
                Location last = manager.getLastKnownLocation(provider);
                if (last != null) {
                    deliver(last);
                } else {
                    manager.requestSingleUpdate(provider, updateListener, Looper.getMainLooper());
                }
            } catch (SecurityException e) {
                started = false;
                listener.onLocationChanged(new AMapLocation(12));
            }
        }
    };

    public void stopLocation() {
        started = false;
        handler.removeCallbacks(locate);
        manager.removeUpdates(updateListener);
    }

    public boolean isStarted() {
        return started;
    }

    private void deliver(Location location) {
        AMapLocation fix = new AMapLocation(location);
        if (option.needAddress && Geocoder.isPresent()) {
            try {
                List<Address> found = new Geocoder(context).getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                if (found != null && !found.isEmpty() && found.get(0).getMaxAddressLineIndex() >= 0) {
                    fix.setAddress(found.get(0).getAddressLine(0));
                }
            } catch (Exception e) {
                // no address: the fix is delivered without one
            }
        }
        listener.onLocationChanged(fix);
    }
}

/*
 * Robolectric tests for the AmapHelper singleton: setPosition pushes a GPS fix into the shadow
 * LocationManager, start registers a callback that keeps the successful AMapLocation, and each
 * test waits until that fix arrives before checking its coordinates.
 */
package com.dorrovo.amap;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.amap.api.location.AMapLocation;
import com.minevio.guojijsj.TestUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AmapHelperTest {

    /**
     * Written only by onSuccess; null means no fix yet.
     */
    private AMapLocation fix;

    private void setPosition(double lat, double lng) {
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lng);
        l.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(l);
    }

    private void start() {
        AmapHelper.getInstance().setaMapLocationCallBack(new AmapHelper.AMapLocationCallBack() {
            @Override
            public void onSuccess(AMapLocation aMapLocation) {
                fix = aMapLocation;
            }

            @Override
            public void onError(AMapLocation aMapLocation) {
            }

            @Override
            public void onFailure(AMapLocation aMapLocation) {
            }
        });
        AmapHelper.getInstance().start();
    }

    @Test
    public void deliversTheDevicePosition() {
        setPosition(31.23, 121.47);
        start();
        TestUtil.waitFor(() -> fix != null);
        assertEquals(0, fix.getErrorCode());
        // The tolerance of 1e-9 demands the coordinates pass through unchanged.
        assertEquals(31.23, fix.getLatitude(), 1e-9);
        assertEquals(121.47, fix.getLongitude(), 1e-9);
        // After delivering the fix the helper has stopped itself, so one start yields one fix.
        assertFalse(AmapHelper.getInstance().isStarted());
    }

    @Test
    public void waitsForTheFirstFixWhenThereIsNone() {
        start();
        // Idling the main looper lets the helper run with no position available before one is
        // simulated, so the fix can only come from the later update.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        setPosition(39.9, 116.4);
        TestUtil.waitFor(() -> fix != null);
        assertEquals(39.9, fix.getLatitude(), 1e-9);
    }
}

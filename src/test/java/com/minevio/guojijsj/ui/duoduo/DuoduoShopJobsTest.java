package com.minevio.guojijsj.ui.duoduo;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dorrovo.base.utils.RetrofitUtils;
import com.minevio.guojijsj.R;
import com.minevio.guojijsj.TestUtil;
import com.minevio.guojijsj.api.IShopApiService;
import com.minevio.guojijsj.ui.duoduo.adapter.holder.DuoduoShopHotHolder;
import com.minevio.guojijsj.ui.duoduo.adapter.holder.DuoduoShopNearbyOptionHolder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = DuoduoShopJobsTest.Geo.class)
public class DuoduoShopJobsTest {

    /** The device's geocoder: names every point 科技园. */
    @Implements(Geocoder.class)
    public static class Geo {
        @Implementation
        protected static boolean isPresent() {
            return true;
        }

        @Implementation
        protected List<Address> getFromLocation(double lat, double lng, int max) {
            Address a = new Address(Locale.CHINA);
            a.setAddressLine(0, "深圳市南山区科技园南路");
            return Collections.singletonList(a);
        }
    }

    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        TestUtil.server(this);
    }

    /** The device stands at 老街牛肉面 (shop 201). */
    private void standAtLaojie() {
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(22.5408);
        l.setLongitude(113.9441);
        l.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(l);
    }

    static View row(RecyclerView rv, int pos) {
        rv.scrollToPosition(pos);
        shadowOf(Looper.getMainLooper()).idle();
        return rv.findViewHolderForAdapterPosition(pos).itemView;
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    @Test
    public void homeListsShopsNearestFirstByTag() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION);
        standAtLaojie();
        TestUtil.signIn("阿强");
        RetrofitUtils.getRetrofit().create(IShopApiService.class).collectAdd(203L).execute();
        DuoduoShopActivity a = Robolectric.buildActivity(DuoduoShopActivity.class, new Intent()).setup().get();
        final RecyclerView rv = a.rv;
        TestUtil.waitFor(() -> rv.getAdapter().getItemCount() > 5);
        assertEquals("深圳市南山区科技园南路", a.tvAddress.getText().toString());
        assertEquals(4 + 20 + 1, rv.getAdapter().getItemCount());
        View first = row(rv, 4);
        assertEquals("老街牛肉面", text(first, R.id.tv_title1));
        assertEquals("0m", text(first, R.id.tv_position));
        assertEquals("美食", text(first, R.id.tv_tag));
        assertEquals("美食街1号档", text(row(rv, 5), R.id.tv_title1));
        assertEquals(4, ((DuoduoShopHotHolder) rv.findViewHolderForAdapterPosition(1)).adapter.getCount());
    }
}

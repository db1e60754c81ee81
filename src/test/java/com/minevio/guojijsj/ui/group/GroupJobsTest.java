/*
 * Robolectric tests that drive the group screens against the StubServer that TestUtil.server
 * returns: the nearby-group map and joining, the owner's own group page, the become-owner form
 * with its map tap and field checks, and the paged conference article list with its detail page.
 * The two shadows in @Config replace Geocoder.getFromLocation and WebView.loadDataWithBaseURL, and
 * their static fields carry values between the app code and the assertions, so setUp resets them
 * before every test. setUp also grants fine location and simulates a GPS fix at 22.539, 113.948,
 * which the distance and position checks compare against. Each test signs in with TestUtil.signIn
 * before building an activity, and waits on replies with TestUtil.waitFor.
 */
package com.minevio.guojijsj.ui.group;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.dorrovo.base.adapter.BaseLoadMoreAdapter;
import com.dorrovo.base.utils.RetrofitUtils;
import com.minevio.guojijsj.R;
import com.minevio.guojijsj.TestUtil;
import com.minevio.guojijsj.api.IChatGroupApiService;
import com.minevio.guojijsj.javascript.WebAppInterface;
import com.minevio.guojijsj.server.StubServer;
import com.minevio.guojijsj.ui.group.bean.ChatGroupBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Both shadows apply to every test in the class, so any Geocoder or WebView the activities create
 * goes through them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {GroupJobsTest.FakeGeocoder.class, GroupJobsTest.ReadyWebView.class})
public class GroupJobsTest {

    /** The device's geocoder: answers the address set here for any point, or nothing when null. */
    @Implements(Geocoder.class)
    public static class FakeGeocoder {
        /**
         * Static so a test can set it before the activity is built; null makes getFromLocation
         * return an empty list.
         */
        static String address;
        /**
         * The last point the app asked about, kept so tests can check that the marker the app
         * placed sits on the point it geocoded.
         */
        static double latitude, longitude;

        @Implementation
        protected List<Address> getFromLocation(double lat, double lng, int max) {
            // Recorded before the address check, so the point is known even when no address comes
            // back.
            latitude = lat;
            longitude = lng;
            List<Address> out = new ArrayList<>();
            if (address != null) {
                Address a = new Address(Locale.CHINA);
                a.setAddressLine(0, address);
                out.add(a);
            }
            return out;
        }
    }

    /** The device's web view; notes whether a page was loaded with JavaScript on and the app's interface in place. */
    @Implements(WebView.class)
    public static class ReadyWebView extends ShadowWebView {
        /**
         * Static and reset in setUp; each load overwrites it, so it reflects only the latest page
         * loaded.
         */
        static boolean ready;

        @Implementation
        protected void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
            // Read before the page is handed on, so it is true only if JavaScript was enabled and
            // the interface was registered under WebAppInterface.JAVASCRIPT_INTERFACE_TAG by the
            // time of this load.
            ready = getSettings().getJavaScriptEnabled() && getJavascriptInterface(WebAppInterface.JAVASCRIPT_INTERFACE_TAG) != null;
            super.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
        }
    }

    @Before
    public void setUp() {
        // Later tests call this again to get the StubServer on which to fail or hold requests.
        TestUtil.server(this);
        Context context = RuntimeEnvironment.getApplication();
        // Without this permission the location-dependent screens would not get the fix simulated
        // below.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(22.539);
        location.setLongitude(113.948);
        location.setTime(System.currentTimeMillis());
        // The same coordinates are passed to Location.distanceBetween in the join test, so the
        // distance shown can be recomputed there.
        shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
        // Static shadow fields outlive a test, so they are cleared here: no address, and no page
        // loaded yet.
        FakeGeocoder.address = null;
        ReadyWebView.ready = false;
    }

    // Throws ClassCastException if the view is not a TextView.
    private static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    // Each child of the map must carry a Marker as its tag, otherwise the cast fails; the
    // AssertionError names the title that was not found.
    private static View marker(MapView map, String title) {
        for (int i = 0; i < map.getChildCount(); i++) {
            if (title.equals(((Marker) map.getChildAt(i).getTag()).getTitle())) {
                return map.getChildAt(i);
            }
        }
        throw new AssertionError(title);
    }

    private static void toast(final String text) {
        // Replies arrive asynchronously, so this waits until the latest toast has the expected
        // text rather than reading it once.
        TestUtil.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void guideMapsNearbyGroupsAndJoinsTheTappedOne() throws Exception {
        // The join request is sent as this signed-in member, and the later mine() call reads that
        // same member's group.
        TestUtil.signIn("群友小李");
        GroupGuideActivity activity = Robolectric.buildActivity(GroupGuideActivity.class).setup().get();
        final MapView map = activity.findViewById(R.id.map_view);
        // Three markers means the nearby-group reply has been drawn.
        TestUtil.waitFor(() -> map.getChildCount() == 3);

        // The join button with no marker selected only prompts for a choice.
        activity.findViewById(R.id.iv_toolbar_right).performClick();
        assertEquals("请选择一个群", ShadowToast.getTextOfLatestToast());
        // Runs pending main-thread work so the next tap starts from a settled state.
        shadowOf(Looper.getMainLooper()).idle();

        marker(map, "福田吃货群").performClick();
        assertEquals("深圳市福田区车公庙", text(activity.findViewById(R.id.tv_title)));
        assertEquals("车公庙", text(activity.findViewById(R.id.tv_address)));
        assertEquals("群ID:gjjsj_ft01", text(activity.findViewById(R.id.tv_group_id)));
        assertEquals("群昵称福田吃货群", text(activity.findViewById(R.id.tv_group_name)));
        // the group has no owner's WeChat account to show, and its ID is no such account
        assertEquals("群主微信号：--", text(activity.findViewById(R.id.tv_group_wechat)));
        // The group lies at 22.535, 114.025: about 0.004° of latitude and 0.077° of longitude from
        // the device, roughly 7,900 m. The shown text is that number followed by 米, and a 20 m
        // tolerance allows for rounding.
        float[] metres = new float[1];
        Location.distanceBetween(22.539, 113.948, 22.535, 114.025, metres);
        String distance = text(activity.findViewById(R.id.tv_distance));
        assertEquals(metres[0], Float.parseFloat(distance.replace("米", "")), 20);

        activity.findViewById(R.id.iv_toolbar_right).performClick();
        toast("加入成功");
        // Checks that the join reached the server by asking it, through the app's own Retrofit
        // client, which group the member belongs to.
        ChatGroupBean.DataBean mine = RetrofitUtils.getRetrofit().create(IChatGroupApiService.class).mine().execute().body().getData();
        assertEquals("gjjsj_ft01", mine.getGroupId());

        // A second join of the same group takes the already-joined branch.
        activity.findViewById(R.id.iv_toolbar_right).performClick();
        toast("您已加入该群！");
    }

    @Test
    public void myGroupShowsTheOwnedGroupApproved() {
        // This member owns an approved group on the server.
        TestUtil.signIn("张群主");
        MyGroupActivity activity = Robolectric.buildActivity(MyGroupActivity.class).setup().get();
        // The status text arrives with the reply; the other fields are checked only after it
        // shows.
        TestUtil.waitFor(() -> "已通过".equals(text(activity.findViewById(R.id.tv_status))));
        assertEquals("张群主", text(activity.findViewById(R.id.tv_name)));
        assertEquals("13800000003", text(activity.findViewById(R.id.tv_phone)));
        assertEquals("--", text(activity.findViewById(R.id.tv_wechat)));
        assertEquals("gjjsj_ns01", text(activity.findViewById(R.id.tv_group_id)));
        assertEquals("南山团购群", text(activity.findViewById(R.id.tv_group_name)));
        assertEquals("科技园", text(activity.findViewById(R.id.tv_group_address)));
        MapView map = activity.findViewById(R.id.map_view);
        // The marker titled with the group's name sits at the group's stored latitude.
        assertEquals(22.539, ((Marker) marker(map, "南山团购群").getTag()).getPosition().latitude, 1e-9);
    }

    // Sends a lone ACTION_UP at (40, 60) on the map, then waits until no fragment tagged "waiting"
    // remains; if none was ever shown, the wait ends at once.
    private static void tapMap(UpgradeGroupActivity activity) {
        MapView map = activity.findViewById(R.id.map_view);
        long now = SystemClock.uptimeMillis();
        // Arguments are down time, event time, action, x, y and meta state.
        map.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 40, 60, 0));
        TestUtil.waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("waiting") == null);
    }

    private static void fill(UpgradeGroupActivity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void becomeOwnerAppliesWithTheTappedAddressThenMyGroupShowsItUnderReview() {
        TestUtil.signIn("申请人小王");
        // Set before the activity is built so that the map tap resolves to this address.
        FakeGeocoder.address = "广东省深圳市南山区粤海街道";
        UpgradeGroupActivity activity = Robolectric.buildActivity(UpgradeGroupActivity.class).setup().get();
        // After the tap the address field holds the geocoded text, and exactly one marker marks
        // the point.
        tapMap(activity);
        assertEquals("广东省深圳市南山区粤海街道", text(activity.findViewById(R.id.et_address)));
        MapView map = activity.findViewById(R.id.map_view);
        Marker marker = (Marker) map.getChildAt(0).getTag();
        assertEquals(1, map.getChildCount());
        // Compared with the point the geocoder was asked about, not with the device fix.
        assertEquals(FakeGeocoder.latitude, marker.getPosition().latitude, 1e-9);
        assertEquals(FakeGeocoder.longitude, marker.getPosition().longitude, 1e-9);
        assertEquals("广东省深圳市南山区粤海街道", marker.getSnippet());

        fill(activity, R.id.et_name, "王小二");
        fill(activity, R.id.et_phone, "13900000000");
        fill(activity, R.id.et_wechat, "wx_wang");
        // With name, phone, WeChat account and a tapped point all present, the form submits, and
        // on success the activity finishes.
        activity.findViewById(R.id.tv_complete).performClick();
        toast("申请成功");
        assertTrue(activity.isFinishing());

        // A fresh My Group screen reads the pending application from the server; the group name it
        // shows is the applicant's name followed by 的群.
        MyGroupActivity my = Robolectric.buildActivity(MyGroupActivity.class).setup().get();
        TestUtil.waitFor(() -> "审核中".equals(text(my.findViewById(R.id.tv_status))));
        assertEquals("王小二的群", text(my.findViewById(R.id.tv_group_name)));
        assertEquals("广东省深圳市南山区粤海街道", text(my.findViewById(R.id.tv_group_address)));
        assertEquals("13900000000", text(my.findViewById(R.id.tv_phone)));
        // the group sits at the tapped point, far from the device in Shenzhen
        assertTrue(Math.abs(FakeGeocoder.latitude - 22.539) > 1);
        // The stored group position is the tapped point, not the device location.
        LatLng stored = ((Marker) marker(my.findViewById(R.id.map_view), "王小二的群").getTag()).getPosition();
        assertEquals(FakeGeocoder.latitude, stored.latitude, 1e-9);
        assertEquals(FakeGeocoder.longitude, stored.longitude, 1e-9);

        // A second application while the first is pending is refused with a toast instead of being
        // sent.
        UpgradeGroupActivity again = Robolectric.buildActivity(UpgradeGroupActivity.class).setup().get();
        tapMap(again);
        fill(again, R.id.et_name, "王小二");
        fill(again, R.id.et_phone, "13900000000");
        fill(again, R.id.et_wechat, "wx_wang");
        again.findViewById(R.id.tv_complete).performClick();
        toast("您的申请正在审核中！");
    }

    @Test
    public void becomeOwnerChecksEachFieldAndAnUnknownPlace() {
        TestUtil.signIn("申请人小赵");
        UpgradeGroupActivity activity = Robolectric.buildActivity(UpgradeGroupActivity.class).setup().get();
        View complete = activity.findViewById(R.id.tv_complete);
        // Each row holds the expected prompt and the value typed into the field at the same index
        // of fields before that click; index 0 types nothing. For example, at i = 1 the name
        // becomes 赵六 and the phone prompt is expected. Prompts thus follow the order name, phone,
        // WeChat account, address.
        String[][] steps = {{"请输入真实姓名", null}, {"请输入联系电话", "赵六"}, {"请输入微信号", "13700000000"}, {"请选择一个地址", "wx_zhao"}};
        int[] fields = {0, R.id.et_name, R.id.et_phone, R.id.et_wechat};
        for (int i = 0; i < steps.length; i++) {
            if (fields[i] != 0) {
                fill(activity, fields[i], steps[i][1]);
            }
            complete.performClick();
            // Drains main-thread work before the latest toast is read.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(steps[i][0], ShadowToast.getTextOfLatestToast());
        }
        // a typed address without a tapped point has no coordinate to send
        fill(activity, R.id.et_address, "科技园");
        // The expected prompt is the same text as the last one, so the toast count proves a new
        // toast was shown.
        int shown = ShadowToast.shownToastCount();
        complete.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(shown + 1, ShadowToast.shownToastCount());
        assertEquals("请选择一个地址", ShadowToast.getTextOfLatestToast());
        // No waiting dialog means no request was started.
        assertEquals(null, activity.getSupportFragmentManager().findFragmentByTag("waiting"));
        // Clears the typed address so the tap check below starts from an empty field.
        fill(activity, R.id.et_address, "");
        // the geocoder knows no address there: nothing is filled and no marker is placed
        tapMap(activity);
        assertEquals("", text(activity.findViewById(R.id.et_address)));
        assertEquals(0, ((MapView) activity.findViewById(R.id.map_view)).getChildCount());
    }

    @Test
    public void conferenceArticlesPageRefreshAndOpenTheirDetail() {
        // The conference list needs no sign-in.
        GroupListActivity activity = Robolectric.buildActivity(GroupListActivity.class).setup().get();
        final RecyclerView rv = activity.findViewById(R.id.rv);
        final BaseLoadMoreAdapter<?> adapter = (BaseLoadMoreAdapter<?>) rv.getAdapter();
        // A full first page is 20 items, with more flagged.
        TestUtil.waitFor(() -> adapter.getItemSize() == 20 && adapter.hasMoreData());
        // a second page lost to the network is asked for again by the next scroll
        StubServer server = TestUtil.server(this);
        server.fail("pageNumber=2");
        // The failure is always switched off again, so a broken assertion cannot leave later
        // requests failing.
        try {
            rv.scrollBy(0, 100000);
            // Waits until the failed load has finished before scrolling again.
            TestUtil.waitFor(() -> !activity.isLoading);
        } finally {
            server.fail(null);
        }
        // Moving up a little and back to the end gives the list a fresh scroll to the end, which
        // asks for page 2 once more; it holds one item, so 21 in all and no more data.
        rv.scrollBy(0, -100);
        rv.scrollBy(0, 100000);
        TestUtil.waitFor(() -> adapter.getItemSize() == 21 && !adapter.hasMoreData());
        // A refresh starts again from page 1 and leaves only its 20 items.
        activity.onRefresh();
        TestUtil.waitFor(() -> adapter.getItemSize() == 20 && adapter.hasMoreData());

        rv.scrollToPosition(0);
        // The first row must be bound before it can be clicked.
        TestUtil.waitFor(() -> rv.findViewHolderForAdapterPosition(0) != null);
        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // The article's id travels in the "id" extra; 0 would mean it was missing.
        assertEquals(501L, intent.getLongExtra("id", 0));
        GroupDetailActivity detail = Robolectric.buildActivity(GroupDetailActivity.class, intent).setup().get();
        TestUtil.waitFor(() -> "全球群主大会·深圳站".equals(text(detail.findViewById(R.id.tv_title))));
        assertEquals("国际金商家", text(detail.findViewById(R.id.tv_author)));
        // The time is shown as year-month-day hours:minutes:seconds.
        assertTrue(text(detail.findViewById(R.id.tv_time)).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        ShadowWebView web = shadowOf((WebView) detail.findViewById(R.id.web_view));
        // The shadow saw JavaScript on and the interface present at the moment of loading.
        assertTrue(ReadyWebView.ready);
        // The loaded page fetches its content through getHTML rather than carrying it, so the body
        // is checked through the interface object itself.
        assertTrue(web.getLastLoadDataWithBaseURL().data.contains("window.AppActivity.getHTML()"));
        assertEquals("<p>大会在深圳举行。</p>", ((WebAppInterface) web.getJavascriptInterface("AppActivity")).getHTML());
    }
}

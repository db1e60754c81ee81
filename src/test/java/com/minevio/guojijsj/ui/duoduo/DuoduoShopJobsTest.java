/*
 * Robolectric tests for the shop home list, search, collects and shop detail screens. They run
 * against the stub server, with the device placed by a simulated GPS fix and a shadowed geocoder.
 * The static helpers here (row, text, more, settle, click, next, scan) are also imported by
 * DuoduoPayJobsTest; click and settle idle the main looper so posted UI work runs before the next
 * assert. The home list is counted as 4 fixed rows (banner, hot, collects, nearby tabs), then a
 * page of shops, then a footer. The tests cover paging by 20, distance order, tag filtering,
 * reloads on refresh or a new location, and how late or failed answers are handled.
 */
package com.minevio.guojijsj.ui.duoduo;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dorrovo.amap.AmapHelper;
import com.dorrovo.base.preference.UserPreference;
import com.dorrovo.base.utils.RetrofitUtils;
import com.google.zxing.activity.MipcaActivityCapture;
import com.minevio.guojijsj.R;
import com.minevio.guojijsj.TestUtil;
import com.minevio.guojijsj.api.IShopApiService;
import com.minevio.guojijsj.server.StubServer;
import com.minevio.guojijsj.ui.account.LoginActivity;
import com.minevio.guojijsj.ui.duoduo.adapter.holder.DuoduoShopCollectHolder;
import com.minevio.guojijsj.ui.duoduo.adapter.holder.DuoduoShopHeadHolder;
import com.minevio.guojijsj.ui.duoduo.adapter.holder.DuoduoShopHotHolder;
import com.minevio.guojijsj.ui.duoduo.adapter.holder.DuoduoShopNearbyOptionHolder;
import com.minevio.guojijsj.ui.duoduo.bean.ShopListBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Registers Geo, so every Geocoder in these tests answers through it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = DuoduoShopJobsTest.Geo.class)
public class DuoduoShopJobsTest {

    /** The device's geocoder: names every point 科技园南路. */
    @Implements(Geocoder.class)
    public static class Geo {
        @Implementation
        protected static boolean isPresent() {
            return true;
        }

        @Implementation
        protected List<Address> getFromLocation(double lat, double lng, int max) {
            // Whatever point or maximum is asked for, one address with a single line is returned.
            // That line is what tvAddress shows in the home test.
            Address a = new Address(Locale.CHINA);
            a.setAddressLine(0, "深圳市南山区科技园南路");
            return Collections.singletonList(a);
        }
    }

    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Shop API proxy used to set up collects and read them back outside the screens.
     */
    private final IShopApiService shops = RetrofitUtils.getRetrofit().create(IShopApiService.class);

    @Before
    public void setUp() throws Exception {
        TestUtil.server(this);
        // the device stands at 老街牛肉面 (shop 201)
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(22.5408);
        l.setLongitude(113.9441);
        l.setTime(System.currentTimeMillis());
        // This fix is what the 0m distance of shop 201 in the home test rests on.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(l);
    }

    /** Scrolls the row into view (again, if something scrolled it away) until it is laid out. */
    static View row(RecyclerView rv, int pos) {
        TestUtil.waitFor(() -> {
            rv.scrollToPosition(pos);
            return rv.findViewHolderForAdapterPosition(pos) != null;
        });
        // Returns the item view, not the holder; callers that need the holder pass it to
        // getChildViewHolder.
        return rv.findViewHolderForAdapterPosition(pos).itemView;
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** Scrolls to the end (which asks for the next page) and waits for the list to grow to count rows. */
    static void more(final RecyclerView rv, final int count) {
        // A scroll far longer than any list here reaches the last row.
        rv.scrollBy(0, 100000);
        TestUtil.waitFor(() -> rv.getAdapter().getItemCount() == count);
    }

    /** Waits until no request of the app is on its way, and lets their answers arrive. */
    static void settle() {
        // Reads the OkHttp client behind Retrofit so the dispatcher's count of running calls can
        // be polled.
        final okhttp3.OkHttpClient client = (okhttp3.OkHttpClient) RetrofitUtils.getRetrofit().callFactory();
        TestUtil.waitFor(() -> client.dispatcher().runningCallsCount() == 0);
        // Idling afterwards runs the main-thread callbacks that the finished calls have posted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void click(View v) {
        // Idling after the click runs anything the click posted to the main thread, so dialogs and
        // started activities are in place for the caller.
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Intent next(Activity a, Class<?> cls) {
        // getNextStartedActivity takes the intent off Robolectric's queue, so each started screen
        // is checked once and in order.
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(cls.getName(), i.getComponent().getClassName());
        return i;
    }

    /** Scans the text with the scanner stand-in the screen opened, and hands its answer back. */
    static void scan(Activity a, String content) {
        // The screen must have started the scanner for a result under this request code.
        ShadowActivity.IntentForResult req = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(MipcaActivityCapture.class.getName(), req.intent.getComponent().getClassName());
        assertEquals(1010, req.requestCode);
        Activity c = Robolectric.buildActivity(MipcaActivityCapture.class, req.intent).setup().get();
        ((EditText) c.findViewById(android.R.id.edit)).setText(content);
        c.findViewById(android.R.id.button1).performClick();
        shadowOf(a).receiveResult(req.intent, shadowOf(c).getResultCode(), shadowOf(c).getResultIntent());
    }

    private DuoduoShopActivity home(boolean permitted) {
        // With permitted false nothing is granted, so the screen runs without camera, storage or
        // location.
        if (permitted)
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION);
        return Robolectric.buildActivity(DuoduoShopActivity.class, new Intent()).setup().get();
    }

    private List<String> collects() throws Exception {
        List<String> names = new ArrayList<>();
        // Names of up to 100 of the member's collected shops, in the server's order.
        for (ShopListBean.DataBean d : shops.collects(1, 100).execute().body().getData())
            names.add(d.getName());
        return names;
    }

    @Test
    public void homeListsShopsNearestFirstNarrowedByTagWithBannerHotAndCollects() throws Exception {
        TestUtil.signIn("阿强");
        // Collecting shop 203 first gives the collect row one entry.
        shops.collectAdd(203L).execute();
        final DuoduoShopActivity a = home(true);
        final RecyclerView rv = a.rv;
        // More than the 4 fixed rows means the first page of shops has arrived.
        TestUtil.waitFor(() -> rv.getAdapter().getItemCount() > 5);
        assertEquals("深圳市南山区科技园南路", a.tvAddress.getText().toString());
        // 4 fixed rows, the first page of the 23 美食 shops, the footer
        assertEquals(4 + 20 + 1, rv.getAdapter().getItemCount());
        // the banner, hot and collect rows first: a hot grid that fills later takes the focus and scrolls up to it
        assertEquals(1, ((DuoduoShopHeadHolder) rv.getChildViewHolder(row(rv, 0))).innerAdapter.getCount());
        // The hot grid and the collect row fill from later answers, so both are polled rather than
        // asserted once.
        TestUtil.waitFor(() -> ((DuoduoShopHotHolder) rv.getChildViewHolder(row(rv, 1))).adapter.getCount() == 4);
        TestUtil.waitFor(() -> ((DuoduoShopCollectHolder) rv.getChildViewHolder(row(rv, 2))).lltContainer1.getChildCount() == 1);
        assertEquals("星光KTV", text(((DuoduoShopCollectHolder) rv.getChildViewHolder(row(rv, 2))).lltContainer1, R.id.tv_title1));
        View first = row(rv, 4);
        assertEquals("老街牛肉面", text(first, R.id.tv_title1));
        // Shop 201 sits at the simulated position, hence 0m and first place; shop rows start at
        // position 4.
        assertEquals("0m", text(first, R.id.tv_position));
        assertEquals("美食", text(first, R.id.tv_tag));
        assertEquals("美食街1号档", text(row(rv, 5), R.id.tv_title1));

        // Page 2 brings the last 3 of the 23 shops, giving 4 + 23 + 1 rows.
        more(rv, 4 + 23 + 1);
        assertEquals("美食街21号档", text(row(rv, 26), R.id.tv_title1));

        ((DuoduoShopNearbyOptionHolder) rv.getChildViewHolder(row(rv, 3))).tabLayout.getTabAt(1).select();
        TestUtil.waitFor(() -> rv.getAdapter().getItemCount() == 4 + 2 + 1);
        assertEquals("星光KTV", text(row(rv, 4), R.id.tv_title1));
        assertEquals("9131m", text(row(rv, 4), R.id.tv_position));
        assertEquals("极速电玩城", text(row(rv, 5), R.id.tv_title1));

        // Tapping a shop row opens its detail with the shop id as a long extra.
        click(row(rv, 4));
        assertEquals(203L, next(a, DuoduoShopDetailActivity.class).getLongExtra("id", 0));
        click(a.findViewById(R.id.llt_service));
        next(a, DuoduoShopRecordActivity.class);
        click(a.lltQrcode);
        // The scanned code is the app's base URL plus a store id, and it is parsed into the shop
        // id for the pay screen.
        scan(a, app.getString(R.string.base_url) + "app/qrcode?store_id=201");
        assertEquals(201L, next(a, DuoduoShopQrcodeActivity.class).getLongExtra("id", 0));
    }

    @Test
    public void aNewLocationReloadsTheShopsFromTheFirstPage() {
        final DuoduoShopActivity a = home(true);
        final RecyclerView rv = a.rv;
        TestUtil.waitFor(() -> rv.getAdapter().getItemCount() == 4 + 20 + 1);
        // a pull reloads page 1 even when a load-more ran while its tags were asked for
        StubServer server = TestUtil.server(this);
        // Holds the tag request, so the refresh is still waiting on it when the load-more runs.
        server.hold("/app/tag/list");
        try {
            a.onRefresh();
            // While the tags are held, the load-more appends page 2 to the old list.
            more(rv, 4 + 23 + 1);
        } finally {
            server.release("/app/tag/list");
        }
        // Once the tags are released, the refresh replaces the list with page 1 and drops the
        // appended page.
        TestUtil.waitFor(() -> rv.getAdapter().getItemCount() == 4 + 20 + 1);
        rv.scrollBy(0, -100000);
        more(rv, 4 + 23 + 1);
        // Restarting location delivers a new position, which must reload page 1 whatever page has
        // been scrolled to.
        AmapHelper.getInstance().start();
        TestUtil.waitFor(() -> rv.getAdapter().getItemCount() == 4 + 20 + 1);
        assertEquals("老街牛肉面", text(row(rv, 4), R.id.tv_title1));
    }

    @Test
    public void homeWithoutLocationListsNoShopsUntilPulledThenUndistanced() {
        final DuoduoShopActivity a = home(false);
        // Simulates the answer to the screen's own permission request with the camera denied; 0 is
        // PERMISSION_GRANTED for the other two.
        a.onRequestPermissionsResult(0x100, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION}, new int[]{PackageManager.PERMISSION_DENIED, 0, 0});
        final RecyclerView rv = a.rv;
        TestUtil.waitFor(() -> rv.findViewHolderForAdapterPosition(1) != null
                && ((DuoduoShopHotHolder) rv.findViewHolderForAdapterPosition(1)).adapter.getCount() == 4);
        // Without a position there is no address and there are no shop rows, only the 4 fixed
        // ones. The hot grid still loads.
        assertEquals("", a.tvAddress.getText().toString());
        assertEquals(4, rv.getAdapter().getItemCount());

        // A pull loads shops even without a position.
        a.onRefresh();
        TestUtil.waitFor(() -> rv.getAdapter().getItemCount() == 4 + 20 + 1);
        // newest first when the position is unknown
        assertEquals("美食街21号档", text(row(rv, 4), R.id.tv_title1));
    }

    @Test
    public void signedOutBillsCollectsAndShopCodesAskToSignIn() {
        DuoduoShopActivity a = home(true);
        // Signed out, the bills entry opens sign-in instead.
        click(a.findViewById(R.id.llt_service));
        next(a, LoginActivity.class);
        // The tag area of the collect row (row 2) also leads to sign-in.
        click(row(a.rv, 2).findViewById(R.id.rlt_tag));
        next(a, LoginActivity.class);
        click(a.lltQrcode);
        scan(a, app.getString(R.string.base_url) + "app/qrcode?store_id=202");
        next(a, LoginActivity.class);
        // The scanned store id is kept in UserPreference under "store_id" while sign-in is shown.
        assertEquals(Long.valueOf(202), UserPreference.getInstance().getLong("store_id"));
    }

    @Test
    public void searchListsShopsOfTheKeywordPageByPage() {
        final DuoduoSearchShopActivity a = Robolectric.buildActivity(DuoduoSearchShopActivity.class).setup().get();
        // Typing alone starts the search; no button is pressed.
        a.etContent.setText("美食街");
        TestUtil.waitFor(() -> a.rv.getAdapter().getItemCount() == 20 + 1);
        assertEquals(View.VISIBLE, a.ivDel.getVisibility());
        // Results come newest first: the shop numbered 21 leads page 1, and the one numbered 1
        // closes page 2.
        assertEquals("美食街21号档", text(row(a.rv, 0), R.id.tv_title1));
        more(a.rv, 21 + 1);
        assertEquals("美食街1号档", text(row(a.rv, 20), R.id.tv_title1));

        a.etContent.setText("KTV");
        TestUtil.waitFor(() -> a.rv.getAdapter().getItemCount() == 1 + 1);
        // Clearing the text hides the clear button and empties the list down to its footer row.
        click(a.ivDel);
        assertEquals(View.INVISIBLE, a.ivDel.getVisibility());
        assertEquals(1, a.rv.getAdapter().getItemCount());
    }

    @Test
    public void aLateAnswerForAnEarlierSearchTextIsDropped() {
        final DuoduoSearchShopActivity a = Robolectric.buildActivity(DuoduoSearchShopActivity.class).setup().get();
        StubServer server = TestUtil.server(this);
        // The trailing & keeps this pattern from matching a longer search value that begins the
        // same way, so only the first request is held.
        String first = "searchValue=%E7%BE%8E&"; // 美
        server.hold(first);
        try {
            a.etContent.setText("美");
            // The second text is typed while the first answer is still held, and its single result
            // is shown first.
            a.etContent.setText("美甲");
            TestUtil.waitFor(() -> a.rv.getAdapter().getItemCount() == 1 + 1);
        } finally {
            server.release(first);
        }
        // settle lets the released, older answer arrive; the list must still show only the newer
        // text's result.
        settle();
        assertEquals(1 + 1, a.rv.getAdapter().getItemCount());
        assertEquals("悦美美甲", text(row(a.rv, 0), R.id.tv_title1));
    }

    @Test
    public void collectedShopsListTheMembersCollectsPageByPageAndAFailedPageIsAskedAgain() throws Exception {
        TestUtil.signIn("收藏家");
        // 21 collects: one full page of 20 and one more on page 2.
        for (long id = 211; id <= 231; id++)
            shops.collectAdd(id).execute();
        final DuoduoShopCollectActivity a = Robolectric.buildActivity(DuoduoShopCollectActivity.class).setup().get();
        assertEquals("我的收藏", a.tvToolbarTitle.getText().toString());
        TestUtil.waitFor(() -> a.rv.getAdapter().getItemCount() == 20 + 1);
        assertEquals("美食街1号档", text(row(a.rv, 0), R.id.tv_title1));
        StubServer server = TestUtil.server(this);
        server.fail("pageNumber=2");
        try {
            a.rv.scrollBy(0, 100000);
            // isLoading is already true right after the scroll, before the failed answer comes
            // back.
            assertTrue(a.isLoading);
            TestUtil.waitFor(() -> !a.isLoading);
        } finally {
            server.fail(null);
        }
        // A small scroll up and back to the end asks for page 2 again after the failure.
        a.rv.scrollBy(0, -100);
        more(a.rv, 21 + 1);
        assertEquals("美食街21号档", text(row(a.rv, 20), R.id.tv_title1));
    }

    private DuoduoShopDetailActivity detail(long id) {
        final DuoduoShopDetailActivity a = Robolectric.buildActivity(DuoduoShopDetailActivity.class,
                new Intent(app, DuoduoShopDetailActivity.class).putExtra("id", Long.valueOf(id))).setup().get();
        // Waits for the shop details, then idles the looper so the rows bound from them are laid
        // out.
        TestUtil.waitFor(() -> a.dataBean != null);
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    @Test
    public void detailShowsTheShopAndCollectsItOnce() throws Exception {
        TestUtil.signIn("回头客");
        final DuoduoShopDetailActivity a = detail(201);
        assertEquals("老街牛肉面", text(row(a.rv, 0), R.id.tv_title));
        assertEquals("美食", ((TextView) ((android.view.ViewGroup) row(a.rv, 0).findViewById(R.id.llt_tags)).getChildAt(0)).getText().toString());
        assertEquals("科技园南路12号", text(row(a.rv, 1), R.id.tv_address));
        assertEquals("09:00-22:00", text(row(a.rv, 1), R.id.tv_time));
        assertEquals("手工拉面", text(row(a.rv, 2), R.id.tv_content));

        // First collect: the screen's flag turns on, a success toast shows, and the server lists
        // the shop once.
        click(a.findViewById(R.id.llt_collect));
        TestUtil.waitFor(() -> a.dataBean.getCollect());
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Collections.singletonList("老街牛肉面"), collects());
        // A second tap only shows the already-collected toast, and the server's list keeps a
        // single entry.
        click(a.findViewById(R.id.llt_collect));
        assertEquals("已收藏", ShadowToast.getTextOfLatestToast());
        assertEquals(Collections.singletonList("老街牛肉面"), collects());
    }

    @Test
    public void detailCollectSignedOutShowsTheServersRefusal() {
        DuoduoShopDetailActivity a = detail(202);
        click(a.findViewById(R.id.llt_collect));
        // The toast text comes from the server's answer to a signed-out member.
        TestUtil.waitFor(() -> "请先登录！".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void detailDialsTheShopOnceThePhoneIsAllowedAndScansShopCodes() {
        TestUtil.signIn("食客");
        DuoduoShopDetailActivity a = detail(202);
        // Without CALL_PHONE, the call button first requests that permission, which Robolectric
        // records as a started activity with the request-permissions action.
        click(row(a.rv, 1).findViewById(R.id.iv_call));
        assertEquals(Collections.singletonList(Manifest.permission.CALL_PHONE), Arrays.asList(shadowOf(a).getLastRequestedPermission().requestedPermissions));
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(a).getNextStartedActivity().getAction());
        // Granting it in the result callback starts a dial intent for the shop's phone number.
        a.onRequestPermissionsResult(0x100, new String[]{Manifest.permission.CALL_PHONE}, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent dial = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:075526001002", dial.getDataString());

        // The camera is granted directly, so the code button opens the scanner without a
        // permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        click(a.findViewById(R.id.llt_qrcode));
        scan(a, app.getString(R.string.base_url) + "app/qrcode?store_id=202");
        assertEquals(202L, next(a, DuoduoShopQrcodeActivity.class).getLongExtra("id", 0));
    }
}

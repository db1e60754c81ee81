/*
 * Drives the member's own screens under Robolectric against a stub server, one scenario per test,
 * and checks the views, toasts and started intents each screen produces. setUp prepares the test's
 * server and signs out. Each test then signs in and creates data through the account API, builds
 * an activity and polls its views with TestUtil.waitFor. Navigation is checked by clicking and
 * popping the next started Intent from the shadow activity; that Intent is passed to
 * Robolectric.buildActivity to open the following screen with the same extras. The QR test
 * re-initialises Fresco without native code and relies on ShadowBitmaps, registered in Config, for
 * bitmap copies.
 */
package com.minevio.guojijsj.ui.mine;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.dorrovo.base.adapter.BaseLoadMoreAdapter;
import com.dorrovo.base.preference.UserPreference;
import com.dorrovo.base.utils.RetrofitUtils;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.MemoryChunkType;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.minevio.guojijsj.R;
import com.minevio.guojijsj.TestUtil;
import com.minevio.guojijsj.api.IAccountApiService;
import com.minevio.guojijsj.javascript.WebAppInterface;
import com.minevio.guojijsj.server.StubServer;
import com.minevio.guojijsj.ui.account.InfoCompleteActivity;
import com.minevio.guojijsj.ui.index.UserUpgradeActivity;
import com.minevio.guojijsj.ui.mine.bean.FansBean;
import com.minevio.guojijsj.ui.receiver.ReceiverActivity;
import com.minevio.guojijsj.ui.util.ScanUrlParseUtil;
import com.minevio.guojijsj.ui.web.BrowserActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The member's own screens: fans, settings, account info, about/agreement, my QR code. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = MineJobsTest.ShadowBitmaps.class)
public class MineJobsTest {

    /** Fresco's native bitmap copy (used by postprocessors), which Robolectric cannot load. */
    @Implements(className = "com.facebook.imagepipeline.nativecode.Bitmaps", isInAndroidSdk = false)
    public static class ShadowBitmaps {
        /**
         * Replaces the native copy with a Canvas draw of src at the origin, so dest gets src's
         * pixels; with GraphicsMode NATIVE the draw really renders, and any part of dest outside
         * src's size keeps its old pixels.
         */
        @Implementation
        public static void copyBitmap(Bitmap dest, Bitmap src) {
            new Canvas(dest).drawBitmap(src, 0, 0, null);
        }
    }

    @Before
    public void setUp() {
        // Later calls with this same test object return the StubServer whose hold, release and
        // fail settings affect the requests the screens make.
        TestUtil.server(this);
        // Every test starts signed out, so no member from an earlier test carries over.
        UserPreference.getInstance().logout();
    }

    /** 21 level-0 fans: a tab per rank, a page of 20 then the last one, and a pull reloads page 1 with a new fan. */
    @Test
    public void fansByRankPageAndRefresh() throws Exception {
        // Every join below passes this id as referrer, so all 21 fans are this member's.
        long me = TestUtil.signIn("粉丝王").getMember().getId();
        // 21 is one full page of 20 plus one, so the second page holds exactly one fan.
        for (int i = 1; i <= 21; i++) {
            join("粉丝" + i, me);
        }
        FansActivity a = Robolectric.buildActivity(FansActivity.class).setup().get();
        assertEquals("我的粉丝", text(a, R.id.tv_toolbar_title));
        // Only two of the four tab pages exist as fragments at this point; the wait needs both
        // totals loaded: 21 in the first rank, 0 in the second.
        TestUtil.waitFor(() -> fans(a).size() == 2 && text(page(a, 0), R.id.tv_total).equals("共 21 人")
                && text(page(a, 1), R.id.tv_total).equals("共 0 人"));
        TabLayout tabs = a.findViewById(R.id.lv_tab);
        assertEquals(4, tabs.getTabCount());
        assertEquals("银牌会员", tabs.getTabAt(1).getText().toString());
        RecyclerView rv = page(a, 0).findViewById(R.id.rv);
        BaseLoadMoreAdapter adapter = (BaseLoadMoreAdapter) rv.getAdapter();
        assertEquals(20, adapter.getItemSize());
        TestUtil.waitFor(() -> rv.findViewHolderForAdapterPosition(0) != null);
        View row = rv.findViewHolderForAdapterPosition(0).itemView;
        // Row 0 is the fan who joined last, so the list is newest first.
        assertEquals("粉丝21", text(row, R.id.tv_title));
        assertEquals("普通会员", text(row, R.id.tv_subhead));
        assertTrue(text(row, R.id.tv_time).endsWith(" 加入"));

        // Scrolling far past the end triggers the load of page 2, which adds the single remaining
        // fan: 20 + 1 = 21.
        rv.scrollBy(0, 100000);
        TestUtil.waitFor(() -> adapter.getItemSize() == 21);
        assertFalse(adapter.hasMoreData());

        // The first fragment is itself the refresh listener; refreshing reloads page 1 only, so
        // the list drops back to 20 with the new fan on top.
        join("粉丝22", me);
        ((SwipeRefreshLayout.OnRefreshListener) fans(a).get(0)).onRefresh();
        TestUtil.waitFor(() -> text(page(a, 0), R.id.tv_total).equals("共 22 人"));
        assertEquals(20, adapter.getItemSize());
        assertEquals("粉丝22", ((FansBean.DataBean) adapter.getItem(0)).getName());

        // a second page still pending when a pull reloads page 1 is dropped when it comes
        SwipeRefreshLayout swipe = page(a, 0).findViewById(R.id.swipe_refresh);
        // Requests whose URL contains pageNumber=2 stay unanswered until released.
        StubServer server = TestUtil.server(this);
        server.hold("pageNumber=2");
        try {
            // Scrolling up and back down reaches the end again and sends a page-2 request that
            // stays held while page 1 is reloaded.
            rv.scrollBy(0, -100000);
            rv.scrollBy(0, 100000);
            join("粉丝23", me);
            ((SwipeRefreshLayout.OnRefreshListener) fans(a).get(0)).onRefresh();
            TestUtil.waitFor(() -> text(page(a, 0), R.id.tv_total).equals("共 23 人"));
            // Turning the indicator on here makes the wait below pass only once the screen
            // switches it off again after the release.
            swipe.setRefreshing(true);
        } finally {
            // Released in finally, so a failed wait does not leave the request blocked.
            server.release("pageNumber=2");
        }
        TestUtil.waitFor(() -> !swipe.isRefreshing());
        // The late page 2 is not appended: still 20 rows, headed by the fan added just before the
        // refresh.
        assertEquals(20, adapter.getItemSize());
        assertEquals("粉丝23", ((FansBean.DataBean) adapter.getItem(0)).getName());
    }

    /** Settings shows the member and opens account info (rank → upgrade, rows → edit), addresses and about; logout signs out. */
    @Test
    public void settingsAccountInfoAboutAndLogout() throws Exception {
        // The member is created through third-party login with referrer 1 before signing in;
        // tv_reference later shows that referrer's name.
        api().loginThird("wechat", "openid-设置者", "设置者", "", 1L, "unionid-设置者").execute();
        TestUtil.signIn("设置者");
        // Fills in the profile so the account screen has a sex and a region to show.
        api().completeInfo("设置者", "", "1", "上海市浦东新区", "1", "", "").execute();
        SettingActivity s = Robolectric.buildActivity(SettingActivity.class).setup().get();
        TestUtil.waitFor(() -> text(s, R.id.tv_name).equals("设置者"));
        assertEquals("普通会员", text(s, R.id.tv_rank));
        assertEquals("推荐人：李晓梅", text(s, R.id.tv_reference));

        // Only the Intent's target is checked; the address screen is not built.
        click(s, R.id.rlt_address);
        assertEquals(ReceiverActivity.class.getName(), next(s).getComponent().getClassName());
        click(s, R.id.rlt_security);
        // The popped Intent is passed on, so the info screen starts with the extras settings gave
        // it.
        UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class, next(s)).setup().get();
        TestUtil.waitFor(() -> text(info, R.id.tv_name).equals("设置者"));
        assertEquals("账户与安全", text(info, R.id.tv_toolbar_title));
        assertEquals("普通会员", text(info, R.id.tv_rank));
        assertEquals("女", text(info, R.id.tv_sex));
        assertEquals("上海市浦东新区", text(info, R.id.tv_from));
        click(info, R.id.rlt_rank);
        assertEquals(UserUpgradeActivity.class.getName(), next(info).getComponent().getClassName());
        click(info, R.id.rlt_from);
        Intent edit = next(info);
        assertEquals(InfoCompleteActivity.class.getName(), edit.getComponent().getClassName());
        // The region row opens the edit screen in type 1 with its own title.
        assertEquals(1, edit.getIntExtra("type", 0));
        assertEquals("修改资料", edit.getStringExtra("title"));

        // No wait is used here before reading the article, unlike the AboutActivity checks below.
        click(s, R.id.rlt_about);
        BrowserActivity about = Robolectric.buildActivity(BrowserActivity.class, next(s)).setup().get();
        assertEquals("关于我们", text(about, R.id.tv_toolbar_title));
        assertEquals("<p>国际金商家是会员制购物平台。</p>", page(about));

        // Logout shows a toast, finishes the screen, clears the signed-in flag and removes the
        // stored member JSON.
        click(s, R.id.rlt_logout);
        assertEquals("退出成功！", ShadowToast.getTextOfLatestToast());
        assertTrue(s.isFinishing());
        assertFalse(UserPreference.getInstance().isSignIn());
        assertFalse(com.dorrovo.base.preference.JsonPreference.getInstance().isExistData("member"));
        // The account request made after logout gets 401.
        assertEquals(401, api().get().execute().code());
    }

    /** The agreement from the upgrade screen; without a keyword the screen shows 关于我们. */
    @Test
    public void agreementAndAboutArticles() {
        TestUtil.signIn("读者");
        UserUpgradeActivity upgrade = Robolectric.buildActivity(UserUpgradeActivity.class).setup().get();
        // The upgrade screen's link starts AboutActivity with extras that select the agreement.
        click(upgrade, R.id.tv_about);
        AboutActivity clause = Robolectric.buildActivity(AboutActivity.class, next(upgrade)).setup().get();
        assertEquals("用户协议", text(clause, R.id.tv_toolbar_title));
        // page returns null until the WebView has its JavaScript interface, so the wait covers the
        // article arriving.
        TestUtil.waitFor(() -> page(clause) != null);
        assertEquals("<p>会员费用一经支付不予退还。</p>", page(clause));

        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertEquals("关于我们", text(about, R.id.tv_toolbar_title));
        TestUtil.waitFor(() -> page(about) != null);
        assertEquals("<p>国际金商家是会员制购物平台。</p>", page(about));
    }

    /** The server's QR picture is shown; a long press before it arrives saves nothing, after it saves it, and scanning the saved picture binds this member as referrer. */
    @Test
    public void qrCodeShowsReferrerCodeAndSavesIt() throws Exception {
        // Fresco without its native memory and transcoder, which Robolectric has not
        Fresco.shutDown();
        // shutDown drops the existing setup so this configuration takes effect.
        Fresco.initialize(RuntimeEnvironment.getApplication(), ImagePipelineConfig.newBuilder(RuntimeEnvironment.getApplication())
                .setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY).experiment().setNativeCodeDisabled(true).build());
        long id = TestUtil.signIn("扫码达人").getMember().getId();
        // Both permissions are granted up front so saving is not stopped by a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ByteArrayOutputStream saved = new ByteArrayOutputStream();
        // Bytes written to external image row 1 land in saved, which is decoded below.
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                .registerOutputStream(Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/1"), saved);

        // A long press before the picture has arrived saves nothing and says so.
        StubServer server = TestUtil.server(this);
        // Holding the QR request keeps the picture from arriving while the first long press runs.
        server.hold(StubServer.QRCODE_PATH);
        QrCodeActivity qr;
        try {
            qr = Robolectric.buildActivity(QrCodeActivity.class).setup().get();
            qr.findViewById(R.id.iv).performLongClick();
            assertEquals("保存失败！", ShadowToast.getTextOfLatestToast());
        } finally {
            // Released in finally so the screen can still receive the picture if the assertion
            // fails.
            server.release(StubServer.QRCODE_PATH);
        }
        assertEquals("我的二维码", text(qr, R.id.tv_toolbar_title));
        // qrcodeBitmap is set once the picture has been received, after which the long press can
        // save it.
        TestUtil.waitFor(() -> qr.qrcodeBitmap != null);
        qr.findViewById(R.id.iv).performLongClick();
        assertEquals("保存成功！", ShadowToast.getTextOfLatestToast());

        Bitmap b = BitmapFactory.decodeByteArray(saved.toByteArray(), 0, saved.size());
        // ZXing's RGBLuminanceSource takes packed ARGB ints, so the pixels are read with a row
        // stride equal to the width.
        int[] px = new int[b.getWidth() * b.getHeight()];
        b.getPixels(px, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(b.getWidth(), b.getHeight(), px)))).getText();
        // The decoded text is handled as a scan result, which is expected to store the QR owner's
        // id as reference_id.
        ScanUrlParseUtil.parseScanUrl(qr, text);
        assertEquals(id, (long) UserPreference.getInstance().getLong("reference_id"));
    }

    /**
     * openid and unionid are built from the name, so each name is a separate account; the response
     * is not checked.
     */
    private static void join(String name, long referrer) throws Exception {
        api().loginThird("wechat", "openid-" + name, name, "", referrer, "unionid-" + name).execute();
    }

    /**
     * Returns the fragments as the manager holds them; the tests use index 0 as the first rank's
     * page.
     */
    private static List<Fragment> fans(FansActivity a) {
        return a.getSupportFragmentManager().getFragments();
    }

    private static View page(FansActivity a, int i) {
        return fans(a).get(i).getView();
    }

    /** The article the page's shell gets through its JavaScript interface. */
    private static String page(Activity a) {
        Object js = shadowOf((WebView) a.findViewById(R.id.web_view)).getJavascriptInterface(WebAppInterface.JAVASCRIPT_INTERFACE_TAG);
        return js == null ? null : ((WebAppInterface) js).getHTML();
    }

    /**
     * Each call pops one Intent, so calls must follow the clicks in the order they started
     * screens.
     */
    private static Intent next(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    /**
     * Idling the main looper runs work the click posted before the caller reads the started Intent
     * or toast.
     */
    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Searches from the decor view, so toolbar and content views are both found.
     */
    private static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /**
     * Builds a fresh service proxy on the shared Retrofit instance each call.
     */
    private static IAccountApiService api() {
        return RetrofitUtils.getRetrofit().create(IAccountApiService.class);
    }
}

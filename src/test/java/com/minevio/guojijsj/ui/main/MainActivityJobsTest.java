/*
 * Robolectric tests of MainActivity's start: it is opened through the package's launch intent
 * after setUp publishes a release with version code 2 on the stub server and feeds a GPS fix to
 * the LocationManager shadow. PlaceGeocoder, installed through @Config, answers every point with
 * the single address PLACE, so finding PLACE in the log shows the fix was geocoded. The static
 * helpers count log lines under the tag "guojijsj", collect the shown AlertDialogs, read the text
 * of the "waiting" DialogFragment and gather TextView texts by id; TabsJobsTest reuses logged and
 * PERMISSIONS. The tests cover the tab labels and fragments, the permission result, the update
 * dialog and the download service.
 */
package com.minevio.guojijsj.ui.main;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentTabHost;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.minevio.guojijsj.ProjectApplication;
import com.minevio.guojijsj.R;
import com.minevio.guojijsj.TestUtil;
import com.minevio.guojijsj.server.StubServer;
import com.minevio.guojijsj.ui.main.fragment.MainFragment;
import com.minevio.guojijsj.ui.main.fragment.MineFragment;
import com.minevio.guojijsj.ui.main.fragment.ShopFragment;
import com.minevio.guojijsj.ui.service.DownloadAPKService;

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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The start: launcher, tabs, permissions, the location fix and the update with its download. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = MainActivityJobsTest.PlaceGeocoder.class)
public class MainActivityJobsTest {
    /**
     * The permissions MainActivity is expected to request, in this order, on a device that grants
     * none.
     */
    static final String[] PERMISSIONS = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_FINE_LOCATION};
    static final String PLACE = "上海市黄浦区人民大道200号";
    static final String WAITING = "正在下载最新app 请稍后";

    /** The device's geocoder names every point PLACE. */
    @Implements(Geocoder.class)
    public static class PlaceGeocoder {
        /**
         * Reports a geocoder as available to any code that checks Geocoder.isPresent().
         */
        @Implementation
        protected static boolean isPresent() {
            return true;
        }

        @Implementation
        protected List<Address> getFromLocation(double lat, double lng, int max) {
            Address a = new Address(Locale.CHINA);
            a.setAddressLine(0, PLACE);
            return Collections.singletonList(a);
        }
    }

    /**
     * JUnit builds a fresh instance for each test, so this is read again for every test.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private StubServer server;

    @Before
    public void setUp() {
        server = TestUtil.server(this);
        // Version code 2 is newer than the installed code 1, so every launch here sees an optional
        // update unless a test publishes another release.
        server.release("1.0.1", 2, "修复已知问题", false, null);
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(31.2304);
        l.setLongitude(121.4737);
        // Stamped with the current time, so it is a current fix when the app asks the
        // LocationManager.
        l.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(l);
    }

    private MainActivity launch() {
        // Going through the launch intent checks that MainActivity is the activity the launcher
        // opens.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        return Robolectric.buildActivity(MainActivity.class, launch).setup().get();
    }

    /**
     * Counts log messages under the tag "guojijsj" that contain part; every launch in a test adds
     * to the same count, which the loop at the end of the forced-update test relies on.
     */
    static int logged(String part) {
        int n = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("guojijsj")) {
            if (item.msg.contains(part)) {
                n++;
            }
        }
        return n;
    }

    /**
     * Keeps only AlertDialogs, so the waiting DialogFragment's dialog is not counted as an update
     * alert.
     */
    static List<AlertDialog> alerts() {
        List<AlertDialog> out = new ArrayList<>();
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof AlertDialog) {
                out.add((AlertDialog) d);
            }
        }
        return out;
    }

    static String waiting(MainActivity a) {
        DialogFragment f = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag("waiting");
        // Null while no fragment is tagged "waiting", otherwise the text of its tv_loading view.
        return f == null ? null : ((TextView) f.getDialog().findViewById(R.id.tv_loading)).getText().toString();
    }

    /**
     * Walks the tree depth-first, adding a parent before its children, so the texts come out in
     * view order.
     */
    static void texts(View v, int id, List<String> out) {
        if (v.getId() == id && v instanceof TextView) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                texts(((ViewGroup) v).getChildAt(i), id, out);
            }
        }
    }

    @Test
    public void startsFromTheLauncherOnThreeTabs() throws Exception {
        // Granting everything before launch leaves the app nothing to request.
        shadowOf(app).grantPermissions(PERMISSIONS);
        assertTrue(app instanceof ProjectApplication);
        MainActivity a = launch();
        FragmentTabHost host = a.findViewById(android.R.id.tabhost);
        String[] words = app.getResources().getStringArray(R.array.navigation_item);
        List<String> tabs = new ArrayList<>();
        texts(host, R.id.tv, tabs);
        assertEquals(Arrays.asList(words), tabs);

        // the home tab lists the stub server's sections
        RecyclerView rv = a.findViewById(R.id.rv);
        // The home list must have been requested before position 4 can hold a section; that
        // section has exactly one tv_title.
        TestUtil.waitFor(() -> logged("/app/main/list") >= 1);
        rv.scrollToPosition(4);
        TestUtil.waitFor(() -> rv.findViewHolderForAdapterPosition(4) != null);
        List<String> titles = new ArrayList<>();
        texts(rv.findViewHolderForAdapterPosition(4).itemView, R.id.tv_title, titles);
        assertEquals(Collections.singletonList("送多多"), titles);

        Class<?>[] fragments = {ShopFragment.class, MineFragment.class, MainFragment.class};
        // setCurrentTab((i + 1) % 3) visits tabs 1, 2 and 0, so i = 0 expects ShopFragment, i = 1
        // MineFragment and i = 2 MainFragment; each fragment's tag is the tab's label.
        for (int i = 0; i < 3; i++) {
            host.setCurrentTab((i + 1) % 3);
            TestUtil.waitFor(() -> true);
            assertEquals(fragments[i], a.getSupportFragmentManager().findFragmentByTag(host.getCurrentTabTag()).getClass());
            assertEquals(words[(i + 1) % 3], host.getCurrentTabTag());
        }
    }

    @Test
    public void grantLocatesAndChecksForUpdateDenialDoesNeither() {
        // Nothing is granted yet, so all three permissions are requested.
        MainActivity denied = launch();
        ShadowActivity.PermissionsRequest ask = shadowOf(denied).getLastRequestedPermission();
        assertEquals(Arrays.asList(PERMISSIONS), Arrays.asList(ask.requestedPermissions));
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION);
        // Camera is denied while the other two are granted: the app logs one onDenied and neither
        // checks for an update, geocodes, nor shows any alert.
        denied.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        TestUtil.waitFor(() -> logged("/app/main/list") >= 1);
        assertEquals(1, logged("onDenied"));
        assertEquals(0, logged("/app/main/appInfo"));
        assertEquals(0, logged(PLACE));
        assertTrue(alerts().isEmpty());

        // Storage and location are now granted app-wide, so the second launch asks only for the
        // camera.
        MainActivity granted = launch();
        ask = shadowOf(granted).getLastRequestedPermission();
        assertEquals(Collections.singletonList(Manifest.permission.CAMERA), Arrays.asList(ask.requestedPermissions));
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        granted.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        // With the camera granted as well, the quoted PLACE is logged once and exactly one update
        // alert is shown.
        TestUtil.waitFor(() -> logged("\"" + PLACE + "\"") == 1 && alerts().size() == 1);
    }

    @Test
    public void upgradeDownloadsThePackageAndRefusesItUnsigned() throws Exception {
        shadowOf(app).grantPermissions(PERMISSIONS);
        MainActivity a = launch();
        TestUtil.waitFor(() -> alerts().size() == 1);
        AlertDialog dialog = alerts().get(0);
        // The title is a fixed prefix followed by the version name, and the message is the release
        // notes.
        assertEquals("版本升级 1.0.1", ((TextView) dialog.findViewById(R.id.alertTitle)).getText().toString());
        assertEquals("修复已知问题", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // Accepting starts the download service and shows the waiting dialog with WAITING.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestUtil.waitFor(() -> waiting(a) != null);
        assertEquals(WAITING, waiting(a));

        Intent start = shadowOf(a).getNextStartedService();
        // The expected URL is base_url followed by APK_PATH without its first character, so the
        // two are not joined by a doubled slash.
        String url = app.getString(R.string.base_url) + StubServer.APK_PATH.substring(1);
        assertEquals(url, start.getStringExtra("apk_url"));
        // Robolectric does not run a started service on its own, so it is built from the captured
        // intent and given start id 1.
        Robolectric.buildService(DownloadAPKService.class, start).create().startCommand(0, 1);
        TestUtil.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        // the whole file arrived, but it is no package signed like the installed app: refused,
        // so neither the installer nor the notification stays
        assertEquals("下载失败，请检查网络！！！", ShadowToast.getTextOfLatestToast());
        // The package is written under files/download and named after the app's label; its length
        // matching the served Content-Length shows the whole body was saved.
        File apk = new File(app.getFilesDir(), "download/" + app.getPackageManager().getApplicationLabel(app.getApplicationInfo()) + ".apk");
        assertEquals(new URL(url).openConnection().getContentLengthLong(), apk.length());
        assertNull(shadowOf(app).getNextStartedActivity());
        assertTrue(shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().isEmpty());
    }

    @Test
    public void forcedUpdateWaitsOnDeclineAndNoNewerPackageShowsNothing() {
        shadowOf(app).grantPermissions(PERMISSIONS);
        // Version code 3 marked as forced.
        server.release("2.0.0", 3, "必须升级", true, null);
        MainActivity a = launch();
        TestUtil.waitFor(() -> alerts().size() == 1);
        // Declining a forced update still shows the waiting dialog and starts no download service.
        alerts().get(0).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        TestUtil.waitFor(() -> waiting(a) != null);
        assertEquals(WAITING, waiting(a));
        assertNull(shadowOf(a).getNextStartedService());

        // the installed version (1), an older one, and a release without a package
        int[] versions = {1, 0, 3};
        String[] urls = {null, null, ""};
        for (int i = 0; i < versions.length; i++) {
            server.release("1.0", versions[i], "", false, urls[i]);
            launch();
            // The first launch made one appInfo request, so loop pass i expects i + 2 in all: 2,
            // 3, then 4.
            final int answers = i + 2;
            TestUtil.waitFor(() -> logged("/app/main/appInfo") == answers);
            // The one alert is still the forced one from the start of the test, so none of these
            // three releases opens another.
            assertEquals(1, alerts().size());
        }
    }
}

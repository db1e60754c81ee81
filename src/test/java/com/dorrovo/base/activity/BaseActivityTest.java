/*
 * Robolectric tests for BaseActivity's runtime-permission flow and waiting dialog. A minimal
 * PlainActivity is built through setup before each test; requestCameraAndLocation asks for two
 * permissions through the static helper and records which listener method fired in heard, and
 * answer replays the system reply for the last recorded request.
 */
package com.dorrovo.base.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.widget.TextView;

import com.dorrovo.base.R;
import com.dorrovo.base.listener.PermissionListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    public static class PlainActivity extends BaseActivity {
        @Override
        protected int getContentViewResId() {
            // Returns 0 as its layout id; the tests use no views of their own.
            return 0;
        }

        @Override
        protected void initViews() {
        }

        @Override
        protected void initData() {
        }
    }

    private PlainActivity activity;
    /**
     * Set by whichever listener method runs; null means neither did.
     */
    private String heard;

    @Before
    public void start() {
        // setup drives the activity through create, start and resume.
        activity = Robolectric.buildActivity(PlainActivity.class).setup().get();
    }

    private void requestCameraAndLocation() {
        BaseActivity.onRuntimePermissionRequest(new String[]{Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION}, new PermissionListener() {
            @Override
            public void onGranted() {
                heard = "granted";
            }

            @Override
            public void onDenied(List<String> deniedList) {
                heard = "denied " + deniedList;
            }
        });
    }

    /** Answers the system's permission dialog with the given results. */
    private void answer(int... results) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // Reusing the recorded request code and permission order pairs each result with its
        // permission, first camera, then fine location.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
    }

    @Test
    public void grantedRequestReachesOnGranted() {
        requestCameraAndLocation();
        // Nothing is reported until the system answers.
        assertNull(heard);
        answer(PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED);
        assertEquals("granted", heard);
    }

    @Test
    public void refusalReachesOnDeniedWithTheRefused() {
        requestCameraAndLocation();
        answer(PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED);
        // With camera granted and location refused, only the refused one is listed, as in denied
        // [android.permission.ACCESS_FINE_LOCATION].
        assertEquals("denied [" + Manifest.permission.ACCESS_FINE_LOCATION + "]", heard);
    }

    @Test
    public void heldPermissionsAreGrantedAtOnce() {
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION);
        requestCameraAndLocation();
        assertEquals("granted", heard);
        // Permissions already held skip the system dialog entirely.
        assertNull(shadowOf(activity).getLastRequestedPermission());
    }

    @Test
    public void waitingDialogShowsAndGoes() {
        activity.showWaitingDialog("正在发送...", false);
        // Idling runs the pending fragment transaction so the dialog is attached and shown.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("waiting");
        assertTrue(dialog.getDialog().isShowing());
        assertEquals("正在发送...", ((TextView) dialog.getDialog().findViewById(R.id.tv_loading)).getText().toString());
        activity.dismissWaitingDialog();
        shadowOf(Looper.getMainLooper()).idle();
        // Dismissal removes the fragment tagged waiting, not just hides it.
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("waiting"));
    }
}

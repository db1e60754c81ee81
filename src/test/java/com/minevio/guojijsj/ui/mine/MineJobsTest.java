package com.minevio.guojijsj.ui.mine;

import android.Manifest;
import android.graphics.Bitmap;
import android.os.Looper;

import com.dorrovo.base.preference.UserPreference;
import com.minevio.guojijsj.R;
import com.minevio.guojijsj.TestUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MineJobsTest {

    @Before
    public void setUp() {
        TestUtil.server(this);
        UserPreference.getInstance().logout();
    }

    @Test
    public void qrCodeShowsReferrerCodeAndSavesIt() throws Exception {
        org.robolectric.shadows.ShadowLog.stream = System.out;
        com.facebook.common.logging.FLog.setMinimumLoggingLevel(com.facebook.common.logging.FLog.VERBOSE);
        long id = TestUtil.signIn("扫码达人").getMember().getId();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        final QrCodeActivity qr = Robolectric.buildActivity(QrCodeActivity.class).setup().get();
        try { TestUtil.waitFor(() -> qr.qrcodeBitmap != null); } catch (AssertionError e) { System.out.println("CTRL " + qr.iv.getController()); throw e; }
        Bitmap b = qr.qrcodeBitmap;
        System.out.println("BITMAP " + b.getWidth() + "x" + b.getHeight());
        qr.findViewById(R.id.iv).performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("保存成功！", ShadowToast.getTextOfLatestToast());
    }
}

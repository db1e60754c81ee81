/*
 * Drives a whole app start under Robolectric, with native graphics on a fixed 360x640 dp xhdpi
 * screen. The stub server has to run before the activity starts, because the app's first requests
 * go out as soon as setup returns. The finally block stops the server however the run ends. After
 * the looper and real threads have had time to work, the decor view is walked for its text and
 * then drawn to a PNG, so the printed lines and the image show the same moment.
 */
package com.minevio.guojijsj;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.minevio.guojijsj.server.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: plays the host's part. Starts the stub server on the port of base_url, sets the device
 * position, starts the manifest's launcher activity (the real ProjectApplication runs), lets the
 * server's answers arrive, prints each visible TextView and saves target/launch.png.
 * Run with: mvn -q test -Dtest=Launch
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Launch {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The port comes from the app's own base_url, so the app's requests reach this server with
        // no other setup.
        StubServer server = StubServer.start(Uri.parse(context.getString(R.string.base_url)).getPort());
        try {
            // These are granted before launch, so the app's permission checks find them already
            // held.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION);
            Location location = new Location(LocationManager.GPS_PROVIDER);
            location.setLatitude(31.2304);
            location.setLongitude(121.4737);
            // Gives the simulated fix a current timestamp.
            location.setTime(System.currentTimeMillis());
            shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE))
                    .simulateLocation(location);

            Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            // The launcher class is read from the manifest's launch intent; asSubclass fails at
            // once if that class is not an Activity.
            Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
            // Thirty rounds of 100 ms, about 3 s in all: each round advances the main looper's
            // clock and then sleeps in real time. This lets answers coming back on network threads
            // be posted to the looper and then run.
            for (int i = 0; i < 30; i++) {
                shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
                Thread.sleep(100);
            }
            View root = activity.getWindow().getDecorView();
            print(root);
            // The bitmap takes the decor view's laid-out size, which setup and the idling above
            // have produced.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File out = new File("target/launch.png");
            out.getParentFile().mkdirs();
            try (FileOutputStream stream = new FileOutputStream(out)) {
                // PNG is lossless, so the quality argument has no effect.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            }
            System.out.println("screen saved to " + out.getAbsolutePath());
        } finally {
            server.stop();
        }
    }

    private static void print(View view) {
        // Returning here skips the whole subtree, so text inside a hidden parent is never printed.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            // A view without an id prints as "-"; any other view prints under its resource entry
            // name.
            String id = view.getId() == View.NO_ID ? "-" : view.getResources().getResourceEntryName(view.getId());
            System.out.println(id + ": " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}

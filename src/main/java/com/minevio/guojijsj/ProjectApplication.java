/*
 * Application object for the app. onCreate keeps a static instance, sets up preferences, Fresco,
 * the map helper, display metrics and the server address, then reads the version code into
 * ProjectGlobalVar. getFromAssets reads an asset file as UTF-8 text, and startCountDownTime runs a
 * 60 second timer that reports the seconds left once per tick.
 */
package com.minevio.guojijsj;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.CountDownTimer;

import com.dorrovo.amap.AmapHelper;
import com.dorrovo.base.preference.JsonPreference;
import com.dorrovo.base.preference.UserPreference;
import com.dorrovo.base.utils.DisplayUtil;
import com.dorrovo.base.utils.LogUtil;
import com.dorrovo.base.utils.RetrofitUtils;
import com.facebook.drawee.backends.pipeline.Fresco;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class ProjectApplication extends Application {

    /**
     * Set in onCreate; null before it runs.
     */
    private static ProjectApplication mInstance;

    public static ProjectApplication getInstance() {
        return mInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
        UserPreference.init(this);
        JsonPreference.init(this);
        Fresco.initialize(this);
        AmapHelper.init(this);
        DisplayUtil.init(this);
        // Has to run before the first RetrofitUtils.getRetrofit call, which reads the stored
        // address.
        RetrofitUtils.init(this);
        try {
            // If the package can't be found, the error is logged and VERSION_CODE keeps its
            // previous value.
            ProjectGlobalVar.VERSION_CODE = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.e(e.toString());
        }
    }

    /**
     * Reads a text file from the assets; "" when it can't be read.
     */
    public static String getFromAssets(Context context, String fileName) {
        try {
            InputStream in = context.getAssets().open(fileName);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            // Copies up to 4096 bytes per read until the stream reports end.
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            in.close();
            return out.toString("UTF-8");
        } catch (IOException e) {
            LogUtil.e(e.toString());
            // Any read failure gives an empty string instead of an exception.
            return "";
        }
    }

    /**
     * The 60 second wait before another SMS code may be sent; ticks once a second.
     */
    public void startCountDownTime(final CountDownTimerListener listener) {
        // Each call starts its own timer, and nothing here cancels one.
        new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Whole seconds, truncated: 59800 ms left is reported as 59.
                listener.onDownTimer((int) (millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                listener.onFinish();
            }
        }.start();
    }

    /**
     * Receives the countdown ticks and the final call.
     */
    public interface CountDownTimerListener {
        void onDownTimer(int residueSecond);

        void onFinish();
    }
}

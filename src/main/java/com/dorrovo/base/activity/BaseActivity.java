/*
 * Base activity for the app's screens. onCreate sets the layout when the id is non-zero, binds
 * views, runs initViews and then initData, and registers with EventBus only when a subclass
 * declares @Subscribe methods; onDestroy undoes the registration. A static reference to the
 * activity in front lets the static onRuntimePermissionRequest ask without an activity argument.
 * The pending listener is held statically until onRequestPermissionsResult reports either full
 * grant or the denied names. The waiting dialog methods keep at most one dialog on screen.
 */
package com.dorrovo.base.activity;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;

import com.dorrovo.base.fragment.LoadingTextDialog;
import com.dorrovo.base.listener.PermissionListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import butterknife.ButterKnife;

/**
 * Activity基类:布局、绑定、初始化、EventBus、等待框与动态权限
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Used both to send the request and to pick out its answer; results with any other request
     * code are left alone.
     */
    private static final int REQUEST_PERMISSION = 0x100;

    /**
     * The activity in front, which asks for permissions on behalf of the static request.
     */
    private static BaseActivity sTopActivity;

    /**
     * Listener of the one pending request; a second request before the answer replaces it.
     */
    private static PermissionListener sPermissionListener;

    /**
     * Dialog now on screen, or null when none.
     */
    private LoadingTextDialog mWaitingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before initViews and initData so both can already start permission requests.
        sTopActivity = this;
        if (getContentViewResId() != 0) {
            setContentView(getContentViewResId());
        }
        // Runs after setContentView so the bound views exist.
        ButterKnife.bind(this);
        initViews();
        initData();
        if (hasSubscriber()) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reclaims the front slot when the user returns to this activity from one stacked above
        // it.
        sTopActivity = this;
    }

    @Override
    protected void onDestroy() {
        // Registration was conditional, so this checks it before unregistering.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // Cleared only when this is still the front activity, so a newer activity's reference
        // survives.
        if (sTopActivity == this) {
            sTopActivity = null;
        }
        super.onDestroy();
    }

    /**
     * EventBus.register throws for a class without @Subscribe methods.
     */
    private boolean hasSubscriber() {
        // Walks from the runtime class up to, but not including, BaseActivity, since
        // getDeclaredMethods sees a class's own methods, private ones too, but none it inherits.
        for (Class<?> c = getClass(); c != BaseActivity.class; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                if (m.isAnnotationPresent(Subscribe.class)) {
                    return true;
                }
            }
        }
        return false;
    }

    protected abstract int getContentViewResId();

    protected abstract void initViews();

    protected abstract void initData();

    public void showWaitingDialog() {
        showWaitingDialog(true);
    }

    public void showWaitingDialog(boolean cancelable) {
        showWaitingDialog(null, cancelable);
    }

    public void showWaitingDialog(String text, boolean cancelable) {
        // Dismissing first means repeated calls replace the dialog rather than stack a second one.
        dismissWaitingDialog();
        mWaitingDialog = LoadingTextDialog.newInstance(text, cancelable);
        mWaitingDialog.show(getSupportFragmentManager(), "waiting");
    }

    public void dismissWaitingDialog() {
        if (mWaitingDialog != null) {
            // Dismissing with allowed state loss does not throw after the state has been saved.
            mWaitingDialog.dismissAllowingStateLoss();
            mWaitingDialog = null;
        }
    }

    /**
     * Asks the activity in front for the permissions not yet held; when all are held the listener
     * hears onGranted at once.
     */
    public static void onRuntimePermissionRequest(String[] permissions, PermissionListener listener) {
        BaseActivity activity = sTopActivity;
        // With no activity in front, the listener is never called.
        if (activity == null) {
            return;
        }
        List<String> needed = new ArrayList<>();
        for (String permission : permissions) {
            // Only missing permissions are requested; asking for camera and storage while camera
            // is held requests storage alone.
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                needed.add(permission);
            }
        }
        if (needed.isEmpty()) {
            // Called synchronously, before this method returns.
            listener.onGranted();
            return;
        }
        sPermissionListener = listener;
        ActivityCompat.requestPermissions(activity, needed.toArray(new String[needed.size()]), REQUEST_PERMISSION);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionListener listener = sPermissionListener;
        // A null listener means this answer belongs to no request made here, or one already
        // answered.
        if (requestCode != REQUEST_PERMISSION || listener == null) {
            return;
        }
        // Cleared before the callback, so the listener may start a new request from inside it.
        sPermissionListener = null;
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            // An interrupted request can return fewer grant results than names; names without a
            // result count as denied.
            if (i >= grantResults.length || grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                denied.add(permissions[i]);
            }
        }
        if (denied.isEmpty()) {
            listener.onGranted();
        } else {
            listener.onDenied(denied);
        }
    }
}

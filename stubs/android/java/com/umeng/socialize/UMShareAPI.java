// Stand-in for the Umeng social SDK's UMShareAPI (sign-in service): a plain dialog stands in for the
// WeChat/QQ authorisation screen; 授权 completes with a profile made from the typed nickname (the same
// nickname gives the same ids), 取消 cancels.
package com.umeng.socialize;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.widget.EditText;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class UMShareAPI {

    private static UMShareAPI instance;
    private UMShareConfig shareConfig = new UMShareConfig();

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    public void setShareConfig(UMShareConfig config) {
        shareConfig = config;
    }

    /** Action 2 is "get profile". The nickname field has the id android.R.id.edit. */
    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        listener.onStart(platform);
        final EditText nickname = new EditText(activity);
        nickname.setId(android.R.id.edit);
        nickname.setHint("昵称");
        new AlertDialog.Builder(activity)
                .setTitle(platform == SHARE_MEDIA.QQ ? "QQ授权登录" : "微信授权登录")
                .setView(nickname)
                .setCancelable(false)
                .setPositiveButton("授权", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onComplete(platform, 2, profile(platform, nickname.getText().toString().trim()));
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onCancel(platform, 2);
                    }
                })
                .show();
    }

    private static Map<String, String> profile(SHARE_MEDIA platform, String name) {
        String id = UUID.nameUUIDFromBytes((platform + ":" + name).getBytes(Charset.forName("UTF-8")))
                .toString().replace("-", "");
        Map<String, String> data = new HashMap<>();
        data.put("uid", "unionid" + id);
        data.put("unionid", "unionid" + id);
        data.put("openid", "openid" + id);
        data.put("name", name);
        data.put("iconurl", "");
        data.put("gender", "");
        return data;
    }

    /** Removing the authorisation always succeeds (action 1 is "delete"). */
    public void deleteOauth(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        listener.onStart(platform);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(platform, 1, new HashMap<String, String>());
            }
        });
    }

    /** The stand-in's screen is a dialog, so no activity result comes back to it. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}

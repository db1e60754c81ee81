/*
 * Turns scanned QR text into an action: getId pulls the numeric store_id and reference_id query
 * values, and parseScanUrl opens the shop pay screen, saves the shop id for after login, records a
 * referrer, or reports an unknown code.
 */
package com.minevio.guojijsj.ui.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import com.dorrovo.base.preference.UserPreference;
import com.minevio.guojijsj.ui.account.LoginActivity;
import com.minevio.guojijsj.ui.duoduo.DuoduoShopQrcodeActivity;

/**
 * 扫码结果：商家收款码（store_id=商家id）或推荐人码（reference_id=会员id），
 * 如 http://host/app/qrcode?store_id=3
 */
public class ScanUrlParseUtil {

    public static void parseScanUrl(Activity activity, String text) {
        long storeId = getId(text, "store_id");
        long referenceId = getId(text, "reference_id");
        // store_id is checked first, so a code carrying both ids is treated as a shop code; ids of
        // zero or below count as absent.
        if (storeId > 0) {
            if (UserPreference.getInstance().isSignIn()) {
                Intent intent = new Intent(activity, DuoduoShopQrcodeActivity.class);
                intent.putExtra("id", storeId);
                activity.startActivity(intent);
            } else {
                // LoginActivity opens the shop's pay screen after signing in.
                UserPreference.getInstance().setLong("store_id", storeId);
                LoginActivity.startActivity(activity);
            }
        } else if (referenceId > 0) {
            // Saved whether or not the user is signed in.
            UserPreference.getInstance().setLong("reference_id", referenceId);
            Toast.makeText(activity, "已绑定推荐人", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(activity, "无法识别该二维码", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The id in the query parameter key, or 0 when the text has none.
     */
    static long getId(String text, String key) {
        if (TextUtils.isEmpty(text)) {
            return 0;
        }
        Uri uri = Uri.parse(text.trim());
        // Opaque URIs such as tel:123 are rejected here because getQueryParameter throws on them.
        if (!uri.isHierarchical()) {
            return 0;
        }
        try {
            // A missing key gives null, which parseLong rejects with NumberFormatException, so
            // absent and non-numeric values both end as 0; for example store_id=3 gives 3 and
            // store_id=x gives 0.
            return Long.parseLong(uri.getQueryParameter(key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}

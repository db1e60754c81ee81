/*
 * Hands a phone number to the system dialer as a tel: URI.
 */
package com.minevio.guojijsj.ui.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * 拨打电话：打开拨号界面
 */
public class PhoneController {

    public static void call(Context context, String phone) {
        // ACTION_DIAL only prefills the dialer, so no call is placed; the number is appended
        // without encoding.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        context.startActivity(intent);
    }
}

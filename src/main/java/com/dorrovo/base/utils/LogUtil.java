/*
 * Writes log messages under one fixed tag through android.util.Log, and only while the public
 * DEBUG flag is true.
 */
package com.dorrovo.base.utils;

import android.util.Log;

public class LogUtil {

    private static final String TAG = "guojijsj";
    /**
     * Public and mutable, so any caller can silence every method here by setting it to false.
     */
    public static boolean DEBUG = true;

    public static void d(String info) {
        if (DEBUG) {
            Log.i(TAG, info);
        }
    }

    public static void i(String info) {
        if (DEBUG) {
            Log.d(TAG, info);
        }
    }

    public static void e(String info) {
        if (DEBUG) {
            Log.e(TAG, info);
        }
    }

    public static void t(String info) {
        if (DEBUG) {
            Log.e(TAG, info);
        }
    }

    public static void w(String info) {
        if (DEBUG) {
            Log.w(TAG, info);
        }
    }

    public static void v(String info) {
        if (DEBUG) {
            Log.v(TAG, info);
        }
    }

}

/*
 * Holds screen width and density read once by init; dp2px converts with that density.
 */
package com.dorrovo.base.utils;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Description:屏幕尺寸与单位换算,需在Application中init
 */
public class DisplayUtil {

    public static int SCREEN_WIDTH_PIXELS;

    /**
     * Defaults to 1, so before init dp2px returns the dp value unchanged.
     */
    private static float sDensity = 1;

    public static void init(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        SCREEN_WIDTH_PIXELS = metrics.widthPixels;
        sDensity = metrics.density;
    }

    public static int dp2px(float dp) {
        // Adding 0.5 rounds to the nearest pixel: 6dp at density 2.75 gives 16.5 + 0.5 = 17.
        return (int) (dp * sDensity + 0.5f);
    }
}

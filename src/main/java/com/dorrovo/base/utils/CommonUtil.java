package com.dorrovo.base.utils;

/**
 * Description:通用计算
 */
public class CommonUtil {

    /**
     * Alpha that follows the scrolled distance, from 0 up to max.
     */
    public static float getAlpha(int scrolledDy, int max) {
        return Math.max(0, Math.min(scrolledDy, max));
    }
}

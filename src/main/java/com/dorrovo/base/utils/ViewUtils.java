/*
 * Returns a view's top-left position in its window as a new {x, y} array.
 */
package com.dorrovo.base.utils;

import android.view.View;

/**
 * View工具类
 */
public class ViewUtils {

    /**
     *  获取View在窗口中的坐标
     * @param view
     * @return
     */
    public static int[] getViewXY(View view) {
        int[] viewLocation = new int[2];
        view.getLocationInWindow(viewLocation);
        return viewLocation;
    }

}

/*
 * One shared Gson instance for the app.
 */
package com.dorrovo.base.utils;

import com.google.gson.Gson;

/**
 * Description:共用的Gson实例
 */
public class GsonUtils {

    private static final Gson GSON = new Gson();

    public static Gson getInstance() {
        return GSON;
    }
}

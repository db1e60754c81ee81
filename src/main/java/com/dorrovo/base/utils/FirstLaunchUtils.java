/*
 * Records two one-time flags, first app launch and first entry to the main screen, in the private
 * "firstLaunch" SharedPreferences file. Each check returns true once its matching record method
 * has stored a string under its key. Nothing here clears them, so after the first record every
 * later check returns true.
 */
package com.dorrovo.base.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class FirstLaunchUtils {

    private static final String LAUNCH_NAME_ID = "firstLaunchID";
    private static final String LAUNCH_MAIN_ID = "firstMainId";
    private static final String SHARED_PREFERENCES_NAME = "firstLaunch";

    /**
     * 判断是否已经启动过
     * @param context
     * @return
     */
    public static boolean isLaunched(Context context){
        SharedPreferences sharedPreferences=context.getSharedPreferences(SHARED_PREFERENCES_NAME,Context.MODE_PRIVATE);
        // Only presence matters: any stored string, including the "go" marker, counts as launched.
        String isFirstLaunch=sharedPreferences.getString(LAUNCH_NAME_ID,null);
        if(isFirstLaunch==null){
            return false ;
        }else{
            return true ;
        }
    }
    /**
     * 记录已经启动过
     * @param context
     */
    public static void firstLaunch(Context context){
        SharedPreferences sharedPreferences=context.getSharedPreferences(SHARED_PREFERENCES_NAME,Context.MODE_PRIVATE);
        SharedPreferences.Editor editor=sharedPreferences.edit();
        editor.putString(LAUNCH_NAME_ID, "go");
        // commit writes synchronously, so an isLaunched call made right after this returns true.
        editor.commit();
    }

    /**
     * 判断是否已经进入过首页
     * @param context
     * @return
     */
    public static boolean isFirstMain(Context context){
        SharedPreferences sharedPreferences=context.getSharedPreferences(SHARED_PREFERENCES_NAME,Context.MODE_PRIVATE);
        String isFirstLaunch=sharedPreferences.getString(LAUNCH_MAIN_ID,null);
        // Uses the same presence test as isLaunched, but against the separate main-screen key.
        if(isFirstLaunch==null){
            return false ;
        }else{
            return true ;
        }
    }

    /**
     * 记录已经进入过首页
     * @param context
     */
    public static void firstMain(Context context){
        SharedPreferences sharedPreferences=context.getSharedPreferences(SHARED_PREFERENCES_NAME,Context.MODE_PRIVATE);
        SharedPreferences.Editor editor=sharedPreferences.edit();
        editor.putString(LAUNCH_MAIN_ID, "go");
        editor.commit();
    }

}

/*
 * Keeps sign-in state, an access token and arbitrary key-value pairs in the private "user_info"
 * SharedPreferences file. As in JsonPreference, init(Context) must run before getInstance(), and
 * the constructor stores one SharedPreferences and one shared Editor in static fields. Every
 * setter puts one value and commits at once, so each call is a synchronous write. Getters read
 * straight from the SharedPreferences with fixed defaults.
 */
package com.dorrovo.base.preference;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 用Preference来存储一些轻量级的key-value键值对
 */
public class UserPreference {
    private static final String IS_SIGN_IN = "is_sign_in";
    private static final String    ACCESS_TOKEN    = "access_token";
    private static SharedPreferences mSharedPreferences = null;
    private static UserPreference   mInstance         = null;
    public final static String      PREFERENCE_NAME = "user_info";
    private static SharedPreferences.Editor editor           = null;

    private UserPreference(Context context)
    {
        mSharedPreferences = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        editor = mSharedPreferences.edit();
    }

    /**
     * Later calls do nothing once an instance exists, even when given a different context.
     */
    public synchronized static void init(Context context)
    {
        if (mInstance == null) {
            mInstance = new UserPreference(context);
        }
    }

    public static UserPreference getInstance()
    {
        if (mInstance != null)
        {
            return mInstance;
        } else{
            throw new RuntimeException("please init first!");
        }
    }

    /**
     * 设置 用户 的accessToken
     * @param accessToken
     */
    public void setAccessToken(String accessToken){
        editor.putString(ACCESS_TOKEN, accessToken);
        editor.commit();
    }
    /**
     * 获取 用户 的accessToken
     * @return
     */
    public String getAccessToken(){
        // Returns an empty string both when no token was ever set and after logout.
        return mSharedPreferences.getString(ACCESS_TOKEN, "");
    }


    /**
     * 标记为 登陆状态
     */
    public void signIn() {
        editor.putBoolean(IS_SIGN_IN, true);
        editor.commit();
    }

    /**
     * 标记为未登陆并移除accessToken
     */
    public void logout(){
        // Both changes go into one commit, so the flag and the cleared token are written together.
        editor.putBoolean(IS_SIGN_IN, false);
        editor.putString(ACCESS_TOKEN, "");
        editor.commit();
    }

    /**
     * 是否 登陆状态
     * @return
     */
    public boolean isSignIn(){
        // Defaults to false, so a fresh install reads as signed out until signIn runs.
        return mSharedPreferences.getBoolean(IS_SIGN_IN, false);
    }

    /**
     *设置key value 为string
     * @param key
     * @param value
     */
    public void setString(String key, String value){
        editor.putString(key, value);
        editor.commit();
    }

    /**
     *得到key value
     * @param key
     * @return
     */
    public String getString(String key){
        // Unlike getAccessToken, a missing key here yields null rather than an empty string.
        return mSharedPreferences.getString(key,null);
    }

    /**
     *设置key value 为boolean
     * @param key
     * @param value
     */
    public void setBoolean(String key, boolean value){
        editor.putBoolean(key, value);
        editor.commit();
    }

    /**
     *得到key value
     * @param key
     * @return
     */
    public boolean getBoolean(String key){
        return mSharedPreferences.getBoolean(key,false);
    }

    /**
     * 得到int
     * @param key
     * @return
     */
    public int getInt(String key){
        // A missing key reads as 0, which cannot be told apart from a stored 0.
        return mSharedPreferences.getInt(key,0);
    }

    /**
     * 设置int
     * @param key
     * @param value
     */
    public void setInt(String key, int value){
        editor.putInt(key, value);
        editor.commit();
    }

    /**
     * 得到long
     * @param key
     * @return
     */
    public Long getLong(String key){
        // The primitive result, with default 0L, is auto-boxed into a Long, so this never returns
        // null.
        return mSharedPreferences.getLong(key,0L);
    }

    /**
     * 设置long
     * @param key
     * @param value
     */
    public void setLong(String key, long value){
        editor.putLong(key, value);
        editor.commit();
    }

}

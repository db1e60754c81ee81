/*
 * Stores whole objects as JSON strings in the private "json_data" SharedPreferences file.
 * init(Context) must run once before getInstance(), which throws otherwise. The constructor fills
 * static fields, so every caller shares one SharedPreferences and one Editor. Writes go through
 * storeData and clearData, and each commits synchronously; isExistData and extractData read the
 * values back. A cleared key holds an empty string, which both readers treat as absent.
 */
package com.dorrovo.base.preference;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.dorrovo.base.utils.GsonUtils;

/**
 * 使用json格式存储SharedPreferences
 */
public class JsonPreference {
    private static SharedPreferences mSharedPreferences  = null;
    private static JsonPreference   mInstance         = null;
    public final static String      PREFERENCE_NAME = "json_data";  //设置名称
    private static SharedPreferences.Editor editor           = null;

    private JsonPreference(Context context)
    {
        mSharedPreferences = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        editor = mSharedPreferences.edit();
    }

    /**
     * Only the first call builds the instance; contexts passed to later calls are ignored.
     */
    public synchronized static void init(Context context)
    {
        if (mInstance == null) {
            mInstance = new JsonPreference(context);
        }
    }

    public static JsonPreference getInstance()
    {
        if (mInstance != null)
        {
            return mInstance;
        } else{
            throw new RuntimeException("please init first!");
        }
    }


    /**
     * 存入json数据类型
     * @param key
     * @param objectToSave
     */
    public void storeData(String key, Object objectToSave) {
        // A null object writes nothing, so the old value under the key stays.
        if(objectToSave == null){
            return;
        }
        String data = GsonUtils.getInstance().toJson(objectToSave);
        editor.putString(key, data);  //保存此串
        editor.commit();
    }

    /**
     * 判断json数据类型是否存在
     * @param key
     * @return
     */
    public boolean isExistData(String key){
        return !TextUtils.isEmpty(mSharedPreferences.getString(key, ""));
    }

    /**
     * 清空json数据类型
     * @param key
     */
    public void clearData(String key){
        // Writes an empty string instead of removing the key, so isExistData then returns false
        // and extractData returns null.
        editor.putString(key, ""); //保存空串
        editor.commit();
    }

    /**
     *  清除SharedPreferences数据
     */
    public void clearAll(){
        editor.clear().commit();
    }

    /**
     * 提取保存的对象
     */
    public  <T> T  extractData(String key, Class<T> clazz){

        T obj = null;
        // Missing, empty or unparseable data all yield null; parse exceptions are printed and
        // swallowed.
        try {
            String jsonStr = mSharedPreferences.getString(key,null);
            if(!TextUtils.isEmpty(jsonStr)){
                obj = GsonUtils.getInstance().fromJson(jsonStr, clazz);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return obj;
    }
}

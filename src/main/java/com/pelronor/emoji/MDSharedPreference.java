package com.pelronor.emoji;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.tencent.mmkv.MMKV;

import java.util.HashMap;
import java.util.Map;

/**
 * Process-wide wrapper over MMKV; every data method reads and writes the store cached as "mainApp"
 * at construction.
 */
public class MDSharedPreference {
    private static MDSharedPreference mdSharedPreference;
    private String SHNAME = "mainApp"; // 自定义的存储名
    private String SHANME_WIDGET = "";// 自定义存储名
    private String AESKEY;// AES加密秘钥
    private MMKV preferences = null; // 存储对象
    private MMKV preferencesWgt = null; //存储对象
    private Map<String, MMKV> mdspCacheMap;
    Context mContext;

    /**
     * Opens and migrates the "mainApp" store before caching it, so init always finds it in the
     * map.
     */
    private MDSharedPreference(Context context) {
        preferences = getSharedPreferences(context);
        if (mdspCacheMap == null) {
            mdspCacheMap = new HashMap<>();
        }
        mdspCacheMap.put("mainApp", preferences);
        this.mContext = context;
    }

    /**
     * Only the first call creates the instance; contexts passed on later calls are ignored, and
     * the first one is kept for the process.
     */
    public static MDSharedPreference getInstance(Context appContext) {
        if (mdSharedPreference == null) {
            synchronized (MDSharedPreference.class) {
                if (mdSharedPreference == null) {
                    mdSharedPreference = new MDSharedPreference(appContext);
                }
            }
        }
        return mdSharedPreference;

    }

 /**
  * A non-empty name replaces SHNAME for good, while null or empty reuses the last name. The
  * returned store is not used by data calls, which keep using the cached "mainApp" store.
  */
 public MMKV getSharedPreference(Context appContext, String sharedPreferenceName) {

        if(!TextUtils.isEmpty(sharedPreferenceName)){
            SHNAME = sharedPreferenceName;
        }
        MMKV preferences = MMKV.mmkvWithID(SHNAME);
        // The "isImportFromSP" flag lives in the same MMKV file, so it is a reserved key. It is
        // written last, so an import stopped before that point runs again.
        if (!preferences.decodeBool("isImportFromSP")) {
            SharedPreferences sp = appContext.getSharedPreferences(SHNAME, Context.MODE_PRIVATE);
            preferences.importFromSharedPreferences(sp);
            // commit is synchronous, so the legacy file is empty before the flag marks the
            // migration done.
            sp.edit().clear().commit();
            preferences.encode("isImportFromSP", true);
        }
        return preferences;
    }

    private void init(Context context) {
        init(context, false);
    }

    private void init(Context context, boolean sharedPreferenceNeedEncrypt) {
        //保证初始化SP
        if (mdspCacheMap == null) {
            mdspCacheMap = new HashMap<>();


        }
        // Always true after construction, so data methods never use another store name.
        if (mdspCacheMap.get("mainApp") != null) {
            preferences = mdspCacheMap.get("mainApp");

        } else {
            preferences = getSharedPreference(context, "mainApp");
        }

    }

    /**
     * Reuses preferences if already set; otherwise opens the store named SHNAME, which is
     * "mainApp" during construction.
     */
    private MMKV getSharedPreferences(Context appContext) {
        if (preferences == null) {
            preferences = MMKV.mmkvWithID(SHNAME);
        }
        if (!preferences.decodeBool("isImportFromSP")) {
            SharedPreferences sp = appContext.getSharedPreferences(SHNAME, Context.MODE_PRIVATE);
            preferences.importFromSharedPreferences(sp);
            sp.edit().clear().commit();
            preferences.encode("isImportFromSP", true);
        }
        return preferences;
    }

    /**
     * 获得保存的数据
     * <p/>
     * return String
     */
    public String getData(Context context, String key) {
        init(context);
        // Absent keys yield null, not an empty string.
        return preferences.getString(key, null);
    }

    /**
     * 获得保存的数据
     * <p/>
     * return String
     */
    public String getData(Context context, String key, boolean sharedPreferenceNeedEncrypt) {
        init(context, sharedPreferenceNeedEncrypt);
        return preferences.getString(key, null);
    }


    /**
     * 保存数据
     *
     * @param context 正在运行的activity或application
     * @param key     存储的键
     * @param value   存储的值
     * @return boolean
     */
    public boolean saveData(Context context, String key, String value) {
        init(context);
        return preferences.encode(key, value);
    }

    /**
     * 保存数据
     *
     * @param context 正在运行的activity或application
     * @param key     存储的键
     * @param value   存储的值
     * @return boolean
     */
    public boolean saveData(Context context, String key, String value, boolean sharedPreferenceNeedEncrypt) {
        init(context, sharedPreferenceNeedEncrypt);
        return preferences.encode(key, value);
    }

    /**
     * 删除数据
     *
     * @param context 其中正在运行的activity或application
     * @return boolean
     */
    public boolean removeData(Context context, String key) {
        init(context);
        return preferences.remove(key).commit();
    }

    /**
     * 删除数据
     *
     * @param context 其中正在运行的activity或application
     * @return boolean
     */
    public boolean removeData(Context context, String key, boolean sharedPreferenceNeedEncrypt) {
        init(context, sharedPreferenceNeedEncrypt);
        return preferences.remove(key).commit();
    }


    /**
     * 删除数据
     *
     * @param context 其中正在运行的activity或application
     * @return boolean
     */
    public boolean removeAllData(Context context) {
        init(context);
        // Also drops the "isImportFromSP" flag, so the next construction imports again from the
        // already-cleared legacy file.
        return preferences.clear().commit();
    }

    /**
     * 删除数据
     *
     * @param context 其中正在运行的activity或application
     * @return boolean
     */
    public boolean removeAllData(Context context, boolean sharedPreferenceNeedEncrypt) {
        init(context, sharedPreferenceNeedEncrypt);
        return preferences.clear().commit();
    }


    /**
     * 小部件存储一套新的实例
     *
     * @param appContext 其中正在运行的activity或application
     * @return SharedPreference实例
     */
    private MMKV getWgtSharedPreferences(Context appContext) {
        if (preferencesWgt == null) {
            preferencesWgt = MMKV.mmkvWithID(SHANME_WIDGET);
        }
        if (!preferencesWgt.decodeBool("isImportFromSP")) {
            SharedPreferences sp = appContext.getSharedPreferences(SHANME_WIDGET, Context.MODE_PRIVATE);
            preferencesWgt.importFromSharedPreferences(sp);
            sp.edit().clear().commit();
            preferencesWgt.encode("isImportFromSP", true);
        }
        return preferencesWgt;
    }

    /**
     * @param context 正在运行的activity或application
     * @param key     存储的键
     * @return boolean
     */
    public boolean remove(Context context, String key) {
        // Alias of removeData.
        return removeData(context, key);
    }


    /**
     * @param context 正在运行的activity或application
     * @param key     存储的键
     * @return boolean
     */
    public boolean remove(Context context, String key, boolean sharedPreferenceNeedEncrypt) {
        return removeData(context, key, sharedPreferenceNeedEncrypt);
    }

    /**
     * @param context 正在运行的activity或application
     * @return boolean
     */
    public boolean removeAll(Context context) {
        // Alias of removeAllData.
        return removeAllData(context);
    }


    /**
     * @param context 正在运行的activity或application
     * @return boolean
     */
    public boolean removeAll(Context context, boolean sharedPreferenceNeedEncrypt) {
        return removeAllData(context, sharedPreferenceNeedEncrypt);
    }
}

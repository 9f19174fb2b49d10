package com.pelronor.hybird.md.engine.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.tencent.mmkv.MMKV;
import com.pelronor.hybird.md.engine.ui.mob.MobActivity;
import com.pelronor.hybird.md.engine.ui.mob.lunch.ILunchModel;
import com.pelronor.hybird.md.engine.ui.mob.lunch.widget.LunchModelWidget;
import com.pelronor.hybird.md.engine.util.cache.IDiskCache;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class MDSharedPreference implements IDiskCache {
    Context mContext;
    private static MMKV preferences;
    private static MMKV preferencesWgt;
    private static String SHNAME = "md.properties";
    private static String SHANME_WIDGET = "";
    private static String AESKEY;
    static Map<String, MMKV> mdspCacheMap;

    public MDSharedPreference(Context context) {
        if (preferences == null) {
            preferences = MMKV.mmkvWithID(SHNAME);
        }
        if (!preferences.decodeBool("isImportFromSP")) {
            SharedPreferences sharedPreferences = context.getSharedPreferences(SHNAME, Context.MODE_PRIVATE);
            preferences.importFromSharedPreferences(sharedPreferences);
            sharedPreferences.edit().clear().commit();
            preferences.encode("isImportFromSP", true);
        }
        if (mdspCacheMap == null) {
            mdspCacheMap = new HashMap<>();
        }
        mdspCacheMap.put("mainApp", preferences);
        this.mContext = context;
    }

    public MDSharedPreference(Context context, boolean isWidget) {
        String key = "mainApp";
        if (context instanceof MobActivity) {
            ILunchModel lunchModel = ((MobActivity) context).getLunchModel();
            if (lunchModel instanceof LunchModelWidget) {
                key = ((LunchModelWidget) lunchModel).getOogeidwhat();
            }
        }
        preferences = MMKV.mmkvWithID(key);
        if (!preferences.decodeBool("isImportFromSP")) {
            SharedPreferences sharedPreferences = context.getSharedPreferences(key, Context.MODE_PRIVATE);
            preferences.importFromSharedPreferences(sharedPreferences);
            sharedPreferences.edit().clear().commit();
            preferences.encode("isImportFromSP", true);
        }
        if (mdspCacheMap == null) {
            mdspCacheMap = new HashMap<>();
        } else if (!mdspCacheMap.containsKey(key)) {
            mdspCacheMap.put(key, preferences);
        }
        this.mContext = context;
    }

    public static MMKV getSharedPreference(Context context, String SPName) {
        if (!MDTextUtil.isEmpty(SPName)) {
            SHNAME = SPName;
        }
        preferences = MMKV.mmkvWithID(SHNAME);
        if (!preferences.decodeBool("isImportFromSP")) {
            SharedPreferences sharedPreferences = context.getSharedPreferences(SHNAME, Context.MODE_PRIVATE);
            preferences.importFromSharedPreferences(sharedPreferences);
            sharedPreferences.edit().clear().commit();
            preferences.encode("isImportFromSP", true);
        }
        return preferences;
    }

    private static void init(Context context) {
        init(context, false);
    }

    private static void init(Context context, boolean isWidget) {
        if (mdspCacheMap == null) {
            mdspCacheMap = new HashMap<>();
        }
        String key = "mainApp";
        if (isWidget) {
            if (context instanceof MobActivity) {
                ILunchModel lunchModel = ((MobActivity) context).getLunchModel();
                if (lunchModel instanceof LunchModelWidget) {
                    key = ((LunchModelWidget) lunchModel).getOogeidwhat();
                }
            }

        }
        if (mdspCacheMap.get(key) != null) {
            preferences = mdspCacheMap.get(key);
        } else {
            String name = SHNAME;
            preferences = getSharedPreference(context, "mainApp".equals(key) ? name : key);
            SHNAME = name;
        }
    }

    private static MMKV getSharedPreferences(Context context) {

        if (preferences == null) {
            preferences = MMKV.mmkvWithID(SHNAME);
        }

        if (!preferences.decodeBool("isImportFromSP")) {
            SharedPreferences sharedPreferences = context.getSharedPreferences(SHNAME, Context.MODE_PRIVATE);
            preferences.importFromSharedPreferences(sharedPreferences);
            sharedPreferences.edit().clear().commit();
            preferences.encode("isImportFromSP", true);
        }
        return preferences;
    }

    public static String getDataByEncrypt(Context mContext, String key, int SecurityCheckType) {
        String s = getData(mContext, key);
        if (TextUtils.isEmpty(s)) {
            return s;
        }
        return SafeAESTool.decrypt(getAESKey(mContext, SecurityCheckType), s);
    }

    public static String getDataByEncrypt(Context mContext, String key, boolean isWidget, int SecurityCheckType) {
        String s = getData(mContext, key, isWidget);
        if (TextUtils.isEmpty(s)) {
            return s;
        }
        return SafeAESTool.decrypt(getAESKey(mContext, SecurityCheckType), s);
    }

    public static String getData(Context context, String key) {
        init(context);
        return preferences.getString(key, null);
    }

    public static String getData(Context context, String key, boolean isWidget) {
        init(context, isWidget);
        return preferences.getString(key, null);
    }

    public static boolean saveDataByEncrypt(Context mContext, String key, String value, int SecurityCheckType) {
        String encryptStr = "";
        if (value == null) value = "";
        try {
            encryptStr = SafeAESTool.encrypt(getAESKey(mContext, SecurityCheckType), value);
        } catch (Exception e) {
            MDModlueUtil.log("手机权限未获取！！");
            return false;
        }
        return saveData(mContext, key, encryptStr);
    }

    public static boolean saveDataByEncrypt(Context mContext, String key, String value, boolean isWidget, int SecurityCheckType) {
        String encryptStr = "";
        if (value == null) value = "";
        try {
            encryptStr = SafeAESTool.encrypt(getAESKey(mContext, SecurityCheckType), value);
        } catch (Exception e) {
            MDModlueUtil.log("手机权限未获取！！");
            return false;
        }
        return saveData(mContext, key, encryptStr, isWidget);
    }

    public static boolean saveData(Context context, String key, String value) {
        init(context);
        return preferences.encode(key, value);
    }

    public static boolean saveData(Context context, String key, String value, boolean isWidget) {
        init(context, isWidget);
        return preferences.encode(key, value);
    }

    public static boolean removeData(Context context, String key) {
        init(context);
        return preferences.remove(key).commit();
    }

    public static boolean removeData(Context context, String key, boolean isWidget) {
        init(context, isWidget);
        return preferences.remove(key).commit();
    }

    public static boolean removeAllData(Context context) {
        init(context);
        return preferences.clear().commit();
    }

    public static boolean removeAllData(Context context, boolean isWidget) {
        init(context, isWidget);
        return preferences.clear().commit();
    }

    private static String getAESKey(Context mContext, int SecurityCheckType) {
        if (!TextUtils.isEmpty(AESKEY)) {
            return AESKEY;
        }
        try {
            AESKEY = HashUtils.getHash(MDNativeUtils.getAppUique(mContext, SecurityCheckType), "MD5").substring(0, 16);
        } catch (Exception e) {
            MDModlueUtil.log("必备权限未授权！");
        }
        return AESKEY;
    }

    private static MMKV getWgtSharedPreferences(Context context) {
        if (preferencesWgt == null) {
            preferencesWgt = MMKV.mmkvWithID(SHANME_WIDGET);
        }
        if (!preferencesWgt.decodeBool("isImportFromSP")) {
            SharedPreferences sharedPreferences = context.getSharedPreferences(SHANME_WIDGET, Context.MODE_PRIVATE);
            preferencesWgt.importFromSharedPreferences(sharedPreferences);
            sharedPreferences.edit().clear().commit();
            preferencesWgt.encode("isImportFromSP", true);
        }
        return preferencesWgt;
    }

    public static String getWidgetVersion(Context context) {
        return getWidgetVersion(context, 0);
    }

    public static String getWidgetVersion(Context context, int SecurityCheckType) {
        String enStr = getWgtSharedPreferences(context).getString("wdgVersion", null);
        if (TextUtils.isEmpty(enStr)) {
            return enStr;
        } else {
            return SafeAESTool.decrypt(getAESKey(context, SecurityCheckType), enStr);
        }
    }

    public static boolean saveWidgetVersion(Context context, String value) {
        return saveWidgetVersion(context, value, 0);
    }

    public static boolean saveWidgetVersion(Context context, String value, int SecurityCheckType) {
        if (TextUtils.isEmpty(value)) {
            return false;
        }
        String enStr = SafeAESTool.encrypt(getAESKey(context, SecurityCheckType), value);
        return getWgtSharedPreferences(context).encode("wdgVersion", enStr);
    }

    @Override
    public boolean put(Context mContext, String key, String value) {
        return saveDataByEncrypt(mContext, key, value, 0);
    }

    public boolean put(Context mContext, String key, String value, int SecurityCheckType) {
        return saveDataByEncrypt(mContext, key, value, SecurityCheckType);
    }

    public boolean put(Context mContext, String key, String value, boolean isWidget, int SecurityCheckType) {
        return saveDataByEncrypt(mContext, key, value, isWidget, SecurityCheckType);
    }

    @Override
    public String get(Context mContext, String key) {
        return getDataByEncrypt(mContext, key, 0);
    }

    public String get(Context mContext, String key, int SecurityCheckType) {
        return getDataByEncrypt(mContext, key, SecurityCheckType);
    }

    public String get(Context mContext, String key, boolean isWidget, int SecurityCheckType) {
        return getDataByEncrypt(mContext, key, isWidget, SecurityCheckType);
    }

    @Override
    public boolean remove(Context mContext, String key) {
        return removeData(mContext, key);
    }

    public boolean remove(Context mContext, String key, boolean isWidget) {
        return removeData(mContext, key, isWidget);
    }

    @Override
    public boolean removeAll(Context mContext) {
        return removeAllData(mContext);
    }

    public boolean removeAll(Context mContext, boolean isWidget) {
        return removeAllData(mContext, isWidget);
    }

    @Override
    public Map<String, String> getAll(Context mContext) {
        Map<String, String> resultMap = new ConcurrentHashMap<>();
        init(mContext);
        String[] keys = preferences.allKeys();
        String aesKey = getAESKey(this.mContext, 0);
        if (TextUtils.isEmpty(aesKey)) {
            aesKey = getAESKey(this.mContext, 1);
        }
        if (keys != null && keys.length > 0) {
            for (String key : keys) {
                resultMap.put(key, SafeAESTool.decrypt(aesKey, String.valueOf(getObjectValue(preferences, key))));
            }
        }
        return resultMap;
    }

    private Object getObjectValue(MMKV mmkv, String key) {
        Object obj;
        String stringValue = mmkv.decodeString(key);
        if (!TextUtils.isEmpty(stringValue)) {
            // a leading \u0001 marks a value stored as a string set
            if (stringValue.charAt(0) == '\u0001') {
                obj = mmkv.decodeStringSet(key);
            } else {
                obj = stringValue;
            }
            return obj;
        }
        Set<String> setValue = mmkv.decodeStringSet(key);
        if (setValue != null && setValue.size() == 0) {
            Float floatValue = mmkv.decodeFloat(key);
            Double doubleValue = mmkv.decodeDouble(key);

            if (Float.compare(floatValue, 0F) != 0 && Float.compare(floatValue, Float.NaN) != 0) {
                return floatValue;
            } else {
                return doubleValue;
            }
        }
        int intValue = mmkv.decodeInt(key);
        long longValue = mmkv.decodeLong(key);
        if (intValue == longValue) {
            return intValue;
        } else {
            return longValue;
        }
    }
}

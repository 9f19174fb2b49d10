/*
 * Forwards get, put and remove calls, some with an isTemp flag and a mode, to an
 * MDSharedPreference built with a second argument of true. Widget versions are stored under the
 * fixed key "wdgVersion".
 */
package com.pelronor.hybird.md.engine.util.cache;

import android.content.Context;
import android.text.TextUtils;

import com.pelronor.hybird.md.engine.util.MDSharedPreference;

/**
 *
 *         <p>
 *         MD Shared preference
 */

public class MDMSPCache {
    Context mContext;
    MDSharedPreference mKVCache;
    static MDMSPCache mdspCache;
    public static MDMSPCache getInstance(Context context){
        mdspCache = new MDMSPCache(context);
        return mdspCache;
    }
    public MDMSPCache(Context context) {
        this.mContext = context;
        mKVCache = new MDSharedPreference(mContext, true);
    }

    /**
     * The overloads without isTemp call the matching MDSharedPreference overloads; any handling of
     * isTemp happens inside those calls.
     */
    public String get(Context context,String key, int mode) {
        String json =mKVCache.get(context, key, mode);
        return json;
    }
    public String get(Context context,String key,boolean isTemp, int mode) {
        String json =mKVCache.get(context, key,isTemp, mode);
        return json;
    }

    public boolean put(Context context,String key, String data, int mode) {
        return mKVCache.put(context,key, data, mode);
    }

    public boolean put(Context context,String key, String data,boolean isTemp, int mode) {
        return mKVCache.put(context,key, data,isTemp, mode);
    }

    /**
     * Each remove and removeAll overload returns whatever the MDSharedPreference call it forwards
     * to returns.
     */
    public boolean remove(Context context,String key) {
        return mKVCache.remove(context, key);
    }

    public boolean remove(Context context,String key,boolean isTemp) {
        return mKVCache.remove(context, key,isTemp);
    }

    public boolean removeAll(Context context) {
        return mKVCache.removeAll(context);
    }
    public boolean removeAll(Context context,boolean isTemp) {
        return mKVCache.removeAll(context,isTemp);
    }

    public String getWidgetVersion(Context context) {
        return mKVCache.get(context, "wdgVersion");
    }

    /**
     * TextUtils.isEmpty covers both null and "", so either is refused with false before any write,
     * and this method never overwrites a saved version with an empty one.
     */
    public boolean saveWidgetVersion(Context context, String version) {
        if (TextUtils.isEmpty(version)) {
            return false;
        }
        return mKVCache.put(context, "wdgVersion", version);
    }

}

/*
 * Lazily creates one shared wrapper around an MDSharedPreference built with only a Context and
 * forwards storage calls to it. It adds a put that defaults to private mode, plus widget-version
 * helpers on the fixed key "wdgVersion".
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

public class MDSPCache {
    Context mContext;
    MDSharedPreference mKVCache;
    static MDSPCache mdspCache;
    /**
     * The outer null test skips the lock once the instance exists. The inner test stops two
     * threads that both saw null from each building one. The first caller's Context stays in the
     * shared instance.
     */
    public static MDSPCache getInstance(Context context){
        if (mdspCache == null) {
            synchronized (MDSPCache.class) {
                if (mdspCache == null)
                    mdspCache = new MDSPCache(context);
            }
        }
        return mdspCache;
    }
    public MDSPCache(Context context) {
        this.mContext = context;
        mKVCache = new MDSharedPreference(mContext);
    }

    public String get(Context context,String key) {
        String json =mKVCache.get(context, key);
        return json;
    }
    public String get(Context context,String key, int mode) {
        String json =mKVCache.get(context, key, mode);
        return json;
    }

    /**
     * The mode defaults to Context.MODE_PRIVATE, whereas the two-argument get calls the
     * MDSharedPreference overload that takes no mode.
     */
    public boolean put(Context context,String key, String data) {
        return mKVCache.put(context,key, data, Context.MODE_PRIVATE);
    }

    public boolean put(Context context,String key, String data, int mode) {
        return mKVCache.put(context,key, data, mode);
    }

    public boolean remove(Context context,String key) {
        return mKVCache.remove(context, key);
    }

    public boolean removeAll(Context context) {
        return mKVCache.removeAll(context);
    }

    public String getWidgetVersion(Context context) {
        return mKVCache.get(context, "wdgVersion");
    }

    /**
     * A null or empty version returns false without writing anything.
     */
    public boolean saveWidgetVersion(Context context, String version) {
        if (TextUtils.isEmpty(version)) {
            return false;
        }
        return mKVCache.put(context, "wdgVersion", version);
    }
}

/*
 * Declares the disk-backed string key/value storage that KVCache preloads from and writes through
 * to, each call taking the Context to use.
 */
package com.pelronor.hybird.md.engine.util.cache;

import android.content.Context;

import java.util.Map;

/**
 *
 *         <p>
 *         磁盘存储接口
 */
public interface IDiskCache {

    public boolean put(Context context, String key, String data);

    public String get(Context context, String key);

    public Map<String, String> getAll(Context context);

    public boolean remove(Context context, String key);

    public boolean removeAll(Context context);
}

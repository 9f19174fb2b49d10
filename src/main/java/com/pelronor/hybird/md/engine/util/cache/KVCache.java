/*
 * Keeps string values in a concurrent in-memory map and mirrors writes to disk storage on a
 * background pool. init must run before any other call: it builds the pool, the map and the disk
 * store, then copies every stored entry into memory. Reads are served from memory and fall back to
 * disk. Removals clear both layers under the instance lock, and the background writes take the
 * same lock, so a queued write cannot land on disk after a removal.
 */
package com.pelronor.hybird.md.engine.util.cache;

import android.content.Context;

import com.pelronor.hybird.md.engine.util.MDSharedPreference;
import com.pelronor.filetransport.utils.ThreadPoolUtils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 *
 *         <p>
 *         KV Cache (key-value),当前应用程序运行过程中 需要存储在缓存中的数据
 */
public class KVCache {
    Map<String, String> cacheMap;
    int cacheSize;
    int maxValueSize;
    int threadNum;
    // 磁盘存储接口
    IDiskCache diskCache;
    // disk 线程池
    ThreadPoolUtils mThreadPool;
    Context mContext;

    public KVCache(Context context) {
        this.mContext = context;
    }

    public void init(int threadNum, int count, int cacheSize) {
        this.threadNum = threadNum;
        this.maxValueSize = count;
        this.cacheSize = cacheSize;
        mThreadPool = new ThreadPoolUtils(1, this.threadNum);
        // A concurrent map is used because pool threads read it inside the write tasks while
        // callers update it.
        cacheMap = new ConcurrentHashMap<String, String>();
        // 设置对应的磁盘存储
        diskCache = new MDSharedPreference(mContext);
        // 预加载磁盘中的数据
        cacheMap.putAll(diskCache.getAll(mContext));
    }

    /**
     * A null value becomes the empty string so that equals works and the concurrent map, which
     * rejects null values, accepts it. An unchanged value returns true with no disk write.
     * Otherwise the map is updated at once, the disk write is queued, and the call returns false.
     */
    public boolean put(final String key, String value) {
        if (value == null) {
            value = "";
        }
        if (cacheMap.containsKey(key)) {
            if (cacheMap.get(key).equals(value)) {
                return true;
            } else {
                cacheMap.put(key, value);
                final String finalValue = value;
                mThreadPool.execute(new Runnable() {
                    @Override
                    public void run() {
                        synchronized (KVCache.this) {
                            // The task writes only if the map still holds this value. After
                            // put(k,"a") then put(k,"b"), a task for "a" that runs late sees "b"
                            // and skips its write. After remove(k) the map holds null, so the task
                            // skips its write then too.
                            if (finalValue.equals(cacheMap.get(key))) {
                                diskCache.put(mContext, key, finalValue);
                            }
                        }
                    }
                });
                return false;
            }
        } else {
            cacheMap.put(key, value);
            final String finalValue = value;
            mThreadPool.execute(new Runnable() {
                @Override
                public void run() {
                    synchronized (KVCache.this) {
                        if (finalValue.equals(cacheMap.get(key))) {
                            diskCache.put(mContext, key, finalValue);
                        }
                    }
                }
            });
            return false;
        }
    }

    /**
     * Memory is checked first. On a miss, a value found on disk is cached so the next get skips
     * disk, and null means neither layer has the key.
     */
    public String get(String key) {
        if (cacheMap.containsKey(key)) {
            return cacheMap.get(key);
        } else {
            String value = diskCache.get(mContext, key);
            if (value != null) {
                cacheMap.put(key, value);
                return value;
            } else {
                return null;
            }
        }
    }

    public boolean remove(String key) {
        // Holding the lock keeps a queued disk write from running between the two removals and
        // putting the key back on disk.
        synchronized (this) {
            cacheMap.remove(key);
            diskCache.remove(mContext, key);
        }
        return true;
    }

    public boolean removeAll() {
        synchronized (this) {
            cacheMap.clear();
            diskCache.removeAll(mContext);
        }
        return true;
    }

    /**
     * Only the memory map is cleared; disk entries remain, and a later get reloads them one key at
     * a time.
     */
    public void exit() {
        cacheMap.clear();
    }

}

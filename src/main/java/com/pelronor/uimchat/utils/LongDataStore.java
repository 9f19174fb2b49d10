package com.pelronor.uimchat.utils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Timestamps kept by id for one session, e.g. message id to creation time. An id keeps the
 * largest time given for it.
 */
public class LongDataStore {

    private final String sessionId;
    private final Map<String, Long> times = new HashMap<>();

    public LongDataStore(String sessionId) {
        this.sessionId = sessionId;
    }

    public synchronized void add(String id, long timestamp) {
        Long old = times.get(id);
        if (old == null || old < timestamp) times.put(id, timestamp);
    }

    /** Adds the time and tells whether it is now the largest in the store (ties count). */
    public synchronized boolean addAndCheckIfMax(String id, long timestamp) {
        long max = getMaxTimestamp();
        add(id, timestamp);
        return timestamp >= max;
    }

    public synchronized void remove(String id) {
        times.remove(id);
    }

    public synchronized void removeDataBeforeOrEqualToTimestamp(long timestamp) {
        Iterator<Map.Entry<String, Long>> it = times.entrySet().iterator();
        while (it.hasNext()) {
            if (it.next().getValue() <= timestamp) it.remove();
        }
    }

    public synchronized int count() {
        return times.size();
    }

    /** The largest time in the store, or 0 when it is empty. */
    public synchronized long getMaxTimestamp() {
        long max = 0;
        for (long time : times.values()) {
            if (time > max) max = time;
        }
        return max;
    }
}

package com.pelronor.lzy.okgo.db;

import com.pelronor.lzy.okgo.model.Progress;

import java.util.concurrent.ConcurrentHashMap;

/**
 * The download records saved by DownloadTask.save(), keyed by tag, for restoring a task later in
 * the same process. Records are kept in memory only.
 */
public class DownloadManager {

    private static final DownloadManager INSTANCE = new DownloadManager();

    private final ConcurrentHashMap<String, Progress> records = new ConcurrentHashMap<>();

    public static DownloadManager getInstance() {
        return INSTANCE;
    }

    public Progress get(String tag) {
        return tag == null ? null : records.get(tag);
    }

    public void replace(Progress progress) {
        if (progress != null && progress.tag != null) records.put(progress.tag, progress);
    }

    public void delete(String tag) {
        if (tag != null) records.remove(tag);
    }
}

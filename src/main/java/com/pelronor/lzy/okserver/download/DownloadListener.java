package com.pelronor.lzy.okserver.download;

import com.pelronor.lzy.okgo.model.Progress;

import java.io.File;

/**
 * Callbacks of one DownloadTask, all on the main thread. A task keeps one listener per tag, so
 * registering a second listener with the same tag replaces the first.
 */
public abstract class DownloadListener {

    public final Object tag;

    public DownloadListener(Object tag) {
        this.tag = tag;
    }

    /** 成功添加任务的回调 */
    public abstract void onStart(Progress progress);

    /** 下载进行中回调，也在暂停时回调 */
    public abstract void onProgress(Progress progress);

    /** 下载出错的回调 */
    public abstract void onError(Progress progress);

    /** 下载完成的回调 */
    public abstract void onFinish(File file, Progress progress);

    /** 被移除的回调 */
    public abstract void onRemove(Progress progress);
}

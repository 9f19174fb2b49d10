/*
 * Wraps OkGo requests and OkDownload tasks behind a lazily created singleton. Downloads are keyed
 * by a tag: the Progress saved for that tag in DownloadManager decides whether an existing task is
 * restored and resumed or a new one is created, and the pause, cancel and unregister methods find
 * the task by the same tag. The get and post helpers run requests asynchronously through the given
 * callback, and cancel and cancelAll abort them by tag or all at once.
 */
package com.pelronor.filetransport.utils;

import android.text.TextUtils;

import com.pelronor.lzy.okgo.OkGo;
import com.pelronor.lzy.okgo.cache.CacheMode;
import com.pelronor.lzy.okgo.callback.Callback;
import com.pelronor.lzy.okgo.db.DownloadManager;
import com.pelronor.lzy.okgo.model.Progress;
import com.pelronor.lzy.okgo.request.GetRequest;
import com.pelronor.lzy.okgo.request.PostRequest;
import com.pelronor.lzy.okserver.OkDownload;
import com.pelronor.lzy.okserver.download.DownloadListener;
import com.pelronor.lzy.okserver.download.DownloadTask;

import java.io.File;
import java.util.Map;

import okhttp3.MediaType;

public class HttpOperation {
    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static HttpOperation httpOperation;

    /**
     * The second null check inside the lock stops two threads that both passed the first check
     * from each building an instance.
     */
    public static HttpOperation getInstance() {
        if (httpOperation == null) {
            synchronized (HttpOperation.class) {
                if (httpOperation == null) {
                    httpOperation = new HttpOperation();
                }
            }
        }
        return httpOperation;
    }

    private HttpOperation() {

    }

    /**
     * 重复下载文件 (断点续传)
     *
     * @param tag           标签
     * @param url           下载地址
     * @param destDirPath   下载目标路径,示例:C:\\Users\\Public\\下载\\text.txt
     * @param downloadListener 进度监听
     */
    public void downLoadFile(String tag, String destDirPath, String url, DownloadListener downloadListener) {
        // An existing task is reused only when a Progress exists for the tag and its URL matches;
        // otherwise a fresh download is set up, and destDirPath is used only in that case.
        Progress progress = DownloadManager.getInstance().get(tag);
        if (progress != null && progress.request.getUrl().equals(url)) {
            DownloadTask task = OkDownload.restore(progress);
            // A running or queued task is paused first, so the listener is registered and start is
            // called on a stopped task.
            if (task.progress.status == Progress.LOADING || task.progress.status == Progress.WAITING) {
                task.pause();
                task.register(downloadListener);
                task.start();
            } else if (task.progress.status == Progress.PAUSE || task.progress.status == Progress.ERROR) {
                task.register(downloadListener);
                task.start();
            } else if (task.progress.status == Progress.FINISH) {
                task.register(downloadListener);
                task.restart();
            } else if (task.progress.status == Progress.NONE) {
                // With status NONE, equal sizes (for example both zero) are handled like a
                // finished task; otherwise it is paused and started as in the running case.
                if (task.progress.currentSize == task.progress.totalSize) {
                    task.register(downloadListener);
                    task.restart();
                } else {
                    task.pause();
                    task.register(downloadListener);
                    task.start();
                }
            }
        } else {
            // An empty path returns silently and the listener is never called.
            if (TextUtils.isEmpty(destDirPath)) return;
            GetRequest<File> request = OkGo.get(url);
            // destDirPath is the full file path and must have a parent directory:
            // "/sdcard/a/b.txt" gives folder "/sdcard/a" and file name "b.txt".
            File localFile = new File(destDirPath);
            // save stores the Progress so a later call with the same tag takes the reuse branch
            // above.
            OkDownload.request(tag, request).folder(localFile.getParentFile().getPath()).fileName(localFile.getName()).register(downloadListener).save().start();
        }
    }

    /**
     * Returns true only when a running or waiting task was paused; returns false when no record
     * exists or the task is in any other state.
     */
    public boolean downloadPause(String tag) {
        Progress progress = DownloadManager.getInstance().get(tag);
        if (progress != null &&
                (progress.status == Progress.LOADING || progress.status == Progress.WAITING)) {
            DownloadTask task = OkDownload.restore(progress);
            task.pause();
            return true;
        }
        return false;
    }

    /**
     * Prefers the task live in OkDownload, falls back to restoring it from the saved Progress, and
     * does nothing if neither exists; isDelete is passed to remove to decide whether the
     * downloaded file is also deleted.
     */
    public void downloadCancel(String tag, boolean isDelete) {
        DownloadTask task = OkDownload.getInstance().getTask(tag);
        if (task == null) {
            Progress progress = DownloadManager.getInstance().get(tag);
            if (progress != null) {
                task = OkDownload.restore(progress);
            }
        }
        if (task != null) {
            task.remove(isDelete);
        }
    }

    public void asyncGet(String url, Map<String, String> params, Callback<String> callback) {
        GetRequest<String> request = OkGo.<String>get(url)
                .params(params)
                .cacheMode(CacheMode.NO_CACHE);
        request.execute(callback);
    }

    public void asyncGet(String tag, String url, Map<String, String> params, Callback<String> callback) {
        GetRequest<String> request = OkGo.<String>get(url)
                .tag(tag)
                .params(params)
                .cacheMode(CacheMode.NO_CACHE);
        request.execute(callback);
    }

    /**
     * Headers are added one by one before params; a null headers map throws NullPointerException.
     */
    public void asyncGet(String url, Map<String, String> headers, Map<String, String> params, Callback<String> callback) {
        GetRequest<String> request = OkGo.<String>get(url);
        for (Map.Entry<String, String> entry : headers.entrySet()) {
            request.headers(entry.getKey(), entry.getValue());
        }
        request.params(params).cacheMode(CacheMode.NO_CACHE);
        request.execute(callback);
    }

    public void asyncPost(String url, Map<String, String> params, Callback<String> callback) {
        PostRequest<String> request = OkGo.<String>post(url)
                .params(params)
                .cacheMode(CacheMode.NO_CACHE);
        request.execute(callback);
    }

    public void asyncPost(String tag, String url, Map<String, String> params, Callback<String> callback) {
        PostRequest<String> request = OkGo.<String>post(url)
                .tag(tag)
                .params(params)
                .cacheMode(CacheMode.NO_CACHE);
        request.execute(callback);
    }


    /**
     * 上传-使用json格式上传
     */
    public void asynsPostByJson(String url, String json, Callback<String> callback) {
        // The URL itself is the tag, so cancel(url) aborts this request; unlike the other helpers,
        // no cache mode is set.
        PostRequest<String> request = OkGo
                .<String>post(url)
                .tag(url)
                .upJson(json);
        request.execute(callback);
    }

    public void asynsPostByJson(String tag, String url, String json, Callback<String> callback) {
        PostRequest<String> request = OkGo
                .<String>post(url)
                .tag(tag)
                .upJson(json);
        request.execute(callback);
    }

    public void cancelAll() {
        OkGo.getInstance().cancelAll();
    }

    /**
     * Matches the tag given to the tagged asyncGet, asyncPost or asynsPostByJson calls.
     */
    public void cancel(String tag) {
        OkGo.getInstance().cancelTag(tag);
    }

    /**
     * 取消监听  注销
     */
    public void unRegister(String tag, String downTag) {
        // tag names the download record; downTag is the tag of the listener to remove from its
        // task.
        Progress progress = DownloadManager.getInstance().get(tag);
        if (progress == null) return;
        OkDownload.restore(progress).unRegister(downTag);
    }

}

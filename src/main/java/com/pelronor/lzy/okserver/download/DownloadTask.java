/*
 * Runs one resumable file download on the OkDownload pool and reports it to listeners. start sets
 * WAITING and submits download with a fresh run token. download claims the run by switching to
 * LOADING, requests from the saved offset, writes chunks into the file and ends in FINISH or
 * ERROR. pause, restart and remove invalidate the token and cancel the live okhttp call, and the
 * old run checks the token at its next checkpoint and gives up quietly once it no longer matches.
 */
package com.pelronor.lzy.okserver.download;

import android.text.TextUtils;

import com.pelronor.lzy.okgo.OkGo;
import com.pelronor.lzy.okgo.db.DownloadManager;
import com.pelronor.lzy.okgo.exception.HttpException;
import com.pelronor.lzy.okgo.model.Progress;
import com.pelronor.lzy.okgo.request.base.Request;
import com.pelronor.lzy.okgo.utils.HttpUtils;
import com.pelronor.lzy.okserver.OkDownload;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

/**
 * One file download into folder/fileName, resumed from progress.currentSize with a Range request
 * when the file already holds that many bytes. Listeners are kept by the string form of their tag
 * and called on the main thread. pause() stops the transfer after the current chunk.
 */
public class DownloadTask {

    /**
     * Bytes read per chunk. pause is noticed between chunks, so at most one more chunk is written
     * after it.
     */
    private static final int BUFFER_SIZE = 8192;

    public Progress progress;
    private final Map<String, DownloadListener> listeners = new LinkedHashMap<>();
    /**
     * Identity of the run allowed to change progress. Each start sets it to a new Object, and
     * pause, finish and error clear it to null. A background run compares its own token with this
     * field and stops when they differ.
     */
    private volatile Object runToken;
    /**
     * The okhttp call of the current run, kept so pause can cancel a blocking execute or read.
     */
    private volatile okhttp3.Call rawCall;

    public DownloadTask(String tag, Request<File, ? extends Request> request) {
        progress = new Progress();
        progress.tag = tag;
        progress.status = Progress.NONE;
        request(request);
    }

    public DownloadTask(Progress progress) {
        this.progress = progress;
    }

    public DownloadTask priority(int priority) {
        progress.priority = priority;
        return this;
    }

    public DownloadTask folder(String folder) {
        progress.folder = folder;
        updateFilePath();
        return this;
    }

    public DownloadTask fileName(String fileName) {
        progress.fileName = fileName;
        updateFilePath();
        return this;
    }

    /** Replaces the request, for example with a new url; the target file and sizes stay. */
    public DownloadTask request(Request<File, ? extends Request> request) {
        progress.request = request;
        progress.url = request.getUrl();
        return this;
    }

    public DownloadTask register(DownloadListener listener) {
        if (listener != null) {
            synchronized (listeners) {
                listeners.put(String.valueOf(listener.tag), listener);
            }
        }
        return this;
    }

    public void unRegister(String tag) {
        synchronized (listeners) {
            listeners.remove(tag);
        }
    }

    /** Keeps the record in DownloadManager so the task can be restored by its tag. */
    public DownloadTask save() {
        DownloadManager.getInstance().replace(progress);
        return this;
    }

    public synchronized void start() {
        if (progress.status == Progress.WAITING || progress.status == Progress.LOADING) return;
        if (progress.status == Progress.FINISH) {
            File file = getFile();
            // A finished task whose file is still on disk is reported as finished again without a
            // request. With an unknown total (-1) existence is enough; otherwise the length must
            // match, e.g. 1000 bytes on disk for totalSize 1000. Anything else starts over from
            // zero.
            if (file != null && file.exists() && (progress.totalSize <= 0 || file.length() == progress.totalSize)) {
                postOnFinish(file);
                return;
            }
            resetProgress();
        }
        progress.status = Progress.WAITING;
        progress.exception = null;
        final Object token = new Object();
        runToken = token;
        postOnStart();
        OkDownload.getInstance().getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                download(token);
            }
        });
    }

    /** Downloads again from the first byte, deleting what was saved. */
    public void restart() {
        // Pausing first clears the running transfer's token, so the old run stops at its next
        // check instead of carrying on after the reset below.
        pause();
        File file = getFile();
        if (file != null && file.exists()) file.delete();
        synchronized (this) {
            // resetProgress runs under the task lock like the other status changes. It leaves NONE
            // and size 0, so the following start begins a fresh run from byte 0.
            resetProgress();
        }
        start();
    }

    public synchronized void pause() {
        if (progress.status == Progress.WAITING || progress.status == Progress.LOADING) {
            // Clearing the token is what stops the background run; cancel only unblocks it when it
            // is waiting on the network.
            runToken = null;
            okhttp3.Call call = rawCall;
            if (call != null) call.cancel();
            progress.status = Progress.PAUSE;
            progress.speed = 0;
            postOnProgress();
        }
    }

    public void remove() {
        remove(false);
    }

    public DownloadTask remove(boolean isDeleteFile) {
        pause();
        if (isDeleteFile) {
            File file = getFile();
            if (file != null && file.exists()) file.delete();
        }
        DownloadManager.getInstance().delete(progress.tag);
        OkDownload.getInstance().removeTask(progress.tag);
        final Progress p = progress;
        for (final DownloadListener l : listenerList()) {
            HttpUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    l.onRemove(p);
                }
            });
        }
        return this;
    }

    private void resetProgress() {
        progress.status = Progress.NONE;
        progress.currentSize = 0;
        progress.fraction = 0;
        progress.speed = 0;
        progress.totalSize = -1;
        progress.exception = null;
    }

    private void updateFilePath() {
        if (!TextUtils.isEmpty(progress.folder) && !TextUtils.isEmpty(progress.fileName)) {
            progress.filePath = new File(progress.folder, progress.fileName).getAbsolutePath();
        }
    }

    private File getFile() {
        if (TextUtils.isEmpty(progress.filePath)) {
            if (TextUtils.isEmpty(progress.fileName) && progress.url != null) {
                // Derives a missing file name from the url path. A url ending in /files/b.apk?v=2
                // is cut at the first ? and then after the last /, giving b.apk. A url ending in /
                // gives an empty name, so the tag is used.
                String path = progress.url.split("\\?")[0];
                progress.fileName = path.substring(path.lastIndexOf('/') + 1);
                if (TextUtils.isEmpty(progress.fileName)) progress.fileName = progress.tag;
            }
            if (TextUtils.isEmpty(progress.folder) && OkGo.getInstance().getContext() != null) {
                progress.folder = new File(OkGo.getInstance().getContext().getFilesDir(), "download").getPath();
            }
            updateFilePath();
        }
        return TextUtils.isEmpty(progress.filePath) ? null : new File(progress.filePath);
    }

    private void download(Object token) {
        synchronized (this) {
            // Only the run holding the current token, with the status still WAITING, may proceed.
            // A run superseded by pause or a later start returns here without reporting anything.
            if (runToken != token || progress.status != Progress.WAITING) return;
            progress.status = Progress.LOADING;
        }
        File file = getFile();
        if (file == null) {
            postOnError(token, new IllegalStateException("no folder or file name for " + progress.url));
            return;
        }
        long start = progress.currentSize;
        // The saved offset is trusted only if the file still holds at least that many bytes. For
        // example, currentSize 500 with a 300-byte file restarts from 0.
        if (start > 0 && (!file.exists() || file.length() < start)) start = 0;
        okhttp3.Response response = null;
        try {
            File parent = file.getParentFile();
            if (parent != null && !parent.exists()) parent.mkdirs();
            // headers() stores by name, so each run overwrites the Range value left by an earlier
            // one.
            progress.request.headers("Range", "bytes=" + start + "-");
            okhttp3.Call call = rawCall = progress.request.getRawCall(null);
            // If pause ran before rawCall was set, it could not cancel this call, so the token is
            // checked again before executing.
            if (runToken != token) return;
            response = call.execute();
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                throw new HttpException("HTTP " + response.code() + " " + response.message());
            }
            // A server that ignores the Range header sends the whole file from the first byte.
            if (response.code() != HttpURLConnection.HTTP_PARTIAL) start = 0;
            long length = body.contentLength();
            progress.currentSize = start;
            // Content length counts only the remaining bytes, so a 900-byte partial body starting
            // at 100 gives totalSize 1000. An unknown length (-1) keeps totalSize at -1.
            progress.totalSize = length < 0 ? -1 : length + start;
            try (InputStream in = body.byteStream(); RandomAccessFile out = new RandomAccessFile(file, "rw")) {
                // Truncating to the start offset drops anything past it. That includes the whole
                // old file when the server sent the full body and start was reset to 0.
                out.setLength(start);
                out.seek(start);
                byte[] buffer = new byte[BUFFER_SIZE];
                long lastPost = 0;
                int len;
                while (runToken == token && (len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                    progress.addSize(len);
                    long now = System.currentTimeMillis();
                    // lastPost starts at 0, so the first chunk is reported at once, then at most
                    // one progress post every 300 ms.
                    if (now - lastPost >= 300) {
                        lastPost = now;
                        postOnProgress();
                    }
                }
            }
            if (runToken != token) return;
            // A body shorter than its announced length becomes an error. With an unknown total
            // this check is skipped, and whatever arrived counts as the whole file.
            if (progress.totalSize >= 0 && progress.currentSize < progress.totalSize) {
                throw new IOException("unexpected end of stream at " + progress.currentSize + " of " + progress.totalSize);
            }
            synchronized (this) {
                if (runToken != token) return;
                progress.totalSize = progress.currentSize;
                progress.fraction = 1;
                progress.status = Progress.FINISH;
                runToken = null;
            }
            postOnProgress();
            postOnFinish(file);
        } catch (Throwable e) {
            postOnError(token, e);
        } finally {
            synchronized (this) {
                // Clears rawCall only if no newer run has taken over, so the late finally of an
                // old run cannot drop the call a new start is using.
                if (runToken == token || runToken == null) rawCall = null;
            }
            if (response != null) response.close();
        }
    }

    private List<DownloadListener> listenerList() {
        synchronized (listeners) {
            // Copies under the lock so dispatch runs without it, and listeners may register or
            // unregister meanwhile.
            return new ArrayList<>(listeners.values());
        }
    }

    private void postOnStart() {
        // Each post hands over the live Progress object, not a snapshot, so a listener sees its
        // fields as they are when the Runnable runs on the main thread.
        final Progress p = progress;
        for (final DownloadListener l : listenerList()) {
            HttpUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    l.onStart(p);
                }
            });
        }
    }

    private void postOnProgress() {
        final Progress p = progress;
        for (final DownloadListener l : listenerList()) {
            HttpUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    l.onProgress(p);
                }
            });
        }
    }

    private void postOnError(Object token, Throwable e) {
        synchronized (this) {
            // a paused or restarted run ends quietly
            if (runToken != token) return;
            runToken = null;
            progress.status = Progress.ERROR;
            progress.speed = 0;
            progress.exception = e;
        }
        final Progress p = progress;
        for (final DownloadListener l : listenerList()) {
            HttpUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    l.onError(p);
                }
            });
        }
    }

    private void postOnFinish(final File file) {
        final Progress p = progress;
        for (final DownloadListener l : listenerList()) {
            HttpUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    l.onFinish(file, p);
                }
            });
        }
    }
}

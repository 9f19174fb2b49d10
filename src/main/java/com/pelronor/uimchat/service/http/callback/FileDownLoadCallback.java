package com.pelronor.uimchat.service.http.callback;

import com.pelronor.lzy.okgo.model.Progress;
import com.pelronor.lzy.okgo.model.Response;
import com.pelronor.lzy.okserver.download.DownloadListener;
import com.pelronor.uimchat.service.http.entity.IMFileDownloads;

import java.io.File;

import io.reactivex.schedulers.Schedulers;

import okhttp3.Protocol;
import okhttp3.Request;

/**
 * A download listener that reports the end of a file download as a Response: a finished download
 * gives code 200 with an IMFileDownloads body holding the saved path, a failed one an error
 * Response carrying the exception. Progress goes to downloadProgress; start and remove are not
 * reported.
 */
public abstract class FileDownLoadCallback<T> extends DownloadListener {

    public FileDownLoadCallback(Object tag) {
        super(tag);
    }

    protected abstract void onSuccess(Response<T> response);

    protected abstract void onError(Response<T> response);

    public abstract void downloadProgress(Progress progress);

    @Override
    public void onStart(Progress progress) {
    }

    @Override
    public void onProgress(Progress progress) {
        downloadProgress(progress);
    }

    /**
     * The download task reports on the main thread; the answers are handed on off it, since the
     * callers write their database there (which Room refuses on the main thread).
     */
    @Override
    public void onError(final Progress progress) {
        Schedulers.io().scheduleDirect(() -> onError(Response.<T>error(false, null, null, progress.exception)));
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onFinish(File file, Progress progress) {
        okhttp3.Response raw = new okhttp3.Response.Builder()
                .request(new Request.Builder().url(progress.url != null ? progress.url : "http://localhost/").build())
                .protocol(Protocol.HTTP_1_1)
                .code(200)
                .message("OK")
                .build();
        Schedulers.io().scheduleDirect(() -> onSuccess(Response.success(false, (T) new IMFileDownloads(file.getAbsolutePath()), null, raw)));
    }

    @Override
    public void onRemove(Progress progress) {
    }
}

/*
 * Wraps one request in a new Call each time start runs and relays the call's callbacks to the
 * listeners. Progress and outcome are copied into the task's own Progress, whose status moves from
 * NONE through WAITING and LOADING to FINISH or ERROR. remove cancels the call and drops the task
 * from OkUpload.
 */
package com.pelronor.lzy.okserver.upload;

import com.pelronor.lzy.okgo.adapter.Call;
import com.pelronor.lzy.okgo.callback.AbsCallback;
import com.pelronor.lzy.okgo.model.Progress;
import com.pelronor.lzy.okgo.model.Response;
import com.pelronor.lzy.okgo.request.base.Request;
import com.pelronor.lzy.okserver.OkUpload;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Sends one request and reports its upload progress and reply to the registered listeners on the
 * main thread. The request's converter turns the reply into the onFinish value.
 */
public class UploadTask<T> {

    public Progress progress;
    private final Request<T, ? extends Request> request;
    /**
     * Holds one listener per String.valueOf(tag); registering with an existing tag replaces the
     * earlier listener.
     */
    private final Map<String, UploadListener<T>> listeners = new LinkedHashMap<>();
    private Call<T> call;

    public UploadTask(String tag, Request<T, ? extends Request> request) {
        this.request = request;
        progress = new Progress();
        progress.tag = tag;
        progress.url = request.getUrl();
        progress.status = Progress.NONE;
        progress.request = request;
    }

    public UploadTask<T> register(UploadListener<T> listener) {
        if (listener != null) listeners.put(String.valueOf(listener.tag), listener);
        return this;
    }

    public void start() {
        // A WAITING or LOADING task ignores start. After FINISH, ERROR or remove, start sends the
        // request again with a new Call.
        if (progress.status == Progress.WAITING || progress.status == Progress.LOADING) return;
        progress.status = Progress.WAITING;
        progress.exception = null;
        // onStart runs on the thread that called start, before the request is adapted.
        for (UploadListener<T> l : listeners.values()) l.onStart(progress);
        call = request.adapt();
        call.execute(new AbsCallback<T>() {
            @Override
            public T convertResponse(okhttp3.Response response) throws Throwable {
                return request.getConverter().convertResponse(response);
            }

            @Override
            public void uploadProgress(Progress p) {
                // The reported sizes, fraction and speed are copied into this task's own Progress,
                // which is what listeners receive.
                progress.status = Progress.LOADING;
                progress.totalSize = p.totalSize;
                progress.currentSize = p.currentSize;
                progress.fraction = p.fraction;
                progress.speed = p.speed;
                for (UploadListener<T> l : listeners.values()) l.onProgress(progress);
            }

            @Override
            public void onSuccess(Response<T> response) {
                progress.status = Progress.FINISH;
                progress.fraction = 1;
                // fraction is set to 1 even if no upload progress arrived. The body converted by
                // the request's converter is passed to onFinish.
                for (UploadListener<T> l : listeners.values()) l.onFinish(response.body(), progress);
            }

            @Override
            public void onError(Response<T> response) {
                progress.status = Progress.ERROR;
                progress.exception = response.getException();
                for (UploadListener<T> l : listeners.values()) l.onError(progress);
            }
        });
    }

    /** Cancels the request, forgets the task and tells the listeners. */
    public UploadTask<T> remove() {
        // call is null before the first start, so remove then only resets the status and notifies.
        if (call != null) call.cancel();
        progress.status = Progress.NONE;
        OkUpload.getInstance().removeTask(progress.tag);
        for (UploadListener<T> l : listeners.values()) l.onRemove(progress);
        return this;
    }
}

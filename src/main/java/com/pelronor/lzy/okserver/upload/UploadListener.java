/*
 * Abstract callbacks that an UploadTask calls on its listeners; subclasses fill them in.
 */
package com.pelronor.lzy.okserver.upload;

import com.pelronor.lzy.okgo.model.Progress;

/** Callbacks of one upload; onFinish carries the converted reply. */
public abstract class UploadListener<T> {

    /**
     * UploadTask registers the listener under String.valueOf(tag), so equal tag strings replace
     * each other.
     */
    public final Object tag;

    public UploadListener(Object tag) {
        this.tag = tag;
    }

    public abstract void onStart(Progress progress);

    public abstract void onProgress(Progress progress);

    public abstract void onError(Progress progress);

    public abstract void onFinish(T t, Progress progress);

    public abstract void onRemove(Progress progress);
}

package com.pelronor.uimchat.service.http.urlconnection;

/**
 * Progress of a RealRequest upload. onProgress gets the bytes sent so far and the total; the tag
 * is any value the caller keeps with the listener. setExit(true) makes the upload stop before
 * its next chunk.
 */
public abstract class CallBackListener<T> {

    private T tag;
    private volatile boolean exit;

    public abstract void onProgress(float current, long total);

    public T getTag() {
        return tag;
    }

    public void setTag(T tag) {
        this.tag = tag;
    }

    public boolean isExit() {
        return exit;
    }

    public void setExit(boolean exit) {
        this.exit = exit;
    }
}

/*
 * Holds the state of one tracked task: whether it finished, whether it succeeded, and optionally
 * its last emitted value. The done and success flags are AtomicBooleans, so values set in stream
 * callbacks are visible to readers on other threads. result is a plain field and is stored by
 * AsyncHandler only when isNeedAttachData is true.
 */
package com.pelronor.uimchat.service.domain.handler.async;

import java.util.concurrent.atomic.AtomicBoolean;

public class AsyncInfo<T> {

    public AsyncInfo() {
        isNeedAttachData = false;
    }

    public AsyncInfo(boolean isNeedAttachData) {
        this.isNeedAttachData = isNeedAttachData;
    }

    private boolean isNeedAttachData = false;

    private AtomicBoolean isDone = new AtomicBoolean(false);

    private AtomicBoolean isSuccess = new AtomicBoolean(false);

    private T result;

    public boolean isDone() {
        return isDone.get();
    }

    public void setIsDone(boolean isDone) {
        this.isDone.set(isDone);
    }

    public boolean isSuccess() {
        return isSuccess.get();
    }

    public void setIsSuccess(boolean isSuccess) {
        this.isSuccess.set(isSuccess);
    }

    public T getResult() {
        return result;
    }

    public void setResult(T result) {
        this.result = result;
    }

    public boolean isNeedAttachData() {
        return isNeedAttachData;
    }

    public void setNeedAttachData(boolean needAttachData) {
        isNeedAttachData = needAttachData;
    }
}

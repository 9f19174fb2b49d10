package com.pelronor.lzy.okserver;

import com.pelronor.lzy.okgo.request.base.Request;
import com.pelronor.lzy.okserver.upload.UploadTask;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The live upload tasks, keyed by tag. */
public class OkUpload {

    private static final OkUpload INSTANCE = new OkUpload();

    private final Map<String, UploadTask<?>> taskMap = new ConcurrentHashMap<>();

    public static OkUpload getInstance() {
        return INSTANCE;
    }

    /** The task under tag, or a new one for the request when there is none. */
    @SuppressWarnings("unchecked")
    public static <T> UploadTask<T> request(String tag, Request<T, ? extends Request> request) {
        UploadTask<T> task = (UploadTask<T>) INSTANCE.taskMap.get(tag);
        if (task == null) {
            task = new UploadTask<>(tag, request);
            INSTANCE.taskMap.put(tag, task);
        }
        return task;
    }

    public UploadTask<?> getTask(String tag) {
        return tag == null ? null : taskMap.get(tag);
    }

    public UploadTask<?> removeTask(String tag) {
        return tag == null ? null : taskMap.remove(tag);
    }
}

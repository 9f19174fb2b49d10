package com.pelronor.lzy.okgo.adapter;

import com.pelronor.lzy.okgo.callback.Callback;
import com.pelronor.lzy.okgo.model.Response;
import com.pelronor.lzy.okgo.request.base.Request;

/**
 * One request that can be run on the calling thread (execute()) or queued with a callback. A
 * failure is not thrown; it comes back as a Response whose isSuccessful is false.
 */
public interface Call<T> {
    Response<T> execute();

    void execute(Callback<T> callback);

    void cancel();

    boolean isCanceled();

    Request<T, ? extends Request> getRequest();
}

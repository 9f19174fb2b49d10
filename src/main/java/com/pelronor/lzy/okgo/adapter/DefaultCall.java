/*
 * Runs one Request either on the caller's thread with execute() or on OkHttp's dispatcher with
 * execute(callback). rawCall is stored before the call runs so that cancel() can reach it. The
 * canceled flag covers a cancel that arrives before any raw call exists. Both paths go through
 * parse. The synchronous path converts with request.getConverter(), and the asynchronous path uses
 * the callback itself as the converter. Asynchronous results are posted to the UI thread by
 * deliver.
 */
package com.pelronor.lzy.okgo.adapter;

import com.pelronor.lzy.okgo.callback.Callback;
import com.pelronor.lzy.okgo.convert.Converter;
import com.pelronor.lzy.okgo.exception.HttpException;
import com.pelronor.lzy.okgo.model.Response;
import com.pelronor.lzy.okgo.request.base.Request;
import com.pelronor.lzy.okgo.utils.HttpUtils;

import java.io.IOException;

/**
 * Runs a Request on the shared client. A reply outside 2xx becomes an error Response with an
 * HttpException; otherwise the body goes through the request's converter (or the callback).
 * A call cancelled through cancel() or OkGo.cancelTag delivers no callback.
 */
public class DefaultCall<T> implements Call<T> {

    private final Request<T, ? extends Request> request;
    /**
     * Volatile because cancel may come from another thread; it records a cancellation that was
     * requested before rawCall was assigned.
     */
    private volatile boolean canceled;
    private volatile okhttp3.Call rawCall;

    public DefaultCall(Request<T, ? extends Request> request) {
        this.request = request;
    }

    @Override
    public Response<T> execute() {
        // Declared outside the try so the error Response can still carry the call when getRawCall
        // worked but execute threw; it is null if getRawCall threw.
        okhttp3.Call call = null;
        try {
            call = rawCall = request.getRawCall(null);
            // A cancel() that came before rawCall was set only raised the flag. This cancels the
            // new call, so execute throws an IOException that becomes an error Response.
            if (canceled) call.cancel();
            return parse(call, call.execute(), request.getConverter());
        } catch (Throwable e) {
            // Catches failures from getRawCall and from the network and returns them as an error
            // Response without a raw response; nothing is thrown to the caller.
            return Response.error(false, call, null, e);
        }
    }

    @Override
    public void execute(final Callback<T> callback) {
        final okhttp3.Call call;
        try {
            // A failure here is sent to onError on the UI thread directly, without passing through
            // deliver's cancellation check.
            call = rawCall = request.getRawCall(callback);
        } catch (final Throwable e) {
            HttpUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    callback.onError(Response.<T>error(false, null, null, e));
                }
            });
            return;
        }
        if (canceled) call.cancel();
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(okhttp3.Call call, IOException e) {
                deliver(callback, Response.<T>error(false, call, null, e));
            }

            @Override
            public void onResponse(okhttp3.Call call, okhttp3.Response response) {
                // The callback acts as the converter because Callback extends Converter, so
                // convertResponse runs on OkHttp's thread before delivery.
                deliver(callback, parse(call, response, callback));
            }
        });
    }

    private Response<T> parse(okhttp3.Call call, okhttp3.Response response, Converter<T> converter) {
        // Outside 2xx the body is closed unread, and the message looks like "HTTP 404 Not Found".
        if (!response.isSuccessful()) {
            response.close();
            return Response.error(false, call, response, new HttpException("HTTP " + response.code() + " " + response.message()));
        }
        try {
            // Reached when a synchronous execute has no converter set on the request; the
            // exception is turned into an error Response.
            if (converter == null) throw new IllegalStateException("no converter for " + request.getUrl());
            return Response.success(false, converter.convertResponse(response), call, response);
        } catch (Throwable e) {
            // Closed only on failure; after a successful conversion the converter is left to close
            // the response, as StringCallback does.
            response.close();
            return Response.error(false, call, response, e);
        }
    }

    private void deliver(final Callback<T> callback, final Response<T> response) {
        // Checked before posting, so a call cancelled by cancel() or by OkGo.cancelTag gets
        // neither onSuccess nor onError.
        if (isCanceled()) return;
        HttpUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Success is decided only by whether an exception was recorded, not by the HTTP
                // code.
                if (response.isSuccessful()) {
                    callback.onSuccess(response);
                } else {
                    callback.onError(response);
                }
            }
        });
    }

    @Override
    public void cancel() {
        canceled = true;
        // The volatile field is read once, so the null check and the cancel use the same object.
        okhttp3.Call call = rawCall;
        if (call != null) call.cancel();
    }

    @Override
    public boolean isCanceled() {
        okhttp3.Call call = rawCall;
        // Also true when only the raw call was cancelled, as OkGo.cancelTag and cancelAll do
        // without touching the flag.
        return canceled || (call != null && call.isCanceled());
    }

    @Override
    public Request<T, ? extends Request> getRequest() {
        return request;
    }
}

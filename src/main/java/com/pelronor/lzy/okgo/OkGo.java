/*
 * Singleton that holds the Application, a main-thread Handler and one OkHttpClient with 60-second
 * connect, read and write timeouts. The client is built either by the three-argument init or
 * lazily by getOkHttpClient, which adds no interceptor or DNS. Calling the three-argument init
 * later always builds and assigns a fresh client. get, post and put are static factories, so they
 * do not need getInstance. cancelTag and cancelAll act on the dispatcher of whichever client
 * getOkHttpClient returns at that moment.
 */
package com.pelronor.lzy.okgo;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.pelronor.lzy.okgo.request.GetRequest;
import com.pelronor.lzy.okgo.request.PostRequest;
import com.pelronor.lzy.okgo.request.PutRequest;

import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Dns;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

/**
 * One shared OkHttpClient for every request built here. init(app, interceptor, dns) sets the
 * client with the token interceptor and the DNS; a later init(app) only records the context and
 * keeps that client. Callbacks are delivered on the main thread through getDelivery().
 */
public class OkGo {
    public static final long DEFAULT_MILLISECONDS = 60000;      //默认的超时时间

    /**
     * Volatile so that the double-checked creation in getInstance publishes a fully built object
     * to other threads.
     */
    private static volatile OkGo instance;

    private Application context;
    /**
     * Bound to the main looper when the instance is built, so posted runnables run on the UI
     * thread whichever thread first calls getInstance.
     */
    private final Handler mDelivery = new Handler(Looper.getMainLooper());
    private OkHttpClient okHttpClient;

    public static OkGo getInstance() {
        if (instance == null) {
            synchronized (OkGo.class) {
                if (instance == null) {
                    instance = new OkGo();
                }
            }
        }
        return instance;
    }

    public OkGo init(Application app) {
        context = app;
        return this;
    }

    public OkGo init(Application app, Interceptor interceptor, Dns dns) {
        context = app;
        OkHttpClient.Builder builder = newBuilder();
        // A null interceptor or dns leaves the builder's default in place instead of failing.
        if (interceptor != null) builder.addInterceptor(interceptor);
        if (dns != null) builder.dns(dns);
        okHttpClient = builder.build();
        return this;
    }

    private static OkHttpClient.Builder newBuilder() {
        return new OkHttpClient.Builder()
                .connectTimeout(DEFAULT_MILLISECONDS, TimeUnit.MILLISECONDS)
                .readTimeout(DEFAULT_MILLISECONDS, TimeUnit.MILLISECONDS)
                .writeTimeout(DEFAULT_MILLISECONDS, TimeUnit.MILLISECONDS);
    }

    public Context getContext() {
        return context;
    }

    public Handler getDelivery() {
        return mDelivery;
    }

    public synchronized OkHttpClient getOkHttpClient() {
        // Used when no three-argument init has run yet: such a client has only the timeouts.
        if (okHttpClient == null) okHttpClient = newBuilder().build();
        return okHttpClient;
    }

    /** get请求 */
    public static <T> GetRequest<T> get(String url) {
        return new GetRequest<>(url);
    }

    /** post请求 */
    public static <T> PostRequest<T> post(String url) {
        return new PostRequest<>(url);
    }

    /** put请求 */
    public static <T> PutRequest<T> put(String url) {
        return new PutRequest<>(url);
    }

    /** 根据Tag取消请求, 排队中和进行中的都会取消 */
    public void cancelTag(Object tag) {
        // A null tag returns at once. Otherwise equals is called on the given tag, so requests
        // whose tag is null never match.
        if (tag == null) return;
        for (Call call : getOkHttpClient().dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) call.cancel();
        }
        for (Call call : getOkHttpClient().dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) call.cancel();
        }
    }

    /** 取消所有请求 */
    public void cancelAll() {
        // Cancels every queued and running call on the shared client, whether it is tagged or not.
        getOkHttpClient().dispatcher().cancelAll();
    }
}

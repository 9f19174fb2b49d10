package com.pelronor.lzy.okgo.request.base;

import com.pelronor.lzy.okgo.OkGo;
import com.pelronor.lzy.okgo.adapter.AdapterParam;
import com.pelronor.lzy.okgo.adapter.Call;
import com.pelronor.lzy.okgo.adapter.CallAdapter;
import com.pelronor.lzy.okgo.adapter.DefaultCall;
import com.pelronor.lzy.okgo.cache.CacheMode;
import com.pelronor.lzy.okgo.callback.Callback;
import com.pelronor.lzy.okgo.convert.Converter;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

/**
 * Builder for one request: url, tag, headers, params and the converter of the body. A header with
 * an empty name or a null value is left out, as is a null parameter value. The methods return the
 * concrete request type so calls can be chained.
 */
@SuppressWarnings("unchecked")
public abstract class Request<T, R extends Request> {

    protected String url;
    protected Object tag;
    protected CacheMode cacheMode = CacheMode.NO_CACHE;
    protected final LinkedHashMap<String, String> headers = new LinkedHashMap<>();
    protected final LinkedHashMap<String, List<String>> urlParamsMap = new LinkedHashMap<>();
    protected final LinkedHashMap<String, List<File>> fileParamsMap = new LinkedHashMap<>();
    protected Converter<T> converter;

    public Request(String url) {
        this.url = url;
    }

    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    public R headers(String key, String value) {
        if (key != null && key.length() > 0 && value != null) headers.put(key, value);
        return (R) this;
    }

    public R params(String key, String value) {
        if (key != null && value != null) {
            List<String> values = urlParamsMap.get(key);
            if (values == null) urlParamsMap.put(key, values = new ArrayList<>());
            values.add(value);
        }
        return (R) this;
    }

    public R params(String key, int value) {
        return params(key, String.valueOf(value));
    }

    public R params(String key, File file) {
        if (key != null && file != null) {
            List<File> files = fileParamsMap.get(key);
            if (files == null) fileParamsMap.put(key, files = new ArrayList<>());
            files.add(file);
        }
        return (R) this;
    }

    public R params(Map<String, String> params) {
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                params(entry.getKey(), entry.getValue());
            }
        }
        return (R) this;
    }

    /** Only NO_CACHE behaviour exists: every request goes to the network. */
    public R cacheMode(CacheMode cacheMode) {
        this.cacheMode = cacheMode;
        return (R) this;
    }

    public R converter(Converter<T> converter) {
        this.converter = converter;
        return (R) this;
    }

    public String getUrl() {
        return url;
    }

    public Converter<T> getConverter() {
        return converter;
    }

    protected abstract RequestBody generateRequestBody();

    protected abstract okhttp3.Request generateRequest(RequestBody requestBody);

    protected okhttp3.Request.Builder generateRequestBuilder() {
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder().tag(tag);
        for (Map.Entry<String, String> entry : headers.entrySet()) {
            builder.header(entry.getKey(), entry.getValue());
        }
        return builder;
    }

    /** A new okhttp call; with a callback the body reports its upload progress to it. */
    public okhttp3.Call getRawCall(Callback<T> callback) {
        RequestBody body = generateRequestBody();
        if (body != null && callback != null) body = new ProgressRequestBody<>(body, callback);
        return OkGo.getInstance().getOkHttpClient().newCall(generateRequest(body));
    }

    public Call<T> adapt() {
        return new DefaultCall<>(this);
    }

    public <E> E adapt(CallAdapter<T, E> adapter) {
        return adapter.adapt(adapt(), null);
    }

    public <E> E adapt(AdapterParam param, CallAdapter<T, E> adapter) {
        return adapter.adapt(adapt(), param);
    }

    /** Runs the request in the background; the callback also converts the body. */
    public void execute(Callback<T> callback) {
        adapt().execute(callback);
    }
}

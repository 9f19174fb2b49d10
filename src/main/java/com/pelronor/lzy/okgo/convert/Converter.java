package com.pelronor.lzy.okgo.convert;

/**
 * Turns a raw okhttp response into the body type of a request. Runs on the request's thread.
 */
public interface Converter<T> {
    T convertResponse(okhttp3.Response response) throws Throwable;
}

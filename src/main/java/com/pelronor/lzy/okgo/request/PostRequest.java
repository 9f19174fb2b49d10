/*
 * Sends the body chosen by BodyRequest with POST to the url as given; params go into that body,
 * not into the query.
 */
package com.pelronor.lzy.okgo.request;

import com.pelronor.lzy.okgo.request.base.BodyRequest;

import okhttp3.RequestBody;

public class PostRequest<T> extends BodyRequest<T, PostRequest<T>> {

    public PostRequest(String url) {
        super(url);
    }

    @Override
    protected okhttp3.Request generateRequest(RequestBody requestBody) {
        return generateRequestBuilder().url(url).post(requestBody).build();
    }
}

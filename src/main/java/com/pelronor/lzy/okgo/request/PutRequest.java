/*
 * Sends the body chosen by BodyRequest with PUT to the url as given; params go into that body, not
 * into the query.
 */
package com.pelronor.lzy.okgo.request;

import com.pelronor.lzy.okgo.request.base.BodyRequest;

import okhttp3.RequestBody;

public class PutRequest<T> extends BodyRequest<T, PutRequest<T>> {

    public PutRequest(String url) {
        super(url);
    }

    @Override
    protected okhttp3.Request generateRequest(RequestBody requestBody) {
        return generateRequestBuilder().url(url).put(requestBody).build();
    }
}

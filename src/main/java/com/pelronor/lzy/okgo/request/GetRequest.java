/*
 * Builds a GET whose query is the url's own query followed by every value in urlParamsMap.
 */
package com.pelronor.lzy.okgo.request;

import com.pelronor.lzy.okgo.request.base.Request;

import java.util.List;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.RequestBody;

/** GET: the params are added to the url's query. */
public class GetRequest<T> extends Request<T, GetRequest<T>> {

    public GetRequest(String url) {
        super(url);
    }

    @Override
    protected RequestBody generateRequestBody() {
        // No body for GET, and generateRequest ignores its argument.
        return null;
    }

    @Override
    protected okhttp3.Request generateRequest(RequestBody requestBody) {
        HttpUrl httpUrl = HttpUrl.parse(url);
        // HttpUrl.parse returns null for a string it cannot read as an http or https URL.
        if (httpUrl == null) throw new IllegalArgumentException("unexpected url: " + url);
        HttpUrl.Builder urlBuilder = httpUrl.newBuilder();
        for (Map.Entry<String, List<String>> entry : urlParamsMap.entrySet()) {
            // Each value adds its own parameter, e.g. key "id" with values "1" and "2" gives
            // id=1&id=2.
            for (String value : entry.getValue()) urlBuilder.addQueryParameter(entry.getKey(), value);
        }
        return generateRequestBuilder().url(urlBuilder.build()).get().build();
    }
}

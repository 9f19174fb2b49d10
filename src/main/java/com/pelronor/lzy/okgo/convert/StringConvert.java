package com.pelronor.lzy.okgo.convert;

import okhttp3.ResponseBody;

/** The body as text, decoded with the charset of its content type (UTF-8 when none). */
public class StringConvert implements Converter<String> {
    @Override
    public String convertResponse(okhttp3.Response response) throws Throwable {
        ResponseBody body = response.body();
        if (body == null) return null;
        return body.string();
    }
}

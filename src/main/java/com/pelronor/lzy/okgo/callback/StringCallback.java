/*
 * Reads the body as text with StringConvert, then closes the response, because DefaultCall leaves
 * closing to the converter after a success.
 */
package com.pelronor.lzy.okgo.callback;

import com.pelronor.lzy.okgo.convert.StringConvert;

/** Gives the response body as a String. */
public abstract class StringCallback extends AbsCallback<String> {

    private final StringConvert convert = new StringConvert();

    @Override
    public String convertResponse(okhttp3.Response response) throws Throwable {
        String s = convert.convertResponse(response);
        response.close();
        return s;
    }
}

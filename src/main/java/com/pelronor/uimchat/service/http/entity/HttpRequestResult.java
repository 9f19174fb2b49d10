/*
 * Holds the outcome of a service call: a success flag, payload text, a list of errors and a
 * redirect URL.
 */
package com.pelronor.uimchat.service.http.entity;

import java.util.List;

public class HttpRequestResult {
    public boolean serviceSuccess;
    public String data;
    public List<Error> errors;
    public String redirectUrl;

    /**
     * Returns the first error's message, or an empty string when errors is null or empty.
     */
    public String getErrorMsg() {
        if (errors != null && errors.size() > 0) {
            return errors.get(0).msg;
        }
        return "";
    }

    static class Error {
        public String parameter;
        public String msg;
        public String errorCode;
    }
}

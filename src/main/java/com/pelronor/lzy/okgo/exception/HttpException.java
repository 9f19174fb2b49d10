package com.pelronor.lzy.okgo.exception;

import com.pelronor.lzy.okgo.model.Response;

/**
 * Thrown for a response that did not succeed; the message names the HTTP code and message, or
 * the recorded exception when no response came back.
 */
public class HttpException extends RuntimeException {

    public HttpException(String message) {
        super(message);
    }

    public HttpException(Response<?> response) {
        super(getMessage(response));
    }

    private static String getMessage(Response<?> response) {
        if (response == null) return "response is null";
        if (response.getRawResponse() == null && response.getException() != null) {
            return "HTTP " + response.getException();
        }
        return "HTTP " + response.code() + " " + response.message();
    }
}

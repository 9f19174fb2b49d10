package com.pelronor.uimchat.exception;

/** The server rejected the request's token; the token interceptor then fetches the current one. */
public class TokenErrorException extends Exception {
    public TokenErrorException(String message) {
        super(message);
    }
}

package com.pelronor.uimchat.exception;

/** An error with the server's code and message; getMessage gives the message. */
public class ErrorException extends Exception {
    private final int errorCode;
    private final String errorMsg;

    public ErrorException(int errorCode, String errorMsg) {
        super(errorMsg);
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}

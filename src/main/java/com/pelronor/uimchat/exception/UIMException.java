package com.pelronor.uimchat.exception;

/** An error of the IM client, with a message for the user or the log. */
public class UIMException extends Exception {
    public UIMException(String message) {
        super(message);
    }
}

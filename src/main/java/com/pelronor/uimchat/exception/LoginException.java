package com.pelronor.uimchat.exception;

/** Login failed or the login token did not match; callers use it to send the user to login. */
public class LoginException extends Exception {
    public LoginException(String message) {
        super(message);
    }
}

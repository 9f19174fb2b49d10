package com.pelronor.uimchat.exception;

/** No network, or the connection could not be made again. */
public class NetworkException extends Exception {
    public NetworkException() {
        super("网络未连接");
    }

    public NetworkException(String message) {
        super(message);
    }
}

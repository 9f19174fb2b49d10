/*
 * Mutable holder for a connection's body stream, error stream, status code, failure and length.
 */
package com.pelronor.uimchat.service.http.urlconnection;

import java.io.InputStream;

public class RealResponse {
    public InputStream inputStream;
    public InputStream errorStream;
    public int code;
    public Exception exception;
    public long contentLength;
}

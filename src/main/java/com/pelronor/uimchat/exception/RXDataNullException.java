package com.pelronor.uimchat.exception;

/** A stream found no data to emit, for example a record missing from the local database. */
public class RXDataNullException extends Exception {
    public RXDataNullException() {
        super("数据为空");
    }
}

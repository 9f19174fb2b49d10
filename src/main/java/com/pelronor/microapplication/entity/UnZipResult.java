package com.pelronor.microapplication.entity;

/**
 * Outcome of unzipping a package: code 0 and the folder it went to, or -1.
 */
public class UnZipResult {
    private int code;
    private String msg;
    private String path;

    public UnZipResult(int code, String msg, String path) {
        this.code = code;
        this.msg = msg;
        this.path = path;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getPath() {
        return path;
    }
}

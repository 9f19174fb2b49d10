package com.pelronor.microapplication.entity;

/**
 * Local state of a resource: result 0 with the path and version (resourceNum) of the newest
 * usable copy, or -1 with a message; md5 is set when a bundled copy was unpacked.
 */
public class CheckResourceResult {
    private int result;
    private String msg;
    private String path;
    private String resourceNum;
    private String md5;

    public CheckResourceResult(int result, String msg, String path, String resourceNum) {
        this.result = result;
        this.msg = msg;
        this.path = path;
        this.resourceNum = resourceNum;
    }

    public CheckResourceResult(int result, String msg, String path, String resourceNum, String md5) {
        this(result, msg, path, resourceNum);
        this.md5 = md5;
    }

    public int getResult() {
        return result;
    }

    public String getMsg() {
        return msg;
    }

    public String getPath() {
        return path;
    }

    public String getResourceNum() {
        return resourceNum;
    }

    public String getMd5() {
        return md5;
    }
}

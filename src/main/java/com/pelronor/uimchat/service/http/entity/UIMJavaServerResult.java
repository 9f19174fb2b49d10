/*
 * A mutable bean filled through its setters. Any field that is not set keeps its Java default:
 * success false, code 0, msg null.
 */
package com.pelronor.uimchat.service.http.entity;

/**
 * The {success, code, msg} reply of the IM server's JSON endpoints.
 */
public class UIMJavaServerResult {
    private boolean success;
    /**
     * code is stored next to success; nothing here ties one value to the other.
     */
    private int code;
    private String msg;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}

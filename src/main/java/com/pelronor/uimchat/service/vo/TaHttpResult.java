package com.pelronor.uimchat.service.vo;

/**
 * The reply of the business server's QR replace call: {success, code, msg, data}.
 */
public class TaHttpResult {
    public boolean success;
    public int code;
    public String msg;
    public Object data;
}

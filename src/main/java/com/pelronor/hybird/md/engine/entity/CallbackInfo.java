package com.pelronor.hybird.md.engine.entity;

/**
 * 回调信息：callbackId 对应页面中登记的回调，data/error 为回传给页面的内容。
 * name 为附带的页面名称（如 frameGroup 切换时接收回调的页面）。
 */
public class CallbackInfo {
    public String callbackId;
    public String data;
    public String error;
    public String name;
}

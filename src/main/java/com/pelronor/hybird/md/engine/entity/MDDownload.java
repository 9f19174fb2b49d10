/*
 * Download request fields. report defaults to true and cache to false.
 */
package com.pelronor.hybird.md.engine.entity;

/**
 * md.download 的参数：下载地址与保存路径。
 */
public class MDDownload {
    public String url;
    public String savePath;
    public boolean report = true;
    public boolean cache;
}

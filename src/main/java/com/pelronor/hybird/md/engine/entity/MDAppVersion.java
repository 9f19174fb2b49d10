/*
 * Version-check response holder: a status code and message around a nested VersionData. All fields
 * are public with no defaults.
 */
package com.pelronor.hybird.md.engine.entity;

/**
 * 版本检查接口的返回：data 中为最新版本号、说明、是否强制更新、安装包 md5 与下载地址。
 */
public class MDAppVersion {
    public int code;
    public String msg;
    public VersionData data;

    public static class VersionData {
        public String version;
        public String message;
        public boolean isForce;
        public String md5;
        public String customUrl;
    }
}

/*
 * Plain public-field holder for the appInfo section of config.json, with no defaults or logic.
 */
package com.pelronor.hybird.md.engine.entity;

/**
 * config.json 的 appInfo：应用标识、名称、版本与在更新服务上的 appuid/useruid。
 */
public class AppInfo {
    public String id;
    public String appName;
    public String version;
    public String appuid;
    public String useruid;
}

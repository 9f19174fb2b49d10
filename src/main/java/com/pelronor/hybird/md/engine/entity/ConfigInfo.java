/*
 * Groups the loaded app configuration, with the nested AppSetting that NavigationBar reads
 * statusBarColor from.
 */
package com.pelronor.hybird.md.engine.entity;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

public class ConfigInfo {

    public String defaultSrc;

    public String appParam;

    public JsonArray defaultFrames;

    public AppInfo appInfo;

    public Author author;

    public AppSetting appSetting;

    public JsonObject microAppConfig;

    public JsonObject thirdPartySDKConfig;
}

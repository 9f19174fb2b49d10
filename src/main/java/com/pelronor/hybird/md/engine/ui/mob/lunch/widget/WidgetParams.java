/*
 * Plain holder with public fields and no behavior. Fields left unset keep Java defaults (0, false,
 * null), except urlParams, which starts empty, and the two title colors, which start as the hex
 * strings shown.
 */
package com.pelronor.hybird.md.engine.ui.mob.lunch.widget;

/**
 * md.openMApp 打开微应用的参数（MobActivity 的 "paramsWhat"）。type 为打开方式；identifier、alias、name
 * 标识微应用；url/path/router/urlParams 组成入口地址；md5、widgetSize、secretKey 用于校验程序包；
 * jumpUpdate 为 true 时按 version 打开；titleBackGround、titleNameColor 为封面标题栏颜色。
 */
public class WidgetParams {
    public int type;
    public String params;
    public String identifier;
    public String alias;
    public String name;
    public String centerName;
    public String iconUrl;
    public boolean jumpUpdate;
    public String version;
    public String versionNum;
    /**
     * Empty rather than null when not given.
     */
    public String urlParams = "";
    public String ticket;
    public boolean beta;
    public String url;
    public String path;
    public String router;
    public String md5;
    public long widgetSize;
    public String secretKey;
    public String titleBackGround = "#ffffff";
    public String titleNameColor = "#222222";
    public String updateMsg;
}

/*
 * Holds app-wide startup and display settings as public fields that other code reads directly;
 * NavigationBar, for example, reads statusBarColor to choose its default background.
 */
package com.pelronor.hybird.md.engine.entity;

import com.google.gson.JsonArray;

public class AppSetting {

    public String appBackground;//启动页面背景色
    public String appOrientation;//应用屏幕方向
    public boolean debugMode;//调试模式，默认为 false
    public JsonArray whitelist;//安全域名列表
    public String querySchemes;//需要请求系统的应用列表(Android平台)
    public String splashServer;//启动页地址
    public String urlScheme;//第三方应用调起loadApp使用
    public String frameBackground;
    public String windowBackground;
    public boolean showProgress;

    public boolean statusBarAppearance=true;  //设置状态栏是否为黑底白字，false为黑底状态栏，true为白底黑字。

    /**
     * Empty by default; NavigationBar treats an empty value as not configured and keeps its own
     * default background colour.
     */
    public String statusBarColor = "";
    public boolean navigationBarAppearance = true; //设置导航栏是否为黑底白字，false为黑底导航栏，true为白底黑字。

    public boolean navigationBarTransparent = false;//设置导航栏是否透明

    public boolean autoLaunch = true;//是否自动启动

    public boolean fullScreen = false;//全屏，不显示状态栏

    public boolean autoCheckPermiss = true;//进入主页面 自动检测权限，如果有未授权的权限，自动弹动态申请权限弹窗

    public boolean splashMDControl = false;//安卓启动页是否由md控制关闭
}

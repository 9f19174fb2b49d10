/*
 * Two flags, both true by default, that control whether data sync starts and whether the init
 * progress box shows.
 */
package com.pelronor.hybird.uimchat.entity;

public class CustomParams {
    public boolean needSyncData = true; //是否需要开始同步数据
    public boolean isLoadInitProgress = true; //初始化同步进度框是否显示
}

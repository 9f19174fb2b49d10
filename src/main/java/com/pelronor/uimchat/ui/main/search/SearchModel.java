/*
 * Module type codes that decide which parent view model each row uses.
 */
package com.pelronor.uimchat.ui.main.search;

/**
 * 聊天记录-查找模块
 */
public class SearchModel {

    public final static int ALL = 0;
    public final static int GROUP = 1;
    public final static int GROUP_MEMBER = 2;
}

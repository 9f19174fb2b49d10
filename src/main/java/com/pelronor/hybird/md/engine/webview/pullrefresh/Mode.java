package com.pelronor.hybird.md.engine.webview.pullrefresh;

/**
 * MDBrowser 的下拉/上拉模式：NONE 不响应拉动，BOTH 顶部下拉触发 "onRefresh"、底部上拉触发 "onLoadMore"。
 */
public enum Mode {
    NONE,
    BOTH
}

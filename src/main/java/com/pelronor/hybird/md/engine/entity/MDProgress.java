/*
 * Progress style holder. Unset fields keep the circle type and the #03a9f4 color.
 */
package com.pelronor.hybird.md.engine.entity;

/**
 * 页面加载进度样式：type 为 "circle"（进度对话框）或 "progressbar"（顶部进度条）。
 */
public class MDProgress {
    public String type = "circle";
    public String text;
    public String color = "#03a9f4";
}

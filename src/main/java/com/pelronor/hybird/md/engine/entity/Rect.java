package com.pelronor.hybird.md.engine.entity;

/**
 * frame 的位置与大小（CSS 像素）。w、h 为 0 时铺满；marginTop/marginLeft 非 0 时优先于 y/x。
 */
public class Rect {
    public int x;
    public int y;
    public int w;
    public int h;
    public int marginTop;
    public int marginLeft;
    public int marginBottom;
    public int marginRight;
}

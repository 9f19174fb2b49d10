package com.pelronor.hybird.md.engine.entity;

/**
 * md.doFrameAnimation 的参数：name 为 frame 名称；delay、duration 毫秒；curve 为 "linear"、"easein"、
 * "easeout"、"easeinout"；repeatCount 为 -1 时无限重复；alpha 为结束透明度；translation 为位移（CSS 像素），
 * scale 为缩放倍数，rotation 为旋转角度。
 */
public class FrameAnimation {
    public String name;
    public long delay;
    public long duration = 300;
    public String curve = "linear";
    public int repeatCount;
    public boolean autoreverse;
    public float alpha = 1f;
    public Point translation;
    public Point scale;
    public float rotation;

    public static class Point {
        public float x;
        public float y;
        public float z;
    }
}

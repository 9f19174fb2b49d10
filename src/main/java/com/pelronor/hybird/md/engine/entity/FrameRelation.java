package com.pelronor.hybird.md.engine.entity;

/**
 * 新 frame 相对已有 frame 的层级：type 为 "above" 或 "below"，name 为参照的 frame 名称。
 */
public class FrameRelation {
    public String name;
    public String type = "above";
}

package com.pelronor.hybird.md.engine.entity;

/**
 * md.toast 的参数：msg 文字，duration 毫秒，location 为 "top" 或 "bottom"，其余居中。
 */
public class UIToastParam {
    public String msg;
    public int duration = 2000;
    public String location;
}

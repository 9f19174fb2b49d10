/*
 * Transition settings that can travel through a Parcel. They default to a 300 ms push from the
 * right with no stage set (-1).
 */
package com.pelronor.hybird.md.engine.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 窗口切换动画：type 为 "none"、"push"、"movein"、"fade"、"reveal"，subType 为 "from_right"、"from_left"、
 * "from_top"、"from_bottom"，duration 毫秒。animationStyle 记录本次切换的阶段：1 打开-进入，2 打开-退出，
 * 3 关闭-进入，4 关闭-退出，-1 其他。
 */
public class WindowAnimation implements Parcelable {
    public String type = "push";
    public String subType = "from_right";
    public int duration = 300;
    public int animationStyle = -1;

    public WindowAnimation() {
    }

    /**
     * Reads fields in the exact order writeToParcel writes them: type, subType, duration,
     * animationStyle. Changing one side without the other scrambles the values.
     */
    protected WindowAnimation(Parcel in) {
        type = in.readString();
        subType = in.readString();
        duration = in.readInt();
        animationStyle = in.readInt();
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setAnimationStyle(int animationStyle) {
        this.animationStyle = animationStyle;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(type);
        dest.writeString(subType);
        dest.writeInt(duration);
        dest.writeInt(animationStyle);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcelable factory. The constructor it calls must stay matched with writeToParcel, or
     * unparcelled copies get fields in the wrong slots.
     */
    public static final Creator<WindowAnimation> CREATOR = new Creator<WindowAnimation>() {
        @Override
        public WindowAnimation createFromParcel(Parcel in) {
            return new WindowAnimation(in);
        }

        @Override
        public WindowAnimation[] newArray(int size) {
            return new WindowAnimation[size];
        }
    };
}

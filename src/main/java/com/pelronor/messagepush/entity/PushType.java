/*
 * Names the five vendor push platforms; getName gives the lower-case text that is reported to the
 * server and shown in messages.
 */
package com.pelronor.messagepush.entity;

/**
 * 推送平台。getName 是上报服务端（/uim/push/setDeviceInfo 的 pushModel）和提示里用的名字。
 */
public enum PushType {
    HUAWEI("huawei"),
    HONOR("honor"),
    XIAOMI("xiaomi"),
    VIVO("vivo"),
    OPPO("oppo");

    private final String name;

    PushType(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}

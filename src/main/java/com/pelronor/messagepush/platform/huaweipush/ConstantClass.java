package com.pelronor.messagepush.platform.huaweipush;

/**
 * 华为推送广播常量：token 和透传消息以 PUSH_ACTION 广播给 HWPush（extras: method=onNewToken|onNewMessage, msg）
 */
public class ConstantClass {
    public static final String PUSH_ACTION = "com.pelronor.messagepush.action.HW_PUSH";
    public static final String PUSH_TAG = "HWPush";
}

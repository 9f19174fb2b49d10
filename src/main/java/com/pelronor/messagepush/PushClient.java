/*
 * Static entry points that forward to the PushManager singleton and read push data from a launch
 * intent.
 */
package com.pelronor.messagepush;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.pelronor.messagepush.interfaces.IPush;
import com.pelronor.messagepush.interfaces.IPushMessageLinstner;
import com.pelronor.messagepush.interfaces.IPushMsgClickEnterApp;
import com.pelronor.messagepush.interfaces.IReceiveMessageLinstner;
import com.pelronor.messagepush.platform.PushIntentUtils;
import com.pelronor.messagepush.pushconfig.PushConfig;

/**
 * 推送入口
 */
public class PushClient {

    /**
     * 按配置注册推送，结果和消息通过 linstner 回调
     */
    public static void registPush(Context context, PushConfig.Builder builder, IPushMessageLinstner linstner) {
        // build() runs on every call, and a second call replaces the message listener held by
        // PushManager.
        PushManager.getInstance().register(context, builder.build(), linstner);
    }

    /**
     * 启动应用的 intent 若来自推送通知（带 data），把通知数据交给 enterApp
     */
    public static void registEnterAppByNotifyListner(Intent intent, IPushMsgClickEnterApp enterApp) {
        String data = PushIntentUtils.getMsgDataFromIntent(intent);
        // Nothing happens when the intent carries no push data or no handler is given.
        if (!TextUtils.isEmpty(data) && enterApp != null) {
            enterApp.enterAppByPush(data);
        }
    }

    /**
     * 增加一个透传消息监听，每次调用都会多一个
     */
    public static void registReceiveMsgListner(IReceiveMessageLinstner linstner) {
        // The list has no duplicate check, so registering the same listener twice delivers each
        // message to it twice.
        PushManager.getInstance().addReceiveMessageLinstner(linstner);
    }

    public static void unRegist(IPush.IResultCallback callback) {
        PushManager.getInstance().unRegist(callback);
    }
}

/*
 * Reads the session id and type from the broadcast's extras and passes them to
 * ContactHandler.goSession; a broadcast without a session id is logged and ignored.
 */
package com.pelronor.uimchat.ui.component.notification.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.pelronor.uimchat.ui.main.contact.ContactHandler;
import com.pelronor.uimcore.utils.KLog;

/**
 * Receives the tap on a new-message notification (action com.pelronor.sessionNotiActionWhat,
 * registered by UIMApp) and opens that session.
 */
public class NotificationReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        String sessionId = intent.getStringExtra("sessionIdWhat");
        // A missing type reads as 0, which is passed on unchanged.
        int sessionType = intent.getIntExtra("sessionTypeWhat", 0);
        if (TextUtils.isEmpty(sessionId)) {
            KLog.i("通知缺少会话id");
            return;
        }
        ContactHandler.getInstance().goSession(sessionId, sessionType, null);
    }
}

package com.pelronor.uimchat.ui.session;

import static org.robolectric.Shadows.shadowOf;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pelronor.inquirydoctor.AppHost;
import com.pelronor.uimchat.ImHost;
import com.pelronor.uimchat.service.model.Message;
import com.pelronor.uimchat.service.protobuf.BaseDefine;
import com.pelronor.uimchat.service.protobuf.Session;
import com.pelronor.uimchat.store.MainStore;

import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

/** The chat screen as the page opens it (uimChat.chatTo), and what a user sees and touches on it. */
class SessionScreen {
    final ImHost im;
    final ActivityController<SessionActivity> controller;
    final SessionActivity activity;
    final SessionViewModel vm;

    SessionScreen(ImHost im, String uid, int sessionType) {
        this.im = im;
        // the page opens chats once the app reports its data synced
        for (int i = 0; i < 50 && !im.page.callAndWait("uimChat", "getInitDateStatus", null).contains("\\\"code\\\":0"); i++) ;
        im.page.callAndWait("uimChat", "chatTo", "{\"uid\":\"" + uid + "\",\"sessionType\":" + sessionType + "}");
        controller = im.show(SessionActivity.class, im.nextStarted());
        activity = controller.get();
        vm = activity.binding.getVm();
    }

    /** Waits (up to about 10 s) until the condition holds. */
    static boolean await(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 40; i++) {
            if (condition.call()) return true;
            AppHost.settle();
            Thread.sleep(100);
        }
        return condition.call();
    }

    /** The texts of the message rows on screen. */
    String shown() {
        AppHost.settle();
        return texts(activity.binding.rvMsg);
    }

    static String texts(View v) {
        StringBuilder b = new StringBuilder();
        if (v instanceof TextView && v.isShown()) b.append(((TextView) v).getText()).append('|');
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) b.append(texts(((ViewGroup) v).getChildAt(i)));
        return b.toString();
    }

    /** The first view under v showing the text. */
    static TextView find(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return (TextView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView t = find(((ViewGroup) v).getChildAt(i), text);
                if (t != null) return t;
            }
        }
        return null;
    }

    /** Types into the input box and presses send. */
    void send(String text) {
        activity.binding.etContent.setText(text);
        activity.binding.btnSend.performClick();
        AppHost.settle();
    }

    Message last() {
        return vm.msgList.get(vm.msgList.size() - 1);
    }

    /** Long-presses the row showing text (touching it first, as a finger does) and taps the menu entry. */
    void menu(String text, String entry) {
        TextView row = find(activity.binding.rvMsg, text);
        int[] at = new int[2];
        row.getLocationOnScreen(at);
        activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, at[0] + 5, at[1] + 5, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, at[0] + 5, at[1] + 5, 0));
        row.performLongClick();
        AppHost.settle();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        TextView item = find(popup.getContentView(), entry);
        if (item == null) throw new AssertionError("no entry " + entry + " in " + texts(popup.getContentView()));
        item.performClick();
        AppHost.settle();
    }

    /** A session's messages as the server keeps them for the holder of token (newest first). */
    Session.UIMGetMsgListRsp history(String token, String to, BaseDefine.SessionType type) throws Exception {
        return Session.UIMGetMsgListRsp.parseFrom(im.post("/uim/msg/getMsgList", Session.UIMGetMsgListReq.newBuilder()
                .setTo(to).setSessionType(type).setCount(20).build().toByteArray(), token));
    }

    /** The newest message of a one-to-one session as the server keeps it for alice (the app's own login). */
    BaseDefine.MsgInfo newest(String to) throws Exception {
        Session.UIMGetMsgListRsp h = history(MainStore.ins().imTokenValue.get(), to, BaseDefine.SessionType.SESSION_TYPE_SINGLE);
        return h.getMsgListCount() == 0 ? null : h.getMsgList(0);
    }
}

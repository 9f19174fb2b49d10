package com.pelronor.uimchat.ui.session;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ess.filepicker.FilePickerActivity;
import com.pelronor.inquirydoctor.AppHost;
import com.pelronor.uimchat.ImHost;
import com.pelronor.uimchat.service.db.SPStorage;
import com.pelronor.uimchat.service.model.Message;
import com.pelronor.uimchat.service.protobuf.BaseDefine;
import com.pelronor.uimchat.service.protobuf.Session;
import com.pelronor.uimchat.store.MainStore;

import org.robolectric.android.controller.ActivityController;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.util.concurrent.Callable;

/** The chat screen as the page opens it (uimChat.chatTo), and what a user sees and touches on it. */
class SessionScreen {
    final ImHost im;
    final ActivityController<SessionActivity> controller;
    final SessionActivity activity;
    final SessionViewModel vm;

    SessionScreen(ImHost im, String uid, int sessionType) {
        this.im = im;
        // the page opens chats once the app reports its data synced; the app has then also
        // fetched its offline frames with the server's timer settings (read receipts follow them)
        for (int i = 0; i < 50 && !(im.page.callAndWait("uimChat", "getInitDateStatus", null).contains("\\\"code\\\":0")
                && SPStorage.getInstance().getTimerConfig().getVersion() > 0); i++) ;
        im.page.callAndWait("uimChat", "chatTo", "{\"uid\":\"" + uid + "\",\"sessionType\":" + sessionType + "}");
        controller = im.show(SessionActivity.class, im.nextStarted());
        activity = controller.get();
        vm = activity.binding.getVm();
    }

    /** The user leaves the screen: it is closed as the system closes it. */
    void close() {
        controller.pause().stop().destroy();
    }

    /** Waits (up to about 10 s) until the condition holds. */
    static boolean await(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 40; i++) {
            try {
                if (condition.call()) return true;
            } catch (RuntimeException notYet) {
                // e.g. no message row yet; the last try below reports it
            }
            AppHost.settle();
            Thread.sleep(100);
        }
        return condition.call();
    }

    /** The texts of the message rows on screen, scrolled to the newest as the user does. */
    String shown() {
        toNewest();
        return AppHost.texts(activity.binding.rvMsg);
    }

    private void toNewest() {
        AppHost.settle();
        int count = activity.binding.rvMsg.getAdapter().getItemCount();
        if (count > 0) activity.binding.rvMsg.scrollToPosition(count - 1);
        AppHost.settle();
    }

    /** The first view under v showing the text. */
    static TextView find(View v, String text) {
        if (v instanceof TextView && v.isShown() && text.contentEquals(((TextView) v).getText())) return (TextView) v;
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

    /** Opens the "more" panel under the input box and taps the entry. */
    void more(String entry) {
        activity.binding.ivMore.performClick();
        AppHost.settle();
        View item = find(activity.binding.rvBottomMenu, entry);
        while (item.getParent() != activity.binding.rvBottomMenu) item = (View) item.getParent();
        item.performClick();
        AppHost.settle();
    }

    /** The newest row on screen. */
    View lastRow() {
        toNewest();
        return activity.binding.rvMsg.getChildAt(activity.binding.rvMsg.getChildCount() - 1);
    }

    Message last() {
        return vm.msgList.get(vm.msgList.size() - 1);
    }

    /** Long-presses the row showing text (touching it first, as a finger does) and taps the menu entry. */
    void menu(String text, String entry) {
        menu(find(activity.binding.rvMsg, text), entry);
    }

    void menu(View pressed, String entry) {
        int[] at = new int[2];
        pressed.getLocationOnScreen(at);
        activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, at[0] + 5, at[1] + 5, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, at[0] + 5, at[1] + 5, 0));
        pressed.performLongClick();
        AppHost.settle();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        TextView item = find(popup.getContentView(), entry);
        if (item == null) throw new AssertionError("no entry " + entry + " in " + AppHost.texts(popup.getContentView()));
        item.performClick();
        AppHost.settle();
    }

    /** "本地文件" in the more panel: the file picker, and the system picker it opens, choose file. */
    void pickFile(File file) {
        more("本地文件");
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        ActivityController<FilePickerActivity> picker = Robolectric.buildActivity(FilePickerActivity.class, pick).setup();
        Intent system = shadowOf(picker.get()).getNextStartedActivityForResult().intent;
        shadowOf(picker.get()).receiveResult(system, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        shadowOf(activity).receiveResult(pick, shadowOf(picker.get()).getResultCode(), shadowOf(picker.get()).getResultIntent());
    }

    /** A session's messages as the server keeps them for the holder of token (newest first). */
    Session.UIMGetMsgListRsp history(String token, String to, BaseDefine.SessionType type) throws Exception {
        return Session.UIMGetMsgListRsp.parseFrom(im.post("/uim/msg/getMsgList", Session.UIMGetMsgListReq.newBuilder()
                .setTo(to).setSessionType(type).setCount(20).build().toByteArray(), token));
    }

    /** The newest message of a session as the server keeps it for alice (the app's own login), or null. */
    BaseDefine.MsgInfo newest(String to, BaseDefine.SessionType type) throws Exception {
        Session.UIMGetMsgListRsp h = history(MainStore.ins().imTokenValue.get(), to, type);
        return h.getMsgListCount() == 0 ? null : h.getMsgList(0);
    }

    BaseDefine.MsgInfo newest(String to) throws Exception {
        return newest(to, BaseDefine.SessionType.SESSION_TYPE_SINGLE);
    }

    /** user puts a file on the server's file server, as the app's uploads do; returns its path there. */
    String upload(String user, byte[] data, String ext) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(im.server.getFileServerUrl() + "/file/upload").openConnection();
        c.setDoOutput(true);
        c.setRequestMethod("POST");
        c.setRequestProperty("uimToken", im.token(user));
        c.setRequestProperty("md5", md5(data));
        c.setRequestProperty("file-length", String.valueOf(data.length));
        c.setRequestProperty("file-extension", ext);
        try (OutputStream out = c.getOutputStream()) {
            out.write(data);
        }
        try (InputStream in = c.getInputStream()) {
            return JSON.parseObject(new String(read(in), "UTF-8")).getString("path");
        }
    }

    /** What the file server holds at path. */
    byte[] download(String path) throws Exception {
        try (InputStream in = new URL(im.server.getFileServerUrl() + path).openStream()) {
            return read(in);
        }
    }

    /** bob sends alice a message of any kind through the server; returns its id. */
    String bobSends(BaseDefine.MsgType type, BaseDefine.MsgData data) throws Exception {
        com.pelronor.uimchat.service.protobuf.Message.UIMSendMsgReq req = com.pelronor.uimchat.service.protobuf.Message.UIMSendMsgReq.newBuilder()
                .setFrom(ImHost.BOB).setTo(ImHost.ALICE).setSessionType(BaseDefine.SessionType.SESSION_TYPE_SINGLE)
                .setMsgType(type).setMsgData(data).build();
        return com.pelronor.uimchat.service.protobuf.Message.UIMSendMsgRsp.parseFrom(
                im.post("/uim/msg/sendMsgReq", req.toByteArray(), im.token("bob"))).getMsgId();
    }

    static String md5(byte[] data) throws Exception {
        StringBuilder md5 = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(data)) md5.append(String.format("%02x", b & 0xff));
        return md5.toString();
    }

    static byte[] read(InputStream in) throws Exception {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) b.write(buf, 0, n);
        return b.toByteArray();
    }
}

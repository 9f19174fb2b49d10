package com.pelronor.uimchat;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;

import com.pelronor.inquirydoctor.AppHost;
import com.pelronor.inquirydoctor.Page;
import com.pelronor.uimchat.service.protobuf.BaseDefine;
import com.pelronor.uimchat.service.protobuf.Login;
import com.pelronor.uimchat.service.protobuf.Message;
import com.pelronor.uimchat.store.MainStore;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import imserver.IMServer;

/**
 * The app started as the program runs it, the IM stand-in on a free local port, and alice logged
 * in through the page. Other users act through the server over HTTP with the app's protobuf classes.
 */
public class ImHost {
    public static final String ALICE = "u1001", BOB = "u1002";
    public final IMServer server = new IMServer().start(0);
    public final AppHost host = new AppHost();
    public final Page page;
    private final Map<String, String> tokens = new HashMap<>();

    public ImHost() {
        this(false);
    }

    /** With storage, the app's config.json names the server's object store ("uim" dcsServer), as a deployment's does. */
    public ImHost(boolean storage) {
        // The new-message sound plays through the host's media player, which must know the data.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        page = Page.root(host.start());
        if (storage) {
            try {
                host.setThirdPartyConfig("uim", "{\"dcsServer\":\"" + server.getStorageUrl() + "\"}");
            } catch (IOException e) {
                throw new java.io.UncheckedIOException(e);
            }
        }
        page.callAndWait("uimChat", "initUIMClient", "{\"msgServer\":\"" + server.getSocketUrl() + "\",\"fileServer\":\""
                + server.getFileServerUrl() + "\",\"httpServer\":\"" + server.getHttpUrl() + "\"}");
        String js = page.callAndWait("uimChat", "login", "{\"uid\":\"alice\",\"pwd\":\"alice123\"}");
        if (js == null || !js.contains("\\\"code\\\":0")) throw new IllegalStateException("login failed: " + js);
        // Messages to alice go live only once her socket joined the server, and the org data syncs after login.
        Object hub = ReflectionHelpers.getField(server, "hub");
        await(() -> ReflectionHelpers.<Boolean>callInstanceMethod(hub, "isOnline", ReflectionHelpers.ClassParameter.from(String.class, ALICE))
                && MainStore.ins().initDataSuccess.get());
    }

    /** Lets the app run until the condition holds (or about ten seconds passed); returns it. */
    public static boolean await(java.util.function.BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) AppHost.settle();
        return condition.getAsBoolean();
    }

    /** The next activity the app started (waits for it), or null. */
    public Intent nextStarted() {
        return nextStarted(null);
    }

    /** The next screen of the app started from the given activity (null: from the application), or null. */
    public Intent nextStarted(Activity from) {
        long end = System.currentTimeMillis() + 15000;
        for (int i = 0; i < 50 || System.currentTimeMillis() < end; i++) {
            Intent next = from == null ? shadowOf(host.app).getNextStartedActivity() : shadowOf(from).getNextStartedActivity();
            if (next != null && next.getComponent() != null) return next;
            if (next == null && i < 50) AppHost.settle();
            else if (next == null) { // a slow machine: wait in real time, the clock stays
                try { Thread.sleep(50); } catch (InterruptedException ignored) { }
                shadowOf(android.os.Looper.getMainLooper()).idle();
            }
        }
        return null;
    }

    /** The next screen started from `from` (null: the application) that is a cls (others, like permission requests, are passed over), or null. */
    public Intent nextStarted(Class<?> cls, Activity from) {
        for (Intent next; (next = nextStarted(from)) != null; ) {
            if (cls.getName().equals(next.getComponent().getClassName())) return next;
        }
        return null;
    }

    /** Creates and shows the activity an intent of the app names. */
    public <T extends Activity> ActivityController<T> show(Class<T> type, Intent intent) {
        if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
            throw new IllegalStateException("expected " + type.getSimpleName() + ", started " + intent);
        }
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        AppHost.settle();
        return c;
    }

    /** user (login name, password name+"123" as in data.json) sends a text through the server; returns the message id. */
    public String send(String user, String fromUid, String toUid, BaseDefine.SessionType type, String text) throws IOException {
        Message.UIMSendMsgReq req = Message.UIMSendMsgReq.newBuilder().setFrom(fromUid).setTo(toUid)
                .setSessionType(type).setMsgType(BaseDefine.MsgType.MSG_TYPE_TEXT)
                .setMsgData(BaseDefine.MsgData.newBuilder().setTextMsg(BaseDefine.TextMsg.newBuilder().setText(text))).build();
        return Message.UIMSendMsgRsp.parseFrom(post("/uim/msg/sendMsgReq", req.toByteArray(), token(user))).getMsgId();
    }

    /** bob sends a text to alice; returns the message id. */
    public String bobSends(String text) throws IOException {
        return send("bob", BOB, ALICE, BaseDefine.SessionType.SESSION_TYPE_SINGLE, text);
    }

    /** A user as the server now holds it, read as bob reads it. */
    public BaseDefine.UserInfo serverUser(String uid) throws IOException {
        byte[] req = com.pelronor.uimchat.service.protobuf.OrgBuddy.UIMUserInfoReq.newBuilder().setUserUid(uid).build().toByteArray();
        return com.pelronor.uimchat.service.protobuf.OrgBuddy.UIMUserInfoRsp.parseFrom(post("/uim/user/getUserInfoById", req, token("bob"))).getUserInfo();
    }

    /** The login token of a user of data.json, logged in over HTTP as the app does. */
    public String token(String user) throws IOException {
        if (!tokens.containsKey(user)) {
            Login.UIMLoginReq req = Login.UIMLoginReq.newBuilder().setUid(user).setPassword(user + "123").setDeviceId(user + "-device").build();
            tokens.put(user, Login.UIMLoginRsp.parseFrom(post("/uim/uimLogin", req.toByteArray(), null)).getToken());
        }
        return tokens.get(user);
    }

    public byte[] post(String path, byte[] body, String token) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(server.getHttpUrl() + path).openConnection();
        c.setDoOutput(true);
        c.setRequestMethod("POST");
        c.setConnectTimeout(30000);
        c.setReadTimeout(30000); // a server that died mid-test fails the test instead of hanging the run
        if (token != null) c.setRequestProperty("uimToken", token);
        try (OutputStream out = c.getOutputStream()) {
            out.write(body);
        }
        try (InputStream in = c.getInputStream()) {
            ByteArrayOutputStream b = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) b.write(buf, 0, n);
            return b.toByteArray();
        }
    }

    public void stop() {
        // The IM stores are singletons that outlive this test in the JVM: alice logs out through
        // the page, which empties them as the app does, before the next test starts its own server.
        page.callAndWait("uimChat", "loginOut", null);
        // the stores are emptied on the main thread once the server answered the logout: wait for it here, not in the next test
        await(() -> ReflectionHelpers.getField(com.pelronor.uimchat.service.IMDataControl.getInstance(), "groupFileTransportApi") == null);
        // A new process opens alice's database afresh in its own data directory; the open handle
        // (kept by the IMDataControl singleton) would otherwise carry this test's rows into the next.
        com.pelronor.uimchat.service.db.DBStorage db = com.pelronor.uimchat.service.IMDataControl.getInstance().getDb();
        if (db != null) db.close();
        ReflectionHelpers.setField(com.pelronor.uimchat.service.IMDataControl.getInstance(), "db", null);
        // Nor does it hold this session's unsent receipts: a delayed check (30-60 s) would send them
        // with this token to the next test's server, whose "invalid token" answer logs its user out.
        ReflectionHelpers.setField(com.pelronor.uimchat.service.IMDataControl.getInstance(), "msgReadQueue", null);
        ReflectionHelpers.setField(com.pelronor.uimchat.service.IMDataControl.getInstance(), "msgReceiveQueue", null);
        server.stop();
    }

    /** The user leaves the app: its screen stops, and the process is no longer in the foreground. */
    public void toBackground() {
        host.main.pause().stop();
        ActivityManager am = (ActivityManager) host.app.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.RunningAppProcessInfo p = new ActivityManager.RunningAppProcessInfo(host.app.getPackageName(), 1, null);
        p.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf(am).setProcesses(Collections.singletonList(p));
    }
}

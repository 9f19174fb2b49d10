package com.pelronor.avchat;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pelronor.audiovideo.R;
import com.pelronor.avchat.ui.TRTCAudioCallActivity;
import com.pelronor.hybird.md.engine.ui.MDMainActivity;
import com.pelronor.inquirydoctor.AppHost;
import com.pelronor.inquirydoctor.Page;
import com.pelronor.uimchat.store.event.InitLoginEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import imserver.IMServer;

/** Job 25: audio/video calls, signalled through the IM server; the RTC engine is a stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CallTest {
    private final IMServer server = new IMServer().start(0);
    private AppHost host;
    private MDMainActivity main;
    private Page page;
    private volatile boolean synced;

    @Before
    public void loginAlice() {
        host = new AppHost();
        shadowOf(host.app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        main = host.start();
        page = Page.root(main);
        EventBus.getDefault().register(this);
        page.callAndWait("uimChat", "initUIMClient", "{\"msgServer\":\"" + server.getSocketUrl() + "\",\"fileServer\":\""
                + server.getFileServerUrl() + "\",\"httpServer\":\"" + server.getHttpUrl() + "\"}");
        assertTrue(page.callAndWait("uimChat", "login", "{\"uid\":\"alice\",\"pwd\":\"alice123\"}").contains("登录成功"));
        for (int i = 0; i < 100 && !synced; i++) AppHost.settle();
        assertTrue("the login's data sync did not finish", synced);
    }

    @Subscribe
    public void onSynced(InitLoginEvent e) {
        synced = true;
    }

    @After
    public void stop() {
        EventBus.getDefault().unregister(this);
        server.stop();
    }

    @Test
    public void outgoingCallRingsTheCalleeAndHangingUpCancelsIt() {
        JSONObject answer = JSON.parseObject(Page.arg(page.callAndWait("uimChat", "startAudioVideo",
                "{\"sessionId\":\"u1002\",\"sessionType\":1,\"rtcType\":1}"), 1));
        assertEquals(0, answer.getIntValue("code"));
        int roomId = answer.getJSONObject("result").getIntValue("roomId");
        Intent intent = startedScreen();
        assertEquals(TRTCAudioCallActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(TRTCAudioCallActivity.TYPE_CALL, intent.getIntExtra("type", 0));
        assertEquals(roomId, intent.getIntExtra("roomId", 0));
        String bob = login("bob", "bob123");
        assertEquals("the callee is not ringing", 0, roomStatus(bob, roomId));

        TRTCAudioCallActivity screen = Robolectric.buildActivity(TRTCAudioCallActivity.class, intent).setup().get();
        AppHost.settle();
        assertEquals(View.GONE, screen.findViewById(R.id.ll_dialing).getVisibility());
        screen.findViewById(R.id.ll_hangup).performClick();
        assertTrue(screen.isFinishing());
        for (int i = 0; i < 20 && roomStatus(bob, roomId) != 2; i++) AppHost.settle();
        assertEquals("the call was not cancelled at the server", 2, roomStatus(bob, roomId));
    }

    @Test
    public void incomingCallRingsAndIsAnsweredThenEndsWhenTheCallerHangsUp() {
        String bob = login("bob", "bob123");
        int roomId = JSON.parseObject(post(bob, "/uim/rtc/initiateRTC", "{\"type\":1,\"joinUids\":[\"u1001\"],\"mountType\":1,\"mountId\":\"u1001\"}"))
                .getJSONObject("data").getJSONObject("roomInfo").getIntValue("roomId");
        Intent intent = startedScreen();
        assertEquals(TRTCAudioCallActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(TRTCAudioCallActivity.TYPE_BEING_CALLED, intent.getIntExtra("type", 0));
        assertEquals(roomId, intent.getIntExtra("roomId", 0));

        TRTCAudioCallActivity screen = Robolectric.buildActivity(TRTCAudioCallActivity.class, intent).setup().get();
        AppHost.settle();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_dialing).getVisibility());
        screen.findViewById(R.id.ll_dialing).performClick();
        for (int i = 0; i < 20 && roomStatus(bob, roomId) != 1; i++) AppHost.settle();
        assertEquals("the answer did not reach the server", 1, roomStatus(bob, roomId));
        assertEquals(View.GONE, screen.findViewById(R.id.ll_dialing).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_mute).getVisibility());

        post(bob, "/uim/rtc/hangup?roomId=" + roomId, null);
        for (int i = 0; i < 20 && !screen.isFinishing(); i++) AppHost.settle();
        assertTrue("the screen stayed after the caller hung up", screen.isFinishing());
    }

    private Intent startedScreen() {
        for (int i = 0; i < 20; i++) {
            AppHost.settle();
            Intent next = shadowOf(host.app).getNextStartedActivity();
            if (next != null && next.getComponent() != null) return next;
        }
        throw new AssertionError("no call screen was started");
    }

    private int roomStatus(String token, int roomId) {
        return JSON.parseObject(post(token, "/uim/rtc/validateRoomStatus?roomId=" + roomId, null)).getJSONObject("data").getIntValue("status");
    }

    /** Logs a user in at the server as another client would (form login) and returns the token. */
    private String login(String user, String pwd) {
        return JSON.parseObject(post(null, "/uim/login?loginId=" + user + "&password=" + pwd + "&clientType=1", null))
                .getJSONObject("data").getString("token");
    }

    private String post(String token, String path, String json) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(server.getHttpUrl() + path).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            if (token != null) c.setRequestProperty("uimToken", token);
            c.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = c.getOutputStream()) {
                if (json != null) out.write(json.getBytes("UTF-8"));
            }
            ByteArrayOutputStream b = new ByteArrayOutputStream();
            try (InputStream in = c.getInputStream()) {
                byte[] buf = new byte[4096];
                for (int n; (n = in.read(buf)) > 0; ) b.write(buf, 0, n);
            }
            return b.toString("UTF-8");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}

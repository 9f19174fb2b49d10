/*
 * Robolectric tests for audio and video calling. Each test drives the app's side through the page
 * bridge or the call screen's buttons, and the other party's side as raw HTTP requests to the
 * server's RTC endpoints through the bob helpers. It then checks the room status the server
 * reports, which activity is started, the call tone and the visible controls. Screens opened
 * through show are recorded so that stop can hang them up and destroy them. ImHost.await polls to
 * cover the asynchronous signalling.
 */
package com.pelronor.avchat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pelronor.audiovideo.R;
import com.pelronor.avchat.ui.TRTCAudioCallActivity;
import com.pelronor.avchat.ui.TRTCVideoCallActivity;
import com.pelronor.inquirydoctor.AppHost;
import com.pelronor.inquirydoctor.Page;
import com.pelronor.uimchat.ImHost;
import com.pelronor.uimchat.store.SessionStore;
import com.pelronor.uimchat.ui.component.group.CreateGroupActivity;
import com.pelronor.uimchat.ui.component.notification.NotificationManager;
import com.pelronor.uimchat.ui.session.SessionActivity;
import com.tencent.rtmp.ui.TXCloudVideoView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Job 25: audio/video calls. Calls are signalled through the IM server (rtc/initiateRTC, receive,
 * hangup, invitePersonJoinRTC; notices 1281 and 1282); the RTC engine is a stand-in without media,
 * so what is checked is the signalling and the call screens the app shows.
 */
@RunWith(RobolectricTestRunner.class)
public class CallTest {
    /**
     * Values of data.status as returned by validateRoomStatus and compared through roomStatus.
     */
    private static final int WAITING = 0, RUNNING = 1, DISMISSED = 2;
    /**
     * JUnit creates a new test instance for each test method, so each test gets a fresh host,
     * which stop shuts down.
     */
    private final ImHost im = new ImHost();
    /**
     * Every call screen opened through show, kept here so that stop can end it.
     */
    private final List<ActivityController<? extends TRTCAudioCallActivity>> screens = new ArrayList<>();

    @Before
    public void allowCalls() {
        // Camera and microphone are granted before any test starts a call, so the call code's
        // permission checks pass.
        shadowOf(im.host.app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        // a ring tone that lasts a minute
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
    }

    /** The call module is process-wide: each call screen is hung up and closed, as its user would, before the next test. */
    @After
    public void stop() {
        for (ActivityController<? extends TRTCAudioCallActivity> c : screens) {
            // Only screens that are still open are hung up; a screen already closed by the remote
            // side is just torn down.
            if (!c.get().isFinishing()) c.get().findViewById(R.id.ll_hangup).performClick();
            c.pause().stop().destroy();
        }
        AppHost.settle();
        im.stop();
    }

    /**
     * Opens the call activity through the host, records its controller for teardown and returns
     * the activity.
     */
    private <T extends TRTCAudioCallActivity> T show(Class<T> type, Intent intent) {
        ActivityController<T> c = im.show(type, intent);
        screens.add(c);
        return c.get();
    }

    @Test
    public void outgoingCallRingsTheCalleeConnectsWhenAnsweredAndHangingUpEndsIt() {
        // The answer read by Page.arg at index 1 must carry code 0 and result.roomId for the new
        // room.
        JSONObject answer = JSON.parseObject(Page.arg(im.page.callAndWait("uimChat", "startAudioVideo",
                "{\"sessionId\":\"u1002\",\"sessionType\":1,\"rtcType\":1}"), 1));
        assertEquals(0, answer.getIntValue("code"));
        int roomId = answer.getJSONObject("result").getIntValue("roomId");
        assertEquals("the callee is not ringing", WAITING, roomStatus(roomId));
        // The intent the app started for the call screen must name the caller mode and the same
        // room.
        Intent intent = im.nextStarted();
        assertEquals(TRTCAudioCallActivity.TYPE_CALL, intent.getIntExtra("type", 0));
        assertEquals(roomId, intent.getIntExtra("roomId", 0));
        TRTCAudioCallActivity screen = show(TRTCAudioCallActivity.class, intent);
        // Before the call connects, a tone plays and the mute control stays hidden; both change
        // once the callee answers.
        assertTrue("no ring-back tone", ring().isPlaying());
        assertEquals(View.GONE, screen.findViewById(R.id.ll_mute).getVisibility());

        // bob answers: the room change (1282) switches the caller to the call itself
        bob("/uim/rtc/receive?roomId=" + roomId);
        ImHost.await(() -> screen.findViewById(R.id.ll_mute).getVisibility() == View.VISIBLE);
        // await's result is not checked on the line above, so this assertion is what fails if the
        // wait timed out.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_mute).getVisibility());
        // The timer text must have the form mm:ss, for example 00:05.
        assertTrue("no call timer", ((TextView) screen.findViewById(R.id.tv_time)).getText().toString().matches("\\d\\d:\\d\\d"));
        // ring() reads the player field directly, so null means the tone player was cleared on
        // connect.
        assertNull("the tone still rings", ring());

        screen.findViewById(R.id.ll_hangup).performClick();
        // Hanging up finishes the screen at once, while the room's DISMISSED status at the server
        // is polled for.
        assertTrue(screen.isFinishing());
        ImHost.await(() -> roomStatus(roomId) == DISMISSED);
        assertEquals("the call did not end at the server", DISMISSED, roomStatus(roomId));
    }

    @Test
    public void incomingCallRingsIsAnsweredAndEndsWhenTheCallerHangsUp() {
        // The peer starts the call with joinUids naming the local user; the room id comes from
        // data.roomInfo in the server's reply.
        int roomId = bob("/uim/rtc/initiateRTC", "{\"type\":1,\"joinUids\":[\"u1001\"],\"mountType\":1,\"mountId\":\"u1001\"}")
                .getJSONObject("data").getJSONObject("roomInfo").getIntValue("roomId");
        Intent intent = im.nextStarted();
        assertEquals(TRTCAudioCallActivity.TYPE_BEING_CALLED, intent.getIntExtra("type", 0));
        assertEquals(roomId, intent.getIntExtra("roomId", 0));
        // The tone plays before the call screen is even shown.
        assertTrue("the incoming call does not ring", ring().isPlaying());

        TRTCAudioCallActivity screen = show(TRTCAudioCallActivity.class, intent);
        // Answering goes out to the server, which reports the room as RUNNING.
        screen.findViewById(R.id.ll_dialing).performClick();
        ImHost.await(() -> roomStatus(roomId) == RUNNING);
        assertEquals("the answer did not reach the server", RUNNING, roomStatus(roomId));
        assertEquals(View.GONE, screen.findViewById(R.id.ll_dialing).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_mute).getVisibility());
        assertNull("still ringing after the answer", ring());

        // A hang-up from the peer must close the local screen without any local action.
        bob("/uim/rtc/hangup?roomId=" + roomId);
        ImHost.await(screen::isFinishing);
        assertTrue("the screen stayed after the caller hung up", screen.isFinishing());
    }

    /** bob calls while the app is in the background, before alice ever chatted with him: the call's notification opens the single call screen. */
    @Test
    public void anIncomingCallInTheBackgroundFromSomeoneWithoutAChatOpensTheCallScreenFromItsNotification() throws Exception {
        // The precondition is that there is no session with the peer yet, so the call cannot rely
        // on an existing chat.
        assertNull("alice already has a chat with bob", SessionStore.ins().getSession(ImHost.BOB));
        im.toBackground();
        bob("/uim/rtc/initiateRTC", "{\"type\":1,\"joinUids\":[\"u1001\"],\"mountType\":1,\"mountId\":\"u1001\"}");
        android.app.NotificationManager nm = (android.app.NotificationManager) im.host.app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Here await's boolean result is asserted directly: a notification must appear within the
        // wait.
        assertTrue("no call notification", ImHost.await(() -> !shadowOf(nm).getAllNotifications().isEmpty()));
        assertEquals("音频通话", shadowOf(nm).getAllNotifications().get(0).extras.getString(Notification.EXTRA_TITLE));

        // Sending the notification's PendingIntent starts the call screen in its incoming state,
        // with the answer control and the caller's name shown.
        shadowOf(nm).getAllNotifications().get(0).contentIntent.send();
        TRTCAudioCallActivity screen = show(TRTCAudioCallActivity.class, im.nextStarted());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_dialing).getVisibility());
        assertNotNull("the caller is not shown", AppHost.text(screen.getWindow().getDecorView(), "Bob Li"));
    }

    @Test
    public void theCalleeRefusingClosesTheCallersScreen() {
        // Refusal is a hangup from the callee before any answer, which dismisses the room and
        // closes the caller's screen.
        int roomId = JSON.parseObject(Page.arg(im.page.callAndWait("uimChat", "startAudioVideo",
                "{\"sessionId\":\"u1002\",\"sessionType\":1,\"rtcType\":1}"), 1)).getJSONObject("result").getIntValue("roomId");
        TRTCAudioCallActivity screen = show(TRTCAudioCallActivity.class, im.nextStarted());
        bob("/uim/rtc/hangup?roomId=" + roomId);
        ImHost.await(screen::isFinishing);
        assertTrue("the caller's screen stayed after the refusal", screen.isFinishing());
        assertEquals(DISMISSED, roomStatus(roomId));
    }

    @Test
    public void aGroupCallInvitesAnotherMemberFromTheCallScreen() throws IOException {
        JSONObject answer = JSON.parseObject(Page.arg(im.page.callAndWait("uimChat", "startAudioVideo",
                "{\"sessionId\":\"g2001\",\"sessionType\":2,\"rtcType\":1,\"members\":[\"u1002\"]}"), 1));
        int roomId = answer.getJSONObject("result").getIntValue("roomId");
        Intent intent = im.nextStarted();
        // The group session type is passed through to the call screen's intent.
        assertEquals(2, intent.getIntExtra("sessionType", 0));
        TRTCAudioCallActivity screen = show(TRTCAudioCallActivity.class, intent);
        bob("/uim/rtc/receive?roomId=" + roomId);
        // bob's answer (1282) connects the group call
        ImHost.await(() -> screen.findViewById(R.id.ll_mute).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_mute).getVisibility());
        assertNotNull(AppHost.text(screen.findViewById(R.id.cpl_panel), "Bob Li"));

        screen.findViewById(R.id.iv_invite_member).performClick();
        Intent pick = im.nextStarted();
        // The extra key and value are compared exactly as the picker reads them.
        assertEquals("dataOpreateInvite", pick.getStringExtra("data_opreate_what"));
        View picker = im.show(CreateGroupActivity.class, pick).get().getWindow().getDecorView();
        // the group's members, carol last
        RecyclerView tree = (RecyclerView) ((ViewGroup) picker.findViewById(com.pelronor.uimchat.R.id.rvContact)).getChildAt(0);
        // Three members are expected; position 2 is scrolled into view so its row is bound before
        // its text is looked up.
        ImHost.await(() -> tree.getAdapter() != null && tree.getAdapter().getItemCount() == 3);
        tree.scrollToPosition(2);
        AppHost.settle();
        // Ticks the row that shows this member's title, then confirms the selection with the group
        // button.
        row(AppHost.text(picker, "Pharmacist")).findViewById(com.pelronor.uimchat.R.id.checkBoxContainer).performClick();
        picker.findViewById(com.pelronor.uimchat.R.id.groupbtnRV).performClick();
        AppHost.settle();
        // carol was called into the room: she can answer it
        JSONObject carol = JSON.parseObject(new String(im.post("/uim/rtc/receive?roomId=" + roomId, new byte[0], im.token("carol")), "UTF-8"));
        assertEquals(carol.toString(), 0, carol.getIntValue("code"));
    }

    @Test
    public void aVideoCallFromTheChatScreenOpensTheVideoCallScreen() {
        im.page.callAndWait("uimChat", "chatTo", "{\"uid\":\"u1002\",\"sessionType\":1}");
        // chatTo starts the chat screen, which is then shown so its more menu can be opened.
        SessionActivity chat = im.show(SessionActivity.class, im.nextStarted()).get();
        chat.findViewById(com.pelronor.uimchat.R.id.ivMore).performClick();
        AppHost.settle();
        // Clicks the bottom-menu row whose text is the video call entry.
        row(AppHost.text(chat.findViewById(com.pelronor.uimchat.R.id.rvBottomMenu), "视频通话")).performClick();
        Intent intent = im.nextStarted(chat);
        // nextStarted(chat) returns the intent started from the chat screen, which must target the
        // video call activity.
        assertEquals(TRTCVideoCallActivity.class.getName(), intent.getComponent().getClassName());
        int roomId = intent.getIntExtra("roomId", 0);
        assertEquals("the callee is not ringing", WAITING, roomStatus(roomId));
        TRTCVideoCallActivity screen = show(TRTCVideoCallActivity.class, intent);
        // The content view's first child must be a ViewGroup whose own first child is the video
        // view.
        assertTrue("no video layer", ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0) instanceof ViewGroup
                && ((ViewGroup) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0) instanceof TXCloudVideoView);
    }

    /** The player the call tone plays on, or null when none rings. */
    private static MediaPlayer ring() {
        // Reads the notification manager singleton's private mediaplayer field by reflection; null
        // means no tone player exists.
        return ReflectionHelpers.getField(NotificationManager.getInstance(), "mediaplayer");
    }

    /** bob's request to the server's RTC API, as his own client sends it. */
    private JSONObject bob(String path, String json) {
        try {
            // The body and the reply are both UTF-8, and the request carries the peer's token. An
            // IOException becomes an AssertionError, so callers need no throws clause.
            return JSON.parseObject(new String(im.post(path, json.getBytes("UTF-8"), im.token("bob")), "UTF-8"));
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    private JSONObject bob(String path) {
        // An empty body, for endpoints that take only query parameters.
        return bob(path, "");
    }

    private int roomStatus(int roomId) {
        // The status is read from data.status and compared with WAITING, RUNNING or DISMISSED.
        return bob("/uim/rtc/validateRoomStatus?roomId=" + roomId).getJSONObject("data").getIntValue("status");
    }

    /** The list row holding a view. */
    static View row(View v) {
        while (!(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        // v is now the RecyclerView's direct child, the row's item view, so a click on it acts on
        // the whole row.
        return v;
    }
}

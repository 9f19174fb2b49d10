/*
 * Checks how the chat module alerts the user: a system notification for a message that arrives
 * while the app is in the background, the floating banner service the page asks for, and ringing
 * with vibration for an incoming call. Messages and calls are produced on the test server as bob
 * or carol, and their effects are read from Robolectric shadows of the notification manager,
 * window manager, vibrator and media player. The chat a tap opened is read from the contact
 * handler's session page data source, and the ringtone from NotificationManager's private
 * mediaplayer field.
 */
package com.pelronor.uimchat.ui.component.notification;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.os.Vibrator;
import android.view.View;
import android.view.WindowManager;

import com.alibaba.fastjson.JSON;
import com.pelronor.inquirydoctor.AppHost;
import com.pelronor.inquirydoctor.Page;
import com.pelronor.uimchat.ImHost;
import com.pelronor.uimchat.service.protobuf.BaseDefine;
import com.pelronor.uimchat.ui.component.notification.service.FloatingMsgService;
import com.pelronor.uimchat.ui.main.contact.ContactHandler;
import com.pelronor.uimchat.ui.main.contact.data.impl.SessionPageDataSource;
import com.pelronor.uimchat.ui.session.SessionActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.List;

/** Job 22: notifications — a new message while the app is in the background, its tap, the floating banner, call ringing. */
@RunWith(RobolectricTestRunner.class)
public class NotificationTest {
    private ImHost im;

    @After
    public void tearDown() {
        if (im != null) im.stop();
    }

    @Test
    public void newMessageInTheBackgroundIsNotifiedAndItsTapOpensTheChat() throws Exception {
        im = new ImHost();
        // Sent to the background before the message, since what is tested is the notification for
        // an app that is not in front.
        im.toBackground();
        im.bobSends("are you there?");
        android.app.NotificationManager nm = (android.app.NotificationManager) im.host.app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertTrue(ImHost.await(() -> !shadowOf(nm).getAllNotifications().isEmpty()));
        // The first notification is kept so that its intent can be fired after carol's message has
        // arrived.
        Notification n = shadowOf(nm).getAllNotifications().get(0);
        assertEquals("Bob Li", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("are you there?", n.extras.getString(Notification.EXTRA_TEXT));
        // the floating banner is asked for as well
        assertEquals(FloatingMsgService.class.getName(), shadowOf(im.host.app).getNextStartedService().getComponent().getClassName());
        // carol writes too: her chat gets its own notification, and bob's still opens bob's chat
        im.send("carol", "u1003", ImHost.ALICE, BaseDefine.SessionType.SESSION_TYPE_SINGLE, "ward round?");
        // Two notifications mean that carol's chat got its own instead of replacing bob's.
        assertTrue(ImHost.await(() -> shadowOf(nm).getAllNotifications().size() == 2));

        // Firing bob's older content intent after carol's arrival checks that it still opens bob's
        // chat.
        n.contentIntent.send();
        im.show(SessionActivity.class, im.nextStarted());
        assertEquals(ImHost.BOB, chatOpened());
    }

    /** The page's notiFloatDiolog: the banner is drawn over other apps once that is allowed, and its tap opens the chat. */
    @Test
    public void floatingBannerFromThePage() throws Exception {
        im = new ImHost();
        // sessionType goes in as a string here; the started service intent carries the session id
        // under sessionIdWhat.
        String js = im.page.callAndWait("uimChat", "notiFloatDiolog", "{\"sessionId\":\"u1002\",\"sessionType\":\"1\",\"title\":\"Bob Li\",\"content\":\"hi\"}");
        assertTrue(Page.arg(js, 1).contains("\"code\":0"));
        Intent start = shadowOf(im.host.app).getNextStartedService();
        assertEquals("u1002", start.getStringExtra("sessionIdWhat"));

        // The overlay permission is granted before the service is built, and the service is then
        // created and started with the page's own intent.
        ShadowSettings.setCanDrawOverlays(true);
        ServiceController<FloatingMsgService> banner = Robolectric.buildService(FloatingMsgService.class, start).create().startCommand(0, 1);
        WindowManager wm = (WindowManager) banner.get().getSystemService(Context.WINDOW_SERVICE);
        List<View> views = ((org.robolectric.shadows.ShadowWindowManagerImpl) org.robolectric.shadow.api.Shadow.extract(wm)).getViews();
        // The banner is taken to be the last view added to the window manager.
        View shown = views.get(views.size() - 1);
        shown.performClick();
        im.show(SessionActivity.class, im.nextStarted());
        assertEquals(ImHost.BOB, chatOpened());

        // Without a title the call fails with the title-required message, and no service is
        // started.
        js = im.page.callAndWait("uimChat", "notiFloatDiolog", "{\"sessionId\":\"u1002\",\"sessionType\":\"1\",\"content\":\"hi\"}");
        assertTrue(Page.arg(js, 1).contains("title不能为空"));
        assertNull(shadowOf(im.host.app).getNextStartedService());
    }

    /** bob calls: alice's phone rings (ringtone and vibration) until bob hangs up. */
    @Test
    public void incomingCallRingsUntilTheCallerHangsUp() throws Exception {
        im = new ImHost();
        // The default ringtone is registered with a 30000 ms duration so that the shadow player
        // can prepare and play it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(im.host.app, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE)),
                new ShadowMediaPlayer.MediaInfo(30000, 0));
        // bob starts a call to alice over JSON; the roomId from the reply is needed to hang up
        // later.
        String call = new String(im.post("/uim/rtc/initiateRTC", ("{\"type\":1,\"mountType\":1,\"mountId\":\"" + ImHost.ALICE
                + "\",\"joinUids\":[\"" + ImHost.ALICE + "\"]}").getBytes("UTF-8"), im.token("bob")), "UTF-8");
        int roomId = JSON.parseObject(call).getJSONObject("data").getJSONObject("roomInfo").getIntValue("roomId");
        assertTrue(ImHost.await(() -> ringtone() != null && ringtone().isPlaying()));
        assertNotNull("no incoming call screen", im.nextStarted()); // the room is this call's from here on
        Vibrator vibrator = (Vibrator) im.host.app.getSystemService(Context.VIBRATOR_SERVICE);
        assertArrayEquals(new long[]{0, 100, 200, 200, 200, 100, 200, 200, 200}, shadowOf(vibrator).getPattern());
        // a message from bob while it rings, the ringer on vibrate: it vibrates, and the ringtone rings on
        ((AudioManager) im.host.app.getSystemService(Context.AUDIO_SERVICE)).setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
        MediaPlayer ringing = ringtone();
        im.bobSends("are you there?");
        // The message brings its own shorter pattern, which replaces the ringing pattern in the
        // shadow.
        assertTrue(ImHost.await(() -> Arrays.equals(new long[]{100, 200, 200, 200}, shadowOf(vibrator).getPattern())));
        AppHost.settle();
        // The same player instance, still playing, shows that the message neither stopped nor
        // replaced the ringtone.
        assertSame("the message stopped the ringtone", ringing, ringtone());
        assertTrue(ringing.isPlaying());

        // bob hangs up with a form-encoded roomId; ringing is over once the field is back to null.
        im.post("/uim/rtc/hangup", ("roomId=" + roomId).getBytes("UTF-8"), im.token("bob"));
        assertTrue(ImHost.await(() -> ringtone() == null));
    }

    /**
     * Null whenever no ringtone player is held, which the tests use as "not ringing".
     */
    private static MediaPlayer ringtone() {
        return ReflectionHelpers.getField(NotificationManager.getInstance(), "mediaplayer");
    }

    /**
     * The current session's id, which for a single chat is the peer's uid.
     */
    private static String chatOpened() {
        return ((SessionPageDataSource) ContactHandler.getInstance().getIDataSource("dataSourceSessionPage")).getSession().getSessionId();
    }
}

/*
 * Starts the app through AppHost and, from the root page, calls the tencentVideo, txLite and
 * xyLink modules, following each call to the intent it starts or to the answer it gives. start()
 * can grant camera, audio and phone permissions before the main shell starts, and next() settles
 * the loopers and checks that the next activity the app started is the expected screen.
 */
package com.pelronor.hybird.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;

import com.pelronor.hybird.md.engine.ui.MDMainActivity;
import com.pelronor.inquirydoctor.AppHost;
import com.pelronor.inquirydoctor.Page;
import com.tencent.liteav.demo.lvb.camerapush.CameraPusherActivity;
import com.tencent.liteav.demo.lvb.liveplayer.LivePlayerActivity;
import com.tencent.liteav.demo.player.VodPlayerActivity;
import com.tencent.liteav.trtc.TRTCVideoRoomActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/**
 * Job 27: the live and conference modules "tencentVideo", "txLite" and "xyLink" from the page. Their
 * vendor engines are stand-ins, so each call is followed to the screen it starts or to the answer
 * the module gives the page.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveConferenceTest {
    /**
     * A new host per test instance, since JUnit makes one instance for each test.
     */
    private final AppHost host = new AppHost();
    private MDMainActivity main;
    private Page page;

    private void start(boolean granted) {
        // The permissions are granted before the main shell starts, so the modules find them
        // already given.
        if (granted) {
            shadowOf(host.app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                    Manifest.permission.CALL_PHONE);
        }
        main = host.start();
        // Page.root gives the main shell's root page, from which every module call here is made.
        page = Page.root(main);
    }

    @Test
    public void videoRoomOpensWithTheDefaultsAndThePageHearsWhenItCloses() {
        start(true);
        String id = page.start("tencentVideo", "startJoinVideoRoom", "{\"uid\":\"alice\",\"roomId\":1234}");
        // The room is started for a result from the main shell, so it is read from the main
        // activity's shadow rather than the app's.
        ShadowActivity.IntentForResult room = shadowOf(main).getNextStartedActivityForResult();
        assertNotNull("no video room screen", room);
        assertEquals(TRTCVideoRoomActivity.class.getName(), room.intent.getComponent().getClassName());
        // No appId is given here, so this is the module's default SDK app id.
        assertEquals(1400319106, room.intent.getIntExtra("sdk_app_id", 0));
        assertEquals(1234, room.intent.getIntExtra("room_id", 0));
        assertEquals("alice", room.intent.getStringExtra("user_id"));
        assertNotNull("no user signature", room.intent.getStringExtra("user_sig"));
        // The room screen ends with 544 once a room was held; the stand-in joins none.
        shadowOf(main).receiveResult(room.intent, Activity.RESULT_CANCELED, null);
        assertEquals("{\"code\":-1,\"msg\":\"失败\",\"result\":\"视频结束\"}", page.awaitAnswer(id, "视频结束"));

        // appId and userSign given by the page replace the defaults in the room intent.
        id = page.start("tencentVideo", "startJoinVideoRoom", "{\"uid\":\"alice\",\"roomId\":5,\"appId\":77,\"userSign\":\"sig\"}");
        room = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(77, room.intent.getIntExtra("sdk_app_id", 0));
        assertEquals("sig", room.intent.getStringExtra("user_sig"));
        // A result of 544 makes the module answer code 0, unlike the cancelled result above, which
        // gave -1.
        shadowOf(main).receiveResult(room.intent, 544, null);
        assertTrue(page.awaitAnswer(id, "视频结束").contains("\"code\":0"));

        // A call with no roomId is answered at once with "roomId 不能为空".
        assertTrue(page.callAndWait("tencentVideo", "startJoinVideoRoom", "{\"uid\":\"alice\"}").contains("roomId 不能为空"));
        // a null room id is answered the same, by this module and by the live module
        for (String module : new String[]{"tencentVideo", "txLite"}) {
            // String.valueOf turns a null answer into "null", so a missing answer fails the
            // assertion with the module's name instead of throwing.
            assertTrue(module, String.valueOf(page.callAndWait(module, "startJoinVideoRoom", "{\"uid\":\"alice\",\"roomId\":null}")).contains("roomId 不能为空"));
        }
    }

    @Test
    public void liveModuleStartsItsPushPlayAndRoomScreens() {
        start(true);
        // page.call doesn't wait for an answer; next() settles and then reads the screen the call
        // started.
        page.call("txLite", "push", "{\"url\":\"rtmp://push/a\",\"title\":\"T\"}");
        Intent push = next(CameraPusherActivity.class);
        assertEquals("rtmp://push/a", push.getStringExtra("url"));
        assertEquals("T", push.getStringExtra("TITLE"));
        // The TYPE extra tells the screens apart: 0 for push here, 2 for pull and 3 for on-demand
        // play below.
        assertEquals(0, push.getIntExtra("TYPE", -1));

        page.call("txLite", "pull", "{\"url\":\"rtmp://live/b\"}");
        Intent pull = next(LivePlayerActivity.class);
        assertEquals("直播拉流", pull.getStringExtra("TITLE"));
        assertEquals(2, pull.getIntExtra("TYPE", -1));

        page.call("txLite", "playVod", "{\"url\":\"http://vod/c.mp4\"}");
        Intent vod = next(VodPlayerActivity.class);
        assertEquals("http://vod/c.mp4", vod.getStringExtra("url"));
        assertEquals(3, vod.getIntExtra("TYPE", -1));

        page.call("txLite", "startJoinVideoRoom", "{\"uid\":\"bob\",\"roomId\":9}");
        // Starting the room is asynchronous for this module, so the loopers are run before the
        // started intent is read.
        AppHost.settle();
        ShadowActivity.IntentForResult room = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(TRTCVideoRoomActivity.class.getName(), room.intent.getComponent().getClassName());
        // txLite sends its own default SDK app id, different from tencentVideo's.
        assertEquals(1400000000, room.intent.getIntExtra("sdk_app_id", 0));
        assertEquals("bob", room.intent.getStringExtra("user_id"));
    }

    @Test
    public void liveModuleReadsItsLicenceFromTheConfigAndAnswersARefusedPermission() throws Exception {
        start(true);
        // The config entry is rewritten and read again before initSDK, so the module reads this
        // licence pair.
        host.setThirdPartyConfig("mdTXLite", "{\"licenceURL\":\"http://127.0.0.1/licence\",\"licenceKey\":\"\"}");
        assertTrue(page.callAndWait("txLite", "initSDK", null).contains("licenceURL或licenceKey参数不存在"));

        // The camera is refused after start, so pull has to ask for it and the request can be
        // answered below.
        shadowOf(host.app).denyPermissions(Manifest.permission.CAMERA);
        String id = page.start("txLite", "pull", "{\"url\":\"rtmp://live/b\"}");
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        // The permission request is replayed as refused; -1 is PackageManager.PERMISSION_DENIED.
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{-1});
        // A refused permission is answered to the page with code 404.
        assertTrue(page.awaitAnswer(id, "code").contains("\"code\":404"));
        // Drains every intent the app started; any with a component would be a screen opened
        // despite the refusal.
        for (Intent started; (started = shadowOf(host.app).getNextStartedActivity()) != null; ) {
            assertNull("a screen opened without the permission", started.getComponent());
        }
    }

    @Test
    public void conferenceModuleAnswersEachStepWithTheServiceItReaches() {
        start(true);
        // init answers an empty object as callback argument 1; failures below come as argument 2
        // carrying a message.
        assertEquals("{}", Page.arg(page.callAndWait("xyLink", "init", "{\"extId\":\"ext1\"}"), 1));
        // The conference service can't be reached from here: login fails with the SDK's message.
        assertEquals("{\"message\":\"无法连接视频会议服务\"}",
                Page.arg(page.callAndWait("xyLink", "login", "{\"userId\":\"alice\",\"displayName\":\"Alice\"}"), 2));
        // Without a successful login, call is refused with a not-logged-in message.
        assertEquals("{\"message\":\"未登录小鱼易联视频会议系统\"}",
                Page.arg(page.callAndWait("xyLink", "call", "{\"id\":\"9001\",\"password\":\"1\"}"), 2));
        assertEquals("{}", Page.arg(page.callAndWait("xyLink", "logout", null), 1));
    }

    private Intent next(Class<?> screen) {
        // Starts are posted to the loopers, so they run before the next started activity is read.
        AppHost.settle();
        Intent intent = shadowOf(host.app).getNextStartedActivity();
        assertNotNull("nothing was started", intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }
}

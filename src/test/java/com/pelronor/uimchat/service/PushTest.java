package com.pelronor.uimchat.service;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pelronor.hybird.md.engine.ui.MDMainActivity;
import com.pelronor.inquirydoctor.AppHost;
import com.pelronor.inquirydoctor.Page;
import com.pelronor.uimchat.ImHost;
import com.pelronor.uimchat.service.protobuf.BaseDefine;
import com.pelronor.uimchat.service.protobuf.Message;
import com.pelronor.uimchat.ui.main.contact.ContactHandler;
import com.pelronor.uimchat.ui.main.contact.data.impl.SessionPageDataSource;
import com.pelronor.uimchat.ui.session.SessionActivity;
import com.pelronor.uimchat.utils.ByteUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.util.ReflectionHelpers;

import java.util.Base64;
import java.util.Map;

/** Job 23: push — initPush per brand, the device token on the server, entering from a push, push shield, categories. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
    private static final String KEYS = "{\"uid\":\"u1001\",\"haWei\":{\"appId\":\"1\",\"appKey\":\"k\"},\"xiaoMi\":{\"appId\":\"2\",\"appKey\":\"k\"}}";
    private ImHost im;

    @After
    public void tearDown() {
        if (im != null) im.stop();
    }

    /** No vendor push service answers here: the page hears which brand failed, and no token goes to the server. */
    @Test
    public void initPushPerBrand() throws Exception {
        im = new ImHost();
        assertEquals("{\"msg\":\"不支持的手机推送类型\",\"code\":-1}", initPush(KEYS));
        brand("HUAWEI");
        assertEquals("{\"msg\":\"huawei注册失败：-1\",\"code\":-3}", initPush(KEYS)); // HMS Core not available
        assertEquals("{\"msg\":\"华为手机推送key未配置，无法推送\",\"code\":-2}", initPush("{\"uid\":\"u1001\"}"));
        assertEquals("{\"msg\":\"推送参数错误\",\"code\":-2}", initPush(""));
        brand("Xiaomi");
        assertEquals("{\"msg\":\"xiaomi注册失败：-100\",\"code\":-3}", initPush(KEYS)); // no Xiaomi SDK in this app
        assertFalse(devices().containsKey(ImHost.ALICE));
    }

    /** What initPush does with a vendor's token: setDeviceInfo with the page's uid, or the login user's when it gives none. */
    @Test
    public void deviceTokenReachesTheServer() throws Exception {
        im = new ImHost();
        IMDataControl.getInstance().registerPushToken(ImHost.ALICE, "token-a", "huawei").blockingFirst();
        JSONObject device = devices().get(ImHost.ALICE);
        assertEquals("token-a", device.getString("deviceToken"));
        assertEquals("huawei", device.getString("pushModel"));
        assertEquals(im.host.app.getPackageName(), device.getString("appId"));

        IMDataControl.getInstance().registerPushToken("", "token-b", "xiaomi").blockingFirst();
        device = devices().get(ImHost.ALICE);
        assertEquals(ImHost.ALICE, device.getString("uid"));
        assertEquals("token-b", device.getString("deviceToken"));
    }

    /** Launched by a push ("jpush" with jpushData): once the splash is removed the page's nofifycationClicked gets the data. */
    @Test
    public void launchedFromAPushTellsThePage() {
        AppHost host = new AppHost();
        Intent intent = host.startSplash().setAction("jpush").putExtra("jpushData", "{\"id\":7}");
        Page page = Page.root(host.startMain(intent));
        page.call("md", "removeLaunchView", null);
        String js = page.awaitScript("nofifycationClicked");
        assertEquals("setTimeout(function(){nofifycationClicked('{\\\"id\\\":7}')},0)", js);
    }

    /** A notification tap brings its payload: an IM frame ("uim:" + base64) opens that chat, "uim-push:<id>" is fetched, anything else goes to the page. */
    @Test
    public void enteringFromAPushPayload() throws Exception {
        im = new ImHost();
        String listener = im.page.start("uimChat", "registEnterAppByNotifyListner", "{}");

        Message.UIMMsgNotifyNewData msg = Message.UIMMsgNotifyNewData.newBuilder().setMsgId("m1").setFrom(ImHost.BOB).setTo(ImHost.ALICE)
                .setSessionType(BaseDefine.SessionType.SESSION_TYPE_SINGLE).setMsgType(BaseDefine.MsgType.MSG_TYPE_TEXT).build();
        tap("uim:" + Base64.getUrlEncoder().encodeToString(frame(1025, msg.toByteArray())));
        im.show(SessionActivity.class, im.nextStarted());
        assertEquals(ImHost.BOB, ((SessionPageDataSource) ContactHandler.getInstance().getIDataSource("dataSourceSessionPage")).getSession().getSessionId());

        String id = im.server.pushNotify(ImHost.ALICE, "oa", "Leave approved", "{\"form\":42}");
        tap("uim-push:" + id);
        JSONObject answer = JSON.parseObject(im.page.awaitAnswer(listener, "form"));
        assertEquals("{\"form\":42}", JSON.parseObject(answer.getString("result")).getString("notifyData"));

        tap("plain-data");
        answer = JSON.parseObject(im.page.awaitAnswer(listener, "plain-data"));
        assertEquals("plain-data", JSON.parseObject(answer.getString("result")).getString("notifyData"));
    }

    /** getPushStatus/setPushShieldStatus and setCategoryStatus/userMsgCategoryList from the page, kept by the server. */
    @Test
    public void pushShieldAndCategories() throws Exception {
        im = new ImHost();
        assertEquals(0, answer("getPushStatus", "{}").getIntValue("result"));
        assertEquals(0, answer("setPushShieldStatus", "{\"pushShield\":false}").getIntValue("code"));
        JSONObject status = answer("getPushStatus", "{}");
        assertEquals(2, status.getIntValue("result"));
        assertEquals("关闭状态，屏蔽消息和推送", status.getString("msg"));

        assertEquals(0, answer("setCategoryStatus", "{\"msgCategory\":\"chat\",\"status\":0,\"appid\":\"app1\"}").getIntValue("code"));
        String list = JSON.parseObject(answer("userMsgCategoryList", "{\"appid\":\"app1\"}").getString("result")).getString("data");
        assertEquals(JSON.parseArray("[{\"categoryName\":\"Chat messages\",\"msgCategory\":\"chat\",\"status\":0},"
                + "{\"categoryName\":\"Notices\",\"msgCategory\":\"notice\",\"status\":1}]"), JSON.parseArray(list));
        String other = JSON.parseObject(answer("userMsgCategoryList", "{\"appid\":\"app2\"}").getString("result")).getString("data");
        assertEquals(1, JSON.parseArray(other).getJSONObject(0).getIntValue("status"));
    }

    private String initPush(String args) {
        return Page.arg(im.page.callAndWait("uimChat", "initPush", args), 1);
    }

    private JSONObject answer(String method, String args) {
        return JSON.parseObject(Page.arg(im.page.callAndWait("uimChat", method, args), 1));
    }

    private static void brand(String name) {
        ShadowBuild.setBrand(name);
        ShadowBuild.setManufacturer(name);
    }

    /** The running app gets the notification's intent (MDMainActivity is singleTask). */
    private void tap(String data) {
        im.host.main.newIntent(new Intent(im.host.app, MDMainActivity.class).putExtra("data", data));
        AppHost.settle();
    }

    /** A socket frame as the server sends it (16-byte header: version 1, header length, post id, service, command, request). */
    private static byte[] frame(int command, byte[] body) {
        byte[] f = new byte[16 + body.length];
        ByteUtils.int16ToBytes(f, 1, 0);
        ByteUtils.int16ToBytes(f, 16, 2);
        ByteUtils.int16ToBytes(f, 3, 8);
        ByteUtils.int16ToBytes(f, command, 10);
        System.arraycopy(body, 0, f, 16, body.length);
        return f;
    }

    /** Device registrations the server keeps, by uid. */
    private Map<String, JSONObject> devices() {
        return ReflectionHelpers.getField(ReflectionHelpers.getField(im.server, "store"), "devices");
    }
}

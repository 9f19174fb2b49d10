package com.pelronor.uimchat.ooge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pelronor.hybird.md.engine.ui.mob.MobActivity;
import com.pelronor.inquirydoctor.AppHost;
import com.pelronor.inquirydoctor.Page;
import com.pelronor.uimchat.ImHost;
import com.pelronor.uimchat.service.protobuf.BaseDefine;
import com.pelronor.uimchat.ui.session.SessionActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.Scanner;

/**
 * Job 26: an OOGE app's card sent by the server shows in its session, and its operations run
 * through CallMethodModule (ajax, toast, deepLink) and reach the page's OOGE listener.
 */
@RunWith(RobolectricTestRunner.class)
public class OogeCardTest {
    private final ImHost im = new ImHost();
    private HttpServer web;
    private volatile String posted;
    private volatile String reply;
    private volatile int status = 200;
    private String url;

    /** The OOGE app's own service, which the card's ajax operation calls. */
    @Before
    public void startService() throws IOException {
        web = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        web.createContext("/approve", ex -> {
            try (InputStream in = ex.getRequestBody(); OutputStream out = ex.getResponseBody()) {
                Scanner body = new Scanner(in, "UTF-8").useDelimiter("\\A");
                posted = body.hasNext() ? body.next() : "";
                byte[] b = reply.getBytes("UTF-8");
                ex.sendResponseHeaders(status, b.length);
                out.write(b);
            }
        });
        web.start();
        url = "http://127.0.0.1:" + web.getAddress().getPort() + "/approve";
    }

    @After
    public void stop() {
        web.stop(0);
        im.stop();
    }

    @Test
    public void aCardFromTheServerShowsInItsSessionAndItsOperationsRun() {
        reply = "{\"serviceSuccess\":true}";
        String listener = im.page.start("uimChat", "addOogeListener", null);
        View card = card(BaseDefine.OOGEMsg.newBuilder().setTitle("Duty swap").setContent("Bob asks to swap Friday")
                .addOogeOperation(operation("Agree", ajax("{\\\"id\\\":\\\"7\\\"}", "Agreed")))
                .addOogeOperation(operation("Note", "{\"method\":\"toast\",\"args\":\"Noted\"}"))
                .addOogeOperation(operation("Sign", ajax("POST", "{\\\"id\\\":\\\"8\\\"}", "Signed"))));
        assertNotNull(AppHost.text(card, "Duty swap"));
        assertNotNull(AppHost.text(card, "Bob asks to swap Friday"));

        AppHost.text(card, "Note").performClick();
        AppHost.settle();
        assertEquals("Noted", ShadowToast.getTextOfLatestToast());
        JSONObject heard = JSON.parseObject(im.page.awaitAnswer(listener, "Note")).getJSONObject("result").getJSONObject("ooge");
        assertEquals(1, heard.getIntValue("optType"));
        assertEquals(1, heard.getIntValue("index"));

        AppHost.text(card, "Agree").performClick();
        ImHost.await(() -> "Agreed".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertEquals("id=7", posted);
        assertEquals("Agreed", ShadowToast.getTextOfLatestToast());

        // the HTTP method as a service may name it, in capitals: posted as well, and the wait dialog closes
        AppHost.text(card, "Sign").performClick();
        ImHost.await(() -> "Signed".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertEquals("id=8", posted);
        assertEquals("Signed", ShadowToast.getTextOfLatestToast());
        assertFalse("the wait dialog stays up", ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void theTitleOpensTheDeepLinkThroughThePageAndOnlyThisPlatformsOperationsShow() throws IOException {
        String listener = im.page.start("uimChat", "addOogeListener", null);
        View card = card(BaseDefine.OOGEMsg.newBuilder().setTitle("Schedule").setContent("Week 12").setDeepLink("schedule/week?n=12")
                .addOogeOperation(operation("Open on PC", "{\"method\":\"toast\",\"args\":\"pc\",\"platformType\":\"PC\"}"))
                .addOogeOperation(operation("Open here", "{\"method\":\"toast\",\"args\":\"here\",\"platformType\":\"Android\"}"))
                .addOogeOperation(operation("Web", "{\"method\":\"deepLink\",\"args\":\"{\\\"router\\\":\\\"http://example.org/week\\\"}\"}"))
                .addOogeOperation(operation("App", "{\"method\":\"deepLink\",\"args\":\"{\\\"oogeId\\\":\\\"o3001\\\",\\\"router\\\":\\\"week\\\",\\\"params\\\":{\\\"id\\\":\\\"42\\\"}}\"}")));
        assertFalse("an operation for the PC shows", AppHost.text(card, "Open on PC").isShown());
        assertTrue(AppHost.text(card, "Open here").isShown());

        ((View) AppHost.text(card, "Schedule").getParent()).performClick();
        JSONObject heard = JSON.parseObject(im.page.awaitAnswer(listener, "schedule/week")).getJSONObject("result").getJSONObject("ooge");
        assertEquals(0, heard.getIntValue("optType"));
        assertEquals("schedule/week?n=12", heard.getString("callMethod"));

        shadowOf(im.host.app).clearNextStartedActivities();
        AppHost.text(card, "Web").performClick();
        ImHost.await(() -> shadowOf(im.host.app).peekNextStartedActivity() != null);
        Intent web = shadowOf(im.host.app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("http://example.org/week", web.getDataString());
        AppHost.text(card, "App").performClick();
        Intent app = im.nextStarted(MobActivity.class, null);
        assertEquals("o3001", app.getStringExtra("identification"));
        // o3001's package comes from the IM stand-in's app platform, signed with the key config.json ships
        im.host.useAppPlatform(im.server.getPlatformUrl());
        MobActivity mob = im.show(MobActivity.class, app).get();
        assertTrue("o3001's window did not open", ImHost.await(() -> mob.getMdFragmentManager().findWindowFragment("mobo3001") != null));
        String opened = mob.getMdFragmentManager().findWindowFragment("mobo3001").getMainWebview().getUrl();
        assertTrue(opened, opened.endsWith("#/week?id=42"));
    }

    @Test
    public void theFifthOperationRunsItsOwnCallMethod() {
        BaseDefine.OOGEMsg.Builder five = BaseDefine.OOGEMsg.newBuilder().setTitle("Rota").setContent("Pick a day");
        for (String day : new String[] {"Mon", "Tue", "Wed", "Thu", "Fri"}) {
            five.addOogeOperation(operation(day, "{\"method\":\"toast\",\"args\":\"" + day + " picked\"}"));
        }
        View card = card(five);
        AppHost.text(card, "Fri").performClick();
        AppHost.settle();
        assertEquals("Fri picked", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aServiceRefusingTheOperationShowsItsReason() {
        reply = "{\"serviceSuccess\":false,\"errors\":[{\"msg\":\"Friday is already taken\"}]}";
        View card = card(BaseDefine.OOGEMsg.newBuilder().setTitle("Duty swap").setContent("Friday")
                .addOogeOperation(operation("Agree", ajax("{}", "Agreed"))));
        AppHost.text(card, "Agree").performClick();
        ImHost.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Friday is already taken", ShadowToast.getTextOfLatestToast());

        status = 500;
        AppHost.text(card, "Agree").performClick();
        ImHost.await(() -> "Not done".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Not done", ShadowToast.getTextOfLatestToast());
    }

    private static BaseDefine.OOGEOperation.Builder operation(String hint, String callMethod) {
        return BaseDefine.OOGEOperation.newBuilder().setHintText(hint).setCallMethod(callMethod);
    }

    /** An ajax call method to the app's service, with form parameters (JSON, escaped), the success text and the failure text. */
    private String ajax(String params, String successMsg) {
        return ajax(null, params, successMsg);
    }

    /** The same, naming the HTTP method (null: the default). */
    private String ajax(String method, String params, String successMsg) {
        return "{\"method\":\"ajax\",\"args\":\"{" + (method == null ? "" : "\\\"method\\\":\\\"" + method + "\\\",")
                + "\\\"url\\\":\\\"" + url + "\\\",\\\"param\\\":" + params
                + ",\\\"successMsg\\\":\\\"" + successMsg + "\\\",\\\"failMsg\\\":\\\"Not done\\\"}\"}";
    }

    /** The schedule app (o3001 in data.json) sends alice the card; she opens its session as the page does. */
    private View card(BaseDefine.OOGEMsg.Builder card) {
        im.server.sendOogeMessage("o3001", ImHost.ALICE, card.build());
        for (int i = 0; i < 5; i++) AppHost.settle();
        im.page.callAndWait("uimChat", "chatTo", "{\"uid\":\"o3001\",\"sessionType\":3}");
        SessionActivity session = im.show(SessionActivity.class, im.nextStarted()).get();
        View list = session.findViewById(com.pelronor.uimchat.R.id.rvMsg);
        String title = card.getTitle();
        ImHost.await(() -> AppHost.text(list, title) != null);
        return list;
    }
}

/*
 * Robolectric tests that drive alice's recent-session list two ways: through the hybrid page's
 * "uimChat" calls and through the native RecentMessageActivity screen. Other users' messages reach
 * her through ImHost. The static helpers row, shownRow and shown walk the view tree to find a
 * session row by its display name and read its visible text. The instance helpers wrap page calls
 * and read the JSON answer from the callback's second argument. send blocks until the sender's
 * session in SessionStore holds the new message, so every later assertion starts from a settled
 * store. Each test builds its own ImHost, and stop tears it down.
 */
package com.pelronor.uimchat.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.protobuf.ByteString;
import com.pelronor.hybird.md.engine.webview.MDDispatcher;
import com.pelronor.inquirydoctor.AppHost;
import com.pelronor.inquirydoctor.Page;
import com.pelronor.uimchat.ImHost;
import com.pelronor.uimchat.R;
import com.pelronor.uimchat.constant.Config;
import com.pelronor.uimchat.service.model.Session;
import com.pelronor.uimchat.service.protobuf.BaseDefine;
import com.pelronor.uimchat.store.SessionStore;
import com.pelronor.uimchat.ui.main.session.RecentMessageActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetSocketAddress;

/** Job 14: recent sessions — the "recentMsg" native page, RecentMessageActivity and the page's session calls. */
@RunWith(RobolectricTestRunner.class)
public class SessionListTest {
    /**
     * Carol's uid, package-visible so other tests can reuse it; the search tests pass the same
     * "u1003" literal for carol.
     */
    static final String CAROL = "u1003";
    /**
     * Created at the start of each test; it stays null if a test throws before that, which is why
     * stop checks it.
     */
    private ImHost im;

    @After
    public void stop() {
        // The guard keeps a test that failed early from also failing in teardown with a
        // NullPointerException that would hide the first error.
        if (im != null) im.stop();
    }

    /** The row of a session list under root that shows title, or null. */
    static View row(View root, String title) {
        // A row is recognised by its root id flRoot, and its title is read from that row's own
        // tvDisplayName with contentEquals, because getText returns a CharSequence. Checking the
        // root before recursing returns the outer row rather than the inner TextView.
        if (root.getId() == R.id.flRoot && title.contentEquals(((TextView) root.findViewById(R.id.tvDisplayName)).getText())) return root;
        // Depth-first in child order, so if two rows share a title the one earlier in the tree is
        // returned.
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View r = row(((ViewGroup) root).getChildAt(i), title);
                if (r != null) return r;
            }
        }
        // Callers read null as "not shown yet" or "gone", as in the assertNull after a delete.
        return null;
    }

    /** The row once the list shows it, scrolled into view. */
    static View shownRow(View screen, String title) {
        // A RecyclerView only binds rows near its viewport, so a row lower in the list is not in
        // the view tree until the list is scrolled to it.
        RecyclerView list = screen.findViewById(R.id.rvRecentMessage);
        // The store's list order is taken as the adapter's order; every matching position is
        // scrolled to, so the list ends at the last match.
        for (int i = 0; i < SessionStore.ins().sessionList.size(); i++) {
            if (title.equals(SessionStore.ins().sessionList.get(i).getTitle())) list.scrollToPosition(i);
        }
        // The scroll takes effect on later frames, so this waits for the row before looking it up
        // again; if it never shows, the second lookup returns null.
        ImHost.await(() -> row(screen, title) != null);
        return row(screen, title);
    }

    /**
     * Returns the TextView's text only when it is VISIBLE, else "": a hidden unread badge reads ""
     * rather than its old number.
     */
    static String shown(View row, int id) {
        TextView v = row.findViewById(id);
        return v.getVisibility() == View.VISIBLE ? v.getText().toString() : "";
    }

    /** The page's getSessionList answer: the sessions in their order. */
    JSONArray sessions() {
        // Page.arg(..., 1) is the callback's second argument, the JSON answer; getSessionList is
        // called with null arguments.
        JSONObject answer = JSON.parseObject(Page.arg(im.page.callAndWait("uimChat", "getSessionList", null), 1));
        // A non-zero code fails here, before any caller reads the result array.
        assertEquals(0, answer.getIntValue("code"));
        return answer.getJSONArray("result");
    }

    /**
     * The sessionId at the head of the page's list; the tests use it to check order: newest first,
     * a stuck session ahead of it.
     */
    String first() {
        return sessions().getJSONObject(0).getString("sessionId");
    }

    int unread() {
        // getIntValue reads a missing result as 0.
        return JSON.parseObject(Page.arg(im.page.callAndWait("uimChat", "getUnreadMsgNum", "{}"), 1)).getIntValue("result");
    }

    /**
     * Returns the raw answer so each test decides whether to check "code":0; the un-stick call
     * ignores it.
     */
    String status(String params) {
        return Page.arg(im.page.callAndWait("uimChat", "setSessionStatus", params), 1);
    }

    /** Lets the server's notices of a change come back to the app (a deleted session must stay deleted). */
    static void settleAWhile() {
        // Ten rounds rather than one, so notices that arrive after an earlier round has returned
        // are handled too before the list is read.
        for (int i = 0; i < 10; i++) AppHost.settle();
    }

    /** A user's text to alice through the server; returns once her session shows it. */
    void send(String login, String uid, String text) throws Exception {
        // im.send returns the id of the sent message, which the wait below compares with the
        // session's current message id.
        String id = im.send(login, uid, ImHost.ALICE, BaseDefine.SessionType.SESSION_TYPE_SINGLE, text);
        assertTrue("alice did not get " + text, ImHost.await(() -> {
            Session s = SessionStore.ins().getSession(uid);
            // A non-null title is also required, because rows and sessions are later found by
            // title; matching id and text alone could pass before the session has a name.
            return s != null && id.equals(s.getCurrentMsgId()) && text.equals(s.getContent()) && s.getTitle() != null;
        }));
    }

    @Test
    public void recentMsgPageShowsTheSessionsAndThePageReadsAndClearsUnread() throws Exception {
        im = new ImHost();
        // One message from bob gives one session with an unread count of 1.
        send("bob", ImHost.BOB, "hi alice");
        // The frame group holds a single native frame, the "recentMsg" page, so the list shows
        // inside the main activity; screen is that activity's decor view.
        im.page.call("md", "openFrameGroup", "{\"name\":\"tabs\",\"frames\":[{\"name\":\"msg\",\"isNativePage\":true,"
                + "\"mNativePage\":{\"moduleName\":\"uimChat\",\"pageTypeName\":\"recentMsg\"}}]}");
        View screen = im.host.main.get().getWindow().getDecorView();
        assertTrue("no row for bob", ImHost.await(() -> row(screen, "Bob Li") != null));
        assertEquals("hi alice", shown(row(screen, "Bob Li"), R.id.tvContent));
        assertEquals("1", shown(row(screen, "Bob Li"), R.id.tvCount));

        // getSessionList reports the same session and count the row shows.
        JSONObject s = sessions().getJSONObject(0);
        assertEquals(ImHost.BOB, s.getString("sessionId"));
        assertEquals("Bob Li", s.getString("title"));
        assertEquals(1, s.getIntValue("unreadCnt"));
        assertEquals(1, unread());
        // The test calls the page's JavaScript bridge directly. An empty callback string makes
        // dispatch return the value itself.
        MDDispatcher bridge = (MDDispatcher) shadowOf(im.page.webview).getJavascriptInterface("mdDispatcher");
        assertEquals("without a callback the count comes back at once", "1", bridge.dispatch("uimChat", "getUnreadMsgNum", null, ""));

        send("bob", ImHost.BOB, "are you there?");
        // The badge is waited for, since the row rebinds after the store changes.
        assertTrue("the new message is not counted", ImHost.await(() -> "2".equals(shown(row(screen, "Bob Li"), R.id.tvCount))));
        assertEquals(2, unread());

        // cleanUnreadCount takes no arguments; afterwards the page count is 0 and the badge is
        // hidden, which shown reads as "".
        assertEquals(0, JSON.parseObject(Page.arg(im.page.callAndWait("uimChat", "cleanUnreadCount", null), 1)).getIntValue("code"));
        assertEquals(0, unread());
        assertTrue("the count still shows", ImHost.await(() -> "".equals(shown(row(screen, "Bob Li"), R.id.tvCount))));
    }

    /** Carol's first message was read before bob wrote, her next two were not: a new login reads the list from the database so. */
    @Test
    public void aListReadFromTheDatabaseCountsOnlyTheUnreadMessages() throws Exception {
        im = new ImHost();
        // Order matters: "first" is read before bob writes, then carol's "second" and "third" stay
        // unread, so her count must come back as 2, not 3.
        send("carol", CAROL, "first");
        assertTrue(Page.arg(im.page.callAndWait("uimChat", "cleanUnreadCount", null), 1).contains("\"code\":0"));
        send("bob", ImHost.BOB, "from bob");
        send("carol", CAROL, "second");
        send("carol", CAROL, "third");
        // The newest message id, which the session rebuilt after the new login must still point
        // at.
        String third = SessionStore.ins().getSession(CAROL).getCurrentMsgId();

        im.page.callAndWait("uimChat", "loginOut", null);
        assertTrue(ImHost.await(() -> SessionStore.ins().sessionList.isEmpty()));
        // The login answer is JSON nested inside the callback arguments, so its code field appears
        // with escaped quotes.
        assertTrue(im.page.callAndWait("uimChat", "login", "{\"uid\":\"alice\",\"pwd\":\"alice123\"}").contains("\\\"code\\\":0"));
        // Carol wrote last, so her session heads the rebuilt list.
        JSONObject carol = sessions().getJSONObject(0);
        assertEquals(CAROL, carol.getString("sessionId"));
        assertEquals(third, carol.getString("currentMsgId"));
        assertEquals(2, carol.getIntValue("unreadCnt"));
    }

    @Test
    public void stickOrdersFirstShieldLeavesUnreadOutAndDeleteRemovesFromThePage() throws Exception {
        im = new ImHost();
        send("bob", ImHost.BOB, "from bob");
        send("carol", CAROL, "from carol");
        // Carol wrote after bob, so her session is first until bob is stuck.
        assertEquals("the newest comes first", CAROL, first());

        // Sticking moves bob ahead of the newer carol session and sets isStick to 1 in the page's
        // list.
        assertTrue(status("{\"sessionId\":\"" + ImHost.BOB + "\",\"sessionType\":1,\"stickTop\":1}").contains("\"code\":0"));
        assertEquals(ImHost.BOB, first());
        assertEquals(1, sessions().getJSONObject(0).getIntValue("isStick"));

        // With bob stuck carol is at index 1. Shielding keeps her in the list but takes her unread
        // out of the total, leaving bob's 1.
        assertTrue(status("{\"sessionId\":\"" + CAROL + "\",\"sessionType\":1,\"shieldStatus\":1}").contains("\"code\":0"));
        assertEquals(1, sessions().getJSONObject(1).getIntValue("shieldStatus"));
        assertEquals("a shielded session's unread is not counted", 1, unread());

        // Un-sticking bob restores newest-first order, so carol leads again.
        status("{\"sessionId\":\"" + ImHost.BOB + "\",\"sessionType\":1,\"stickTop\":0}");
        assertEquals(CAROL, first());

        // the app's calls go through a relay to the server, which notes the delete's session type
        int[] sentType = {-1};
        // Port 0 lets the system choose a free port, read back below through getAddress.
        HttpServer relay = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        relay.createContext("/", ex -> {
            // The body is read once into bytes because it is needed twice: decoded for
            // removeSession and forwarded unchanged.
            byte[] req = ByteString.readFrom(ex.getRequestBody()).toByteArray();
            if (ex.getRequestURI().getPath().endsWith("/removeSession")) {
                sentType[0] = com.pelronor.uimchat.service.protobuf.Session.UIMRemoveSessionReq.parseFrom(req).getSessionType().getNumber();
            }
            // Forwards path and query with the same uimToken header through im.post and answers
            // with the server's bytes and status 200.
            byte[] rsp = im.post(ex.getRequestURI().toString(), req, ex.getRequestHeaders().getFirst("uimToken"));
            ex.sendResponseHeaders(200, rsp.length);
            ex.getResponseBody().write(rsp);
            ex.close();
        });
        relay.start();
        // MSG_HTTP_URL is a static field, so it is saved and restored right after the one call,
        // before any assertion can fail and leave it pointing at the stopped relay.
        String server = Config.MSG_HTTP_URL;
        Config.MSG_HTTP_URL = "http://127.0.0.1:" + relay.getAddress().getPort();
        String answer = Page.arg(im.page.callAndWait("uimChat", "deleteSession", "{\"sessionId\":\"" + ImHost.BOB + "\",\"sessionType\":1}"), 1);
        Config.MSG_HTTP_URL = server;
        // stop(0) closes the relay without waiting for open exchanges.
        relay.stop(0);
        assertTrue(answer, answer.contains("\"code\":0"));
        assertEquals("the page's sessionType did not reach the server", 1, sentType[0]);
        // Late notices from the server are let in, so a bob session brought back by one would show
        // in the list below.
        settleAWhile();
        JSONArray list = sessions();
        // The list is put in the message so a failure shows which session returned.
        assertEquals("a deleted session came back: " + list, 1, list.size());
        assertEquals(CAROL, first());
    }

    @Test
    public void sessionListScreenRowMenuSticksShieldsAndDeletes() throws Exception {
        im = new ImHost();
        send("bob", ImHost.BOB, "from bob");
        send("carol", CAROL, "from carol");
        im.page.call("uimChat", "goSessionList", null);
        // goSessionList starts RecentMessageActivity; im.show builds it from the started intent,
        // and screen is its decor view.
        View screen = im.show(RecentMessageActivity.class, im.nextStarted()).get().getWindow().getDecorView();

        // The row's btnTop sticks bob, which moves his session to index 0 of the store's list.
        shownRow(screen, "Bob Li").findViewById(R.id.btnTop).performClick();
        assertTrue(ImHost.await(() -> SessionStore.ins().sessionList.get(0).getSessionId().equals(ImHost.BOB)));
        assertEquals(1, sessions().getJSONObject(0).getIntValue("isStick"));

        // Each step fetches the row again through shownRow instead of keeping the earlier view,
        // since the list can rebind rows after each change.
        shownRow(screen, "Carol Wang").findViewById(R.id.btnSheidSession).performClick();
        assertTrue(ImHost.await(() -> SessionStore.ins().getSession(CAROL).getShieldStatus() == 1));
        assertEquals(View.VISIBLE, shownRow(screen, "Carol Wang").findViewById(R.id.imageSheild).getVisibility());

        // Removing carol's row drops her session from the store; after settling, only bob remains
        // in the page's list and on the screen.
        shownRow(screen, "Carol Wang").findViewById(R.id.btnRemove).performClick();
        assertTrue(ImHost.await(() -> SessionStore.ins().getSession(CAROL) == null));
        settleAWhile();
        assertEquals(1, sessions().size());
        assertNull(row(screen, "Carol Wang"));
        assertNotNull(row(screen, "Bob Li"));
    }
}

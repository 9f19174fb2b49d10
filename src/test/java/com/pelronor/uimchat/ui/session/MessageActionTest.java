/*
 * Robolectric tests for the actions a message row's menu offers in a single chat with BOB, and for
 * what each action leads to: copying to the clipboard, recall by either side, quoting, forwarding
 * through the session picker, cancelling an upload in progress, opening a merged message, and
 * jumping to a quoted message that is not yet loaded. s.menu picks a menu entry by its label on
 * the row found by text or by view. Results are checked both on screen and in server history
 * fetched with another user's token. Other users act by posting requests to the server directly.
 * Each test owns its ImHost and SessionScreen, and tearDown releases both.
 */
package com.pelronor.uimchat.ui.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.pelronor.inquirydoctor.AppHost;
import com.pelronor.uimchat.ImHost;
import com.pelronor.uimchat.R;
import com.pelronor.uimchat.service.protobuf.BaseDefine;
import com.pelronor.uimchat.store.SessionStore;
import com.pelronor.uimchat.ui.component.group.CreateGroupActivity;
import com.pelronor.uimchat.ui.session.mergemsgdetail.MergeMsgDetailActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

/** Job 17: message actions — copy, forward, quote, recall, cancel sending; merged-message detail. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp") // room for several message rows
public class MessageActionTest {
    private ImHost im;
    private SessionScreen s;

    @After
    public void tearDown() {
        if (s != null) s.close();
        if (im != null) im.stop();
    }

    @Test
    public void copyPutsTheTextOnTheClipboardAndRecallTakesTheMessageBackOnBothSides() throws Exception {
        im = new ImHost();
        im.bobSends("bed 4 has a fever");
        s = new SessionScreen(im, ImHost.BOB, 1);
        assertTrue(SessionScreen.await(() -> s.shown().contains("bed 4 has a fever")));
        // 复制 (copy) on the row found by its text.
        s.menu("bed 4 has a fever", "复制");
        ClipboardManager clipboard = (ClipboardManager) im.host.app.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard's first item must hold the plain message text.
        assertEquals("bed 4 has a fever", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        s.send("wrong room");
        assertTrue(SessionScreen.await(() -> s.last().getStatus() == 5));
        String sent = s.last().getMsgId();
        // 撤回 (recall) on alice's own sent message must remove its text from her screen.
        s.menu("wrong room", "撤回");
        assertTrue(SessionScreen.await(() -> !s.shown().contains("wrong room")));
        // BOB's history with ALICE, read with his token, must carry the same message id marked
        // with the revert operation, so the recall reached the other side as well.
        BaseDefine.MsgInfo atBob = s.history(im.token("bob"), ImHost.ALICE, BaseDefine.SessionType.SESSION_TYPE_SINGLE).getMsgList(0);
        assertEquals(sent, atBob.getMsgId());
        assertEquals(BaseDefine.MsgOptType.MSG_OPT_TYPE_REVERT, atBob.getOperation());

        // bob takes his back: alice's row turns into a notice
        String bobs = im.bobSends("ignore this");
        assertTrue(SessionScreen.await(() -> s.shown().contains("ignore this")));
        // BOB's recall goes straight to the server, naming the message id in the query and sending
        // an empty body.
        im.post("/uim/msg/revertChatMsg?msgId=" + bobs, new byte[0], im.token("bob"));
        // Alice's row must become the notice 撤回了一条消息 (recalled a message) after BOB's display
        // name, and the original text must be gone.
        assertTrue(SessionScreen.await(() -> s.shown().contains("Bob Li撤回了一条消息")));
        assertFalse(s.shown().contains("ignore this"));
    }

    @Test
    public void aQuoteGoesOutWithTheQuotedMessageAndAForwardReachesAnotherSession() throws Exception {
        im = new ImHost();
        // A message from a third user, u1003, gives ALICE a second session that the forward picker
        // can offer.
        im.send("carol", "u1003", ImHost.ALICE, BaseDefine.SessionType.SESSION_TYPE_SINGLE, "pharmacy here");
        String question = im.bobSends("which bed?");
        s = new SessionScreen(im, ImHost.BOB, 1);
        assertTrue(SessionScreen.await(() -> s.shown().contains("which bed?")));
        // 引用 (quote) must fill the quote bar above the input with the quoted text.
        s.menu("which bed?", "引用");
        assertTrue(SessionScreen.await(() -> s.activity.binding.quoteContent.isShown()
                && s.activity.binding.quoteContent.getText().toString().contains("which bed?")));
        s.send("bed 4");
        assertTrue(SessionScreen.await(() -> s.last().getStatus() == 5));
        BaseDefine.MsgInfo answer = s.newest(ImHost.BOB);
        assertEquals("bed 4", answer.getMsgData().getTextMsg().getText());
        // The sent answer carries the quoted message's id, which bobSends returned.
        assertEquals(question, answer.getQuoteMsgId());
        TextView quoted = (TextView) s.lastRow().findViewById(R.id.tvQuoteText);
        // The row must render the quote as the sender's name, a full-width colon, then the quoted
        // text.
        assertTrue(SessionScreen.await(() -> quoted.isShown() && quoted.getText().toString().contains("Bob Li：which bed?")));

        // 转发 (forward) opens the session picker, which is built from the host's next started
        // intent.
        s.menu("bed 4", "转发");
        ActivityController<CreateGroupActivity> picker = im.show(CreateGroupActivity.class, im.nextStarted());
        View root = picker.get().getWindow().getDecorView();
        // Climbs from the name to the list item, then ticks that item's checkbox, which is what
        // selects it here.
        View row = SessionScreen.find(root, "Carol Wang");
        while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        row.findViewById(R.id.recentMsgCheckbox).performClick();
        AppHost.settle();
        ((View) SessionScreen.find(root, "确定(1)").getParent()).performClick();
        AppHost.settle();
        // The confirm dialog lists the target's name and then the forwarded text; its 发送 (send)
        // button sends and closes the picker.
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(AppHost.texts(dialog), AppHost.texts(dialog).startsWith("Carol Wang|bed 4|"));
        SessionScreen.find(dialog, "发送").performClick();
        assertTrue(SessionScreen.await(() -> picker.get().isFinishing()));
        // The first entry in u1003's history with ALICE, read with that user's token, must be the
        // forwarded text, sent from ALICE.
        BaseDefine.MsgInfo forwarded = s.history(im.token("carol"), ImHost.ALICE, BaseDefine.SessionType.SESSION_TYPE_SINGLE).getMsgList(0);
        assertEquals(ImHost.ALICE, forwarded.getFrom());
        assertEquals("bed 4", forwarded.getMsgData().getTextMsg().getText());
    }

    /** A login's data sync while the forward picker is open brings its rows to the store's sessions, in the store's order. */
    @Test
    public void theForwardPickerFollowsTheSessionsAfterASync() throws Exception {
        im = new ImHost();
        im.bobSends("which bed?");
        s = new SessionScreen(im, ImHost.BOB, 1);
        assertTrue(SessionScreen.await(() -> s.shown().contains("which bed?")));
        s.menu("which bed?", "转发");
        // The picker opens before u1003 has a session, so its list starts with BOB's row only.
        RecyclerView rows = im.show(CreateGroupActivity.class, im.nextStarted()).get().findViewById(R.id.rvRecentMessage);
        im.send("carol", "u1003", ImHost.ALICE, BaseDefine.SessionType.SESSION_TYPE_SINGLE, "pharmacy here");
        // Waits until the incoming message has created the u1003 session in the store.
        assertTrue(SessionScreen.await(() -> SessionStore.ins().getSession("u1003") != null));
        // A fresh login runs the data sync that the open picker must follow.
        im.page.callAndWait("uimChat", "login", "{\"uid\":\"alice\",\"pwd\":\"alice123\"}");
        // The wait's result is ignored, so that the assertion below reports the names actually
        // shown; u1003's session must now come first, in the store's order.
        SessionScreen.await(() -> "Carol Wang|Bob Li|".equals(names(rows)));
        assertEquals("Carol Wang|Bob Li|", names(rows));
    }

    /**
     * Joins the display name of each row the RecyclerView currently has as a child, each followed
     * by |.
     */
    private static String names(RecyclerView rows) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < rows.getChildCount(); i++) b.append(((TextView) rows.getChildAt(i).findViewById(R.id.tvDisplayName)).getText()).append('|');
        return b.toString();
    }

    @Test
    public void cancellingAFileWhileItUploadsStopsTheUploadAndDropsTheMessage() throws Exception {
        im = new ImHost();
        s = new SessionScreen(im, ImHost.BOB, 1);
        File scan = new File(im.host.app.getCacheDir(), "scan.pdf");
        Files.write(scan.toPath(), new byte[9 << 20]); // under 10 MB: one plain upload
        // Saved so that the finally block restores the global file server URL even when an
        // assertion fails.
        String fileServer = com.pelronor.uimchat.constant.Config.fileServerUrl;
        try (ServerSocket slow = new ServerSocket()) {
            // a stalled network in front of the file server: it takes 64 KB, then nothing until the
            // cancel, then drains what was sent; it never answers
            slow.setReceiveBufferSize(64 << 10);
            // A backlog of 1 on loopback is enough for the single connection the upload makes.
            slow.bind(new java.net.InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 1);
            // received counts the bytes read; cancelled holds the reader once 64 KB have arrived,
            // until the test cancels; closed fires when the reader stops, whether by end of stream
            // or by an error.
            AtomicLong received = new AtomicLong();
            CountDownLatch cancelled = new CountDownLatch(1);
            CountDownLatch closed = new CountDownLatch(1);
            Thread network = new Thread(() -> {
                try (Socket c = slow.accept(); InputStream in = c.getInputStream()) {
                    byte[] b = new byte[64 << 10];
                    // read returns -1 at end of stream, which ends the loop; every read after the
                    // first 64 KB waits on cancelled, which returns at once after the countdown.
                    for (int n; (n = in.read(b)) > 0; ) {
                        if (received.addAndGet(n) >= b.length) cancelled.await();
                    }
                } catch (Exception ignored) {
                    // the app closed the connection
                }
                closed.countDown();
            });
            network.start();
            com.pelronor.uimchat.constant.Config.fileServerUrl = "http://127.0.0.1:" + slow.getLocalPort();
            s.pickFile(scan);
            // Waits for status 2 and for bytes at the socket, so that the cancel hits an upload
            // that is in flight.
            assertTrue(SessionScreen.await(() -> s.last().getStatus() == 2 && received.get() > 0));

            // 取消 (cancel) on the file row's menu; the latch is released afterwards, so the reader
            // drains until the app closes the connection.
            s.menu(s.lastRow().findViewById(R.id.fileRl), "取消");
            cancelled.countDown();
            // closed must fire within 10 seconds, and fewer bytes than the 9 MB file may have
            // arrived, so the app stopped writing.
            assertTrue("the upload went on", closed.await(10, TimeUnit.SECONDS));
            assertTrue(received.get() < scan.length());
            // the cancel drops the row and keeps the message as recalled; the stopped upload's own
            // report, when it comes after, shows it again as recalled
            assertTrue(SessionScreen.await(() -> s.vm.msgList.size() == 0
                    || s.last().getOperation() == BaseDefine.MsgOptType.MSG_OPT_TYPE_REVERT_VALUE));
            // Neither the file name nor an upload progress text containing MB/ may remain on
            // screen.
            assertFalse(s.shown(), s.shown().contains("scan.pdf") || s.shown().contains("MB/"));
        } finally {
            com.pelronor.uimchat.constant.Config.fileServerUrl = fileServer;
        }
        // Checked after the URL is restored: the server must hold no message in the session with
        // BOB, so the cancelled file was never sent.
        assertNull(s.newest(ImHost.BOB));
    }

    @Test
    public void aMergedMessageOpensItsDetailWithTheMessagesItCarries() throws Exception {
        im = new ImHost();
        s = new SessionScreen(im, ImHost.BOB, 1);
        // A merged message built by hand, with a title and two text messages attributed to u1003.
        BaseDefine.MergeMsg.Builder merged = BaseDefine.MergeMsg.newBuilder().setTitle("Ward chat");
        for (String text : new String[]{"stock is low", "order placed"}) {
            merged.addTransmitMsgList(BaseDefine.TransmitMsg.newBuilder().setFrom("u1003").setNickName("Carol Wang")
                    .setMsgType(BaseDefine.MsgType.MSG_TYPE_TEXT).setCreateTime(System.currentTimeMillis())
                    .setMsgData(BaseDefine.MsgData.newBuilder().setTextMsg(BaseDefine.TextMsg.newBuilder().setText(text))));
        }
        s.bobSends(BaseDefine.MsgType.MSG_TYPE_TRANSMIT_MSG, BaseDefine.MsgData.newBuilder().setMergeMsg(merged).build());
        assertTrue(SessionScreen.await(() -> s.last().getMsgType() == 16));
        // The row must show the title and then each carried message as name：text, in order.
        assertTrue(AppHost.texts(s.lastRow()).contains("Ward chat|Carol Wang：stock is low|Carol Wang：order placed|"));
        // Clicking the merged text starts MergeMsgDetailActivity, which must list both carried
        // texts.
        s.lastRow().findViewById(R.id.mergemsgTv).performClick();
        ActivityController<MergeMsgDetailActivity> detail = im.show(MergeMsgDetailActivity.class, im.nextStarted());
        View page = detail.get().getWindow().getDecorView();
        assertTrue(SessionScreen.await(() -> AppHost.texts(page).contains("stock is low")));
        assertTrue(AppHost.texts(page).contains("order placed"));
    }

    @Test
    public void jumpingToAQuotedMessageOutsideTheLoadedPageLoadsItsHistory() throws Exception {
        im = new ImHost();
        String first = im.bobSends("note 0");
        // Makes 25 messages from BOB in all, with note 0 the oldest.
        for (int i = 1; i < 25; i++) im.bobSends("note " + i);
        s = new SessionScreen(im, ImHost.BOB, 1);
        assertTrue(SessionScreen.await(() -> s.shown().contains("note 24")));
        assertNull(s.vm.msgList.get(first)); // the first page holds the newest 20
        // BOB's send request is posted directly so that the quote id can name the oldest note.
        im.post("/uim/msg/sendMsgReq", com.pelronor.uimchat.service.protobuf.Message.UIMSendMsgReq.newBuilder()
                .setFrom(ImHost.BOB).setTo(ImHost.ALICE).setSessionType(BaseDefine.SessionType.SESSION_TYPE_SINGLE)
                .setMsgType(BaseDefine.MsgType.MSG_TYPE_TEXT).setQuoteMsgId(first).setMsgData(BaseDefine.MsgData.newBuilder()
                        .setTextMsg(BaseDefine.TextMsg.newBuilder().setText("as in my first note"))).build().toByteArray(), im.token("bob"));
        assertTrue(SessionScreen.await(() -> s.shown().contains("as in my first note")));
        TextView quote = (TextView) s.lastRow().findViewById(R.id.tvQuoteText);
        assertTrue(SessionScreen.await(() -> quote.isShown() && quote.getText().toString().contains("note 0")));
        // 定位到原文位置 (go to the original) on the quote must load older history until note 0 is in the
        // list.
        s.menu(quote, "定位到原文位置");
        assertTrue(SessionScreen.await(() -> s.vm.msgList.get(first) != null));
    }
}

/*
 * Robolectric tests that drive the chat screen through a SessionScreen over a running ImHost,
 * covering the whole path of a one-to-one or group conversation: history shown on open, sending,
 * live receipt, read acknowledgements, resending after a failed send, emoji and @-mention input,
 * and a restored screen that has no session. Each test stores its host and screen in the fields im
 * and s, and tearDown closes the screen before it stops the host. Delivery happens off the test
 * thread, so every check polls with SessionScreen.await. Where an assertion passes s.shown() as
 * its message, a failure reports what the screen displayed.
 */
package com.pelronor.uimchat.ui.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;

import com.pelronor.emoji.EmojiManager;
import com.pelronor.inquirydoctor.AppHost;

import com.pelronor.uimchat.ImHost;
import com.pelronor.uimchat.R;
import com.pelronor.uimchat.constant.Config;
import com.pelronor.uimchat.service.protobuf.Message;
import com.pelronor.uimchat.service.protobuf.BaseDefine;
import com.pelronor.uimchat.ui.component.group.CreateGroupActivity;
import com.pelronor.uimchat.ui.main.contact.ContactHandler;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.net.ServerSocket;

/** Job 15: chat — open a session from the page, history, send, receive live, read receipts, resend. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {
    private ImHost im;
    private SessionScreen s;

    /**
     * Closes the screen before stopping the host it talks to. The page's client params are reset
     * to an empty object, the same call one test uses to switch on isShowReadStatus, so each test
     * starts from the same params.
     */
    @After
    public void tearDown() {
        if (s != null) s.close();
        if (im != null) {
            im.page.call("uimChat", "setUIMClientParams", "{}");
            im.stop();
        }
    }

    @Test
    public void chatToOpensTheSessionWithItsHistorySendsReceivesAndReportsRead() throws Exception {
        im = new ImHost();
        // Sent before the screen opens, so it can only appear through the history the screen loads
        // when it opens.
        im.bobSends("hello alice");
        s = new SessionScreen(im, ImHost.BOB, 1);
        assertTrue(s.shown(), SessionScreen.await(() -> s.shown().contains("hello alice")));

        s.send("hi bob");
        // Waits for the row to show and for its status to change, then checks the text the server
        // stored for the session with BOB.
        assertTrue(s.shown(), SessionScreen.await(() -> s.shown().contains("hi bob") && s.last().getStatus() == 5));
        assertEquals("hi bob", s.newest(ImHost.BOB).getMsgData().getTextMsg().getText());

        // bobSends returns the new message's id, which is used below to match the read receipt to
        // this message.
        String live = im.bobSends("live one");
        assertTrue(s.shown(), SessionScreen.await(() -> s.shown().contains("live one")));
        String row = AppHost.texts(s.lastRow()); // the received row shows its text, not the quote's voice-clip duration
        assertTrue(row, row.contains("live one") && !row.contains("0''"));
        // alice has seen it: the server hears so and marks it read for her
        assertTrue(SessionScreen.await(() -> live.equals(s.newest(ImHost.BOB).getMsgId()) && s.newest(ImHost.BOB).getUnReadStatus() == 1));
    }

    @Test
    public void bobReadingAliceMessageTurnsItsRowRead() throws Exception {
        im = new ImHost();
        // Turns on read labels, so alice's own rows show 未读 (unread) and then 已读 (read) once BOB
        // acknowledges them.
        im.page.call("uimChat", "setUIMClientParams", "{\"isShowReadStatus\":true}");
        s = new SessionScreen(im, ImHost.BOB, 1);
        s.send("did you see this");
        assertTrue(SessionScreen.await(() -> s.last().getStatus() == 5));
        assertTrue(s.shown(), s.shown().contains("未读"));
        // BOB's read ack is posted straight to the server with his token, naming the id of alice's
        // last message.
        im.post("/uim/msg/readMsgAck", Message.UIMMsgDataReadAckReq.newBuilder().setUid(ImHost.BOB).setTo(ImHost.ALICE)
                .setSessionType(BaseDefine.SessionType.SESSION_TYPE_SINGLE).addMsgIdList(s.last().getMsgId()).build().toByteArray(), im.token("bob"));
        assertTrue(s.shown(), SessionScreen.await(() -> s.shown().contains("已读")));
    }

    @Test
    public void aFailedSendShowsItsErrorAndIsResentFromTheRow() throws Exception {
        im = new ImHost();
        s = new SessionScreen(im, ImHost.BOB, 1);
        // Saved so that the finally block restores the global URL even when an assertion inside
        // fails.
        String server = Config.MSG_HTTP_URL;
        View error;
        try {
            Config.MSG_HTTP_URL = "http://127.0.0.1:" + closedPort(); // the message server is out of reach
            s.send("through the tunnel");
            assertTrue(SessionScreen.await(() -> s.last().getStatus() == 4));
            error = s.lastRow().findViewById(R.id.llError);
            assertEquals(View.VISIBLE, error.getVisibility());
        } finally {
            Config.MSG_HTTP_URL = server;
        }
        // The click comes after the URL is restored, so the resend reaches the real server.
        error.performClick();
        assertTrue(SessionScreen.await(() -> s.last().getStatus() == 5));
        assertEquals("through the tunnel", s.newest(ImHost.BOB).getMsgData().getTextMsg().getText());
        // The error view was found on the row before the resend, so its turning GONE shows that
        // the same row view was updated.
        assertEquals(View.GONE, error.getVisibility());
    }

    /**
     * Binds port 0 to get a free ephemeral port, reads the port number and closes the socket, so
     * nothing listens there and connections to it are refused.
     */
    private static int closedPort() throws Exception {
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        }
    }

    @Test
    public void anEmojiFromThePanelAndAMemberPickedAfterTypingAtGoOutAsAMention() throws Exception {
        im = new ImHost();
        // A group session id, opened with session type 2 instead of 1.
        s = new SessionScreen(im, "g2001", 2);
        s.activity.binding.ivEmo.performClick();
        GridView emojis = (GridView) s.activity.binding.elEmotion.getChildAt(0);
        // Clicks the first cell of the first emoji page, so the input must then hold exactly the
        // first emoji from EmojiManager.
        emojis.performItemClick(emojis.getChildAt(0), 0, 0);
        String emoji = s.activity.binding.etContent.getText().toString();
        assertEquals(EmojiManager.getEmojis().get(0), emoji);

        // Typing @ in a group session starts the member picker, which is built here from the
        // host's next started intent.
        s.activity.binding.etContent.append("@");
        ActivityController<CreateGroupActivity> picker = im.show(CreateGroupActivity.class, im.nextStarted());
        View root = picker.get().getWindow().getDecorView();
        // find returns the text view; the loop climbs to the direct child of the RecyclerView, so
        // the click lands on the whole list item.
        View row = SessionScreen.find(root, "Nurse");
        while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        row.performClick();
        // settle runs the posted UI work so the confirm button, whose label counts the single
        // pick, exists before it is looked up.
        AppHost.settle();
        ((View) SessionScreen.find(root, "确定(1)").getParent()).performClick();
        AppHost.settle();
        assertTrue(picker.get().isFinishing());
        // The picked member's display name is inserted after the emoji, with a trailing space.
        assertEquals(emoji + "@Bob Li ", s.activity.binding.etContent.getText().toString());

        s.activity.binding.btnSend.performClick();
        assertTrue(SessionScreen.await(() -> s.newest("g2001", BaseDefine.SessionType.SESSION_TYPE_GROUP) != null));
        BaseDefine.MsgInfo sent = s.newest("g2001", BaseDefine.SessionType.SESSION_TYPE_GROUP);
        // Text that carries a mention goes out as an AT message, with BOB's uid in its first
        // at-info entry.
        assertEquals(BaseDefine.MsgType.MSG_TYPE_AT_MSG, sent.getMsgType());
        assertEquals(emoji + "@Bob Li ", sent.getMsgData().getAtMsg().getText());
        assertEquals(ImHost.BOB, sent.getMsgData().getAtMsg().getAtInfo(0).getAtUid());
    }

    /** The system brings the chat screen back in a new process, which holds no session for it yet; the user closes it. */
    @Test
    public void aChatScreenRestoredWithoutItsSessionCloses() throws Exception {
        im = new ImHost();
        ReflectionHelpers.setStaticField(ContactHandler.class, "mContactHandler", null); // a new process has no page sources
        // Only the data-source extra is set, as on a restored intent; the process holds no session
        // for the screen to show.
        Intent restored = new Intent(im.host.app, SessionActivity.class)
                .putExtra(ContactHandler.DATASOURCEWHAT, ContactHandler.DATA_SOURCE_SESSIONPAGE);
        ActivityController<SessionActivity> screen = im.show(SessionActivity.class, restored);
        // The rest of the lifecycle is driven by hand, and the screen must reach destroyed without
        // throwing.
        screen.pause().stop().destroy();
        assertTrue(screen.get().isDestroyed());
    }
}

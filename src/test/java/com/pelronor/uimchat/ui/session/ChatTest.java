package com.pelronor.uimchat.ui.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.pelronor.uimchat.ImHost;
import com.pelronor.uimchat.R;
import com.pelronor.uimchat.constant.Config;
import com.pelronor.uimchat.service.protobuf.Message;
import com.pelronor.uimchat.service.protobuf.BaseDefine;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.ServerSocket;

/** Job 15: chat — open a session from the page, history, send, receive live, read receipts, resend. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {
    private ImHost im;

    @After
    public void tearDown() {
        if (im != null) im.stop();
    }

    @Test
    public void chatToOpensTheSessionWithItsHistorySendsReceivesAndReportsRead() throws Exception {
        im = new ImHost();
        im.bobSends("hello alice");
        SessionScreen s = new SessionScreen(im, ImHost.BOB, 1);
        assertTrue(s.shown(), s.shown().contains("hello alice"));

        s.send("hi bob");
        assertTrue(s.shown(), SessionScreen.await(() -> s.shown().contains("hi bob") && s.last().getStatus() == 5));
        assertEquals("hi bob", s.newest(ImHost.BOB).getMsgData().getTextMsg().getText());

        String live = im.bobSends("live one");
        assertTrue(s.shown(), SessionScreen.await(() -> s.shown().contains("live one")));
        // alice has seen it: the server hears so and marks it read for her
        assertTrue(SessionScreen.await(() -> live.equals(s.newest(ImHost.BOB).getMsgId()) && s.newest(ImHost.BOB).getUnReadStatus() == 1));
    }

    @Test
    public void bobReadingAliceMessageTurnsItsRowRead() throws Exception {
        im = new ImHost();
        SessionScreen s = new SessionScreen(im, ImHost.BOB, 1);
        s.send("did you see this");
        assertTrue(SessionScreen.await(() -> s.last().getStatus() == 5));
        assertTrue(s.shown(), s.shown().contains("未读"));
        im.post("/uim/msg/readMsgAck", Message.UIMMsgDataReadAckReq.newBuilder().setUid(ImHost.BOB).setTo(ImHost.ALICE)
                .setSessionType(BaseDefine.SessionType.SESSION_TYPE_SINGLE).addMsgIdList(s.last().getMsgId()).build().toByteArray(), im.token("bob"));
        assertTrue(s.shown(), SessionScreen.await(() -> s.shown().contains("已读")));
    }

    @Test
    public void aFailedSendShowsItsErrorAndIsResentFromTheRow() throws Exception {
        im = new ImHost();
        SessionScreen s = new SessionScreen(im, ImHost.BOB, 1);
        String server = Config.MSG_HTTP_URL;
        Config.MSG_HTTP_URL = "http://127.0.0.1:" + closedPort();
        s.send("through the tunnel");
        assertTrue(SessionScreen.await(() -> s.last().getStatus() == 4));
        View error = s.activity.binding.rvMsg.getChildAt(s.activity.binding.rvMsg.getChildCount() - 1).findViewById(R.id.llError);
        assertEquals(View.VISIBLE, error.getVisibility());

        Config.MSG_HTTP_URL = server;
        error.performClick();
        assertTrue(SessionScreen.await(() -> s.last().getStatus() == 5));
        assertEquals("through the tunnel", s.newest(ImHost.BOB).getMsgData().getTextMsg().getText());
        assertEquals(View.GONE, error.getVisibility());
    }

    private static int closedPort() throws Exception {
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        }
    }
}

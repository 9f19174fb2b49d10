/*
 * Exercises the chat module's group features end to end against the test server. It creates a
 * group in the member picker, and from the session info screen it renames the group, posts an
 * announcement, removes and adds members, collects the group and quits it. It also lists, deletes,
 * uploads and pauses group files from the page. The helpers link the steps: open finds and shows
 * the next started screen, node and tapDialog wait for rows and dialogs before clicking, and
 * serverGroup reads the group back as bob so that server state serves as proof. Changes land
 * asynchronously, so assertions poll with ImHost.await, and server reads inside those polls turn
 * exceptions into "not yet". The two upload tests point static Const storage settings at a silent
 * local socket and restore them in finally.
 */
package com.pelronor.uimchat.ui.component.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.pelronor.filetransport.TransportApi;
import com.pelronor.filetransport.utils.Const;
import com.pelronor.inquirydoctor.AppHost;
import com.pelronor.inquirydoctor.Page;
import com.pelronor.uimchat.ImHost;
import com.pelronor.uimchat.R;
import com.pelronor.uimchat.service.IMDataControl;
import com.pelronor.uimchat.service.protobuf.BaseDefine;
import com.pelronor.uimchat.service.protobuf.Group;
import com.pelronor.uimchat.store.MainStore;
import com.pelronor.uimchat.store.SessionStore;
import com.pelronor.uimchat.ui.main.contact.ContactHandler;
import com.pelronor.uimchat.ui.main.contact.data.impl.SessionPageDataSource;
import com.pelronor.uimchat.ui.component.groupname.UpdateGroupNameActivity;
import com.pelronor.uimchat.ui.component.updatecontent.UpdateContentActivity;
import com.pelronor.uimchat.ui.session.SessionActivity;
import com.pelronor.uimchat.ui.session.info.SessionInfoActivity;
import com.pelronor.uimchat.ui.session.member.MemberListActivity;
import com.pelronor.uimchat.base.UIMApp;
import com.pelronor.uimchat.utils.DBSignatureUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;

/** Job 19: groups — create through the picker, the session info screen's group actions, and group files from the page. */
@RunWith(RobolectricTestRunner.class)
public class GroupTest {
    /**
     * CAROL is a user id and WARD the existing group that the session info tests act on; its chat
     * is opened with sessionType 2.
     */
    static final String CAROL = "u1003", WARD = "g2001";
    private ImHost im;

    @After
    public void stop() {
        if (im != null) im.stop();
    }

    /** The tree row named title once it is shown. */
    static View node(View screen, String title) {
        // Waits for the row and then looks it up again; if the wait ran out, the lookup can come
        // back null.
        ImHost.await(() -> AppHost.row(screen, R.id.node_name_view, title) != null);
        return AppHost.row(screen, R.id.node_name_view, title);
    }

    /** The next screen started (from the application, or from the activity `from`) that is a cls, shown. */
    <T extends Activity> T open(Class<T> cls, Activity from) {
        Intent next = im.nextStarted(cls, from);
        // Fails at once, naming the screen class, instead of passing null on to show.
        if (next == null) throw new AssertionError("no " + cls.getSimpleName() + " started");
        return im.show(cls, next).get();
    }

    /** The group as the server holds it, read as bob (null once bob is not in it). */
    BaseDefine.GroupInfo serverGroup(String groupId) throws Exception {
        // Posts an empty protobuf list request with bob's token and scans the reply, so the group
        // stays readable after alice leaves it in collectThenExitLeavesTheGroup.
        for (BaseDefine.GroupInfo g : Group.UIMGroupListRsp.parseFrom(im.post("/uim/group/getGroupList",
                Group.UIMGroupListReq.newBuilder().build().toByteArray(), im.token("bob"))).getGroupListList()) {
            if (g.getGroupId().equals(groupId)) return g;
        }
        return null;
    }

    /** The page opens the ward team's chat (chatTo) and from its toolbar the session info screen. */
    SessionInfoActivity wardInfo() {
        im.page.callAndWait("uimChat", "chatTo", "{\"uid\":\"" + WARD + "\",\"sessionType\":2}");
        SessionActivity chat = open(SessionActivity.class, null);
        chat.findViewById(R.id.ibToolbarSessionMsg).performClick();
        SessionInfoActivity info = open(SessionInfoActivity.class, chat);
        // Waits until the group name row and the quit button are shown, so that callers can click
        // them straight away.
        ImHost.await(() -> info.binding.oivGroupName.isShown() && info.binding.btnQuit.isShown());
        return info;
    }

    /** Taps the button of the dialog on screen that reads text. */
    static void tapDialog(String text) {
        // Polls for a showing dialog, because the dialog may be posted after the click that caused
        // it has returned.
        ImHost.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog d = ShadowDialog.getLatestDialog();
        // Finds the button by its visible text anywhere in the dialog's view tree.
        AppHost.text(d.getWindow().getDecorView(), text).performClick();
    }

    @Test
    public void createGroupFromThePagePicksMembersAndTheServerMakesIt() throws Exception {
        im = new ImHost();
        // The quotes are escaped in the expected text because the code appears inside
        // string-encoded JSON in the callback.
        assertTrue(im.page.callAndWait("uimChat", "createGroup", null).contains("\\\"code\\\":0"));
        CreateGroupActivity picker = open(CreateGroupActivity.class, null);
        View screen = picker.getWindow().getDecorView();
        // Outpatient Clinic is clicked first so that its Nurse and Pharmacist rows appear; two
        // picks then show (3) on the counter, and the server later holds three members with alice
        // as owner.
        node(screen, "Outpatient Clinic").performClick();
        node(screen, "Nurse").performClick();
        node(screen, "Pharmacist").performClick();
        assertTrue(ImHost.await(() -> AppHost.texts(screen).contains("(3)")));
        picker.findViewById(R.id.groupbtnRV).performClick();

        open(SessionActivity.class, null);
        String groupId = null;
        // Any group in carol's list other than WARD is taken as the new one; if there are several,
        // the last one wins.
        for (BaseDefine.GroupInfo g : Group.UIMGroupListRsp.parseFrom(im.post("/uim/group/getGroupList",
                Group.UIMGroupListReq.newBuilder().build().toByteArray(), im.token("carol"))).getGroupListList()) {
            if (!g.getGroupId().equals(WARD)) groupId = g.getGroupId();
        }
        assertNotNull("carol is in no new group", groupId);
        String id = groupId;
        // The DAO is queried on a pool thread through supplyAsync and joined, which keeps the
        // database read off the test's main thread.
        java.util.function.Supplier<com.pelronor.uimchat.service.model.Session> row = () -> java.util.concurrent.CompletableFuture
                .supplyAsync(() -> IMDataControl.getInstance().getDb().sessionDao().findById(id)).join();
        assertTrue("the new group's session is not in the database", ImHost.await(() -> row.get() != null));
        // The title joins member names and is cut off with an ellipsis, here after "Bob L".
        assertEquals("Carol Wang,Bob L...", row.get().getTitle());
        BaseDefine.GroupInfo made = serverGroup(groupId);
        assertEquals(ImHost.ALICE, made.getOwnerUid());
        assertEquals(3, made.getMemberListCount());
        // The session the chat page shows must be the new group, read from the contact handler's
        // session page data source.
        assertEquals("the chat opened is not the new group's", groupId, ((SessionPageDataSource) ContactHandler.getInstance()
                .getIDataSource(ContactHandler.DATA_SOURCE_SESSIONPAGE)).getSession().getSessionId());
    }

    @Test
    public void renameAndAnnouncementReachTheServerAndTheMembers() throws Exception {
        im = new ImHost();
        SessionInfoActivity info = wardInfo();
        ((View) info.binding.oivGroupName.getParent()).performClick();
        UpdateGroupNameActivity rename = open(UpdateGroupNameActivity.class, info);
        EditText name = rename.findViewById(R.id.editView);
        // The current name shows as the hint once the screen has loaded it, which the test takes
        // as the sign that the screen is ready for input.
        assertTrue(ImHost.await(() -> "Ward Team".contentEquals(name.getHint())));
        name.setText("Night Shift");
        rename.findViewById(R.id.llUpdateGroupNameBtn).performClick();
        // The server read may throw while the change is still in flight; the catch turns that into
        // false so that polling goes on.
        assertTrue("not renamed on the server", ImHost.await(() -> {
            try { return "Night Shift".equals(serverGroup(WARD).getGroupName()); } catch (Exception e) { return false; }
        }));
        assertTrue(ImHost.await(() -> AppHost.texts(info.getWindow().getDecorView()).contains("Night Shift")));

        info.binding.llAnnouncement.performClick();
        UpdateContentActivity notice = open(UpdateContentActivity.class, info);
        ((EditText) notice.findViewById(R.id.editView)).setText("Handover at 19:00");
        notice.findViewById(R.id.ibToolbarMore).performClick();
        // Saving raises a dialog, and its 否 button has to be tapped before the announcement
        // reaches the server.
        tapDialog("否");
        assertTrue("announcement not on the server", ImHost.await(() -> {
            try { return "Handover at 19:00".equals(serverGroup(WARD).getAnnouncement()); } catch (Exception e) { return false; }
        }));
        assertTrue(ImHost.await(() -> AppHost.texts(info.getWindow().getDecorView()).contains("Handover at 19:00")));
    }

    /** The rename screen is closed while its save is still out: its progress dialog goes with it. */
    @Test
    public void closingTheRenameScreenWhileItSavesDismissesItsProgressDialog() throws Exception {
        im = new ImHost();
        SessionInfoActivity info = wardInfo();
        ((View) info.binding.oivGroupName.getParent()).performClick();
        ActivityController<UpdateGroupNameActivity> screen = im.show(UpdateGroupNameActivity.class, im.nextStarted(UpdateGroupNameActivity.class, info));
        EditText name = screen.get().findViewById(R.id.editView);
        assertTrue(ImHost.await(() -> "Ward Team".contentEquals(name.getHint())));
        name.setText("Night Shift");
        screen.get().findViewById(R.id.llUpdateGroupNameBtn).performClick();
        // Read straight after the click, so this is the save's progress dialog.
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        // Runs the screen through the end of its lifecycle while the save is still pending; the
        // dialog must not stay showing after destroy.
        screen.pause().stop().destroy();
        assertFalse("the progress dialog outlives its screen", progress.isShowing());
    }

    @Test
    public void removeAndAddMembersFromTheSessionInfoScreen() throws Exception {
        im = new ImHost();
        SessionInfoActivity info = wardInfo();
        // Removal reuses CreateGroupActivity, listing the group's members; clicking Pharmacist is
        // what takes carol out.
        info.binding.oivRemoveMemeber.performClick();
        CreateGroupActivity picker = open(CreateGroupActivity.class, null);
        View members = picker.getWindow().getDecorView();
        assertNotNull("the picker lists the group's members", node(members, "Nurse"));
        node(members, "Pharmacist").performClick();
        picker.findViewById(R.id.groupbtnRV).performClick();
        assertTrue("carol not removed", ImHost.await(() -> {
            try { return !serverGroup(WARD).getMemberListList().contains(CAROL); } catch (Exception e) { return false; }
        }));

        info.binding.oivAddMemeber.performClick();
        // Adding uses the same picker over the whole tree, so the department is opened again to
        // reach Pharmacist.
        CreateGroupActivity adder = open(CreateGroupActivity.class, null);
        View screen = adder.getWindow().getDecorView();
        node(screen, "Outpatient Clinic").performClick();
        node(screen, "Pharmacist").performClick();
        adder.findViewById(R.id.groupbtnRV).performClick();
        assertTrue("carol not added", ImHost.await(() -> {
            try { return serverGroup(WARD).getMemberListList().contains(CAROL); } catch (Exception e) { return false; }
        }));

        info.binding.memberLl.performClick();
        View list = open(MemberListActivity.class, info).getWindow().getDecorView();
        // The member list must show both carol, who was added back, and bob.
        assertTrue(ImHost.await(() -> AppHost.texts(list).contains("Carol Wang") && AppHost.texts(list).contains("Bob Li")));
    }

    @Test
    public void collectThenExitLeavesTheGroup() throws Exception {
        im = new ImHost();
        SessionInfoActivity info = wardInfo();
        info.binding.sbToCustom.performClick();
        assertTrue("not collected", ImHost.await(() -> {
            // Collection is checked over the JSON endpoint with alice's current token from
            // MainStore rather than with bob's.
            try { return JSON.parseObject(new String(im.post("/uim/group/isUserCollect?groupId=" + WARD, new byte[0],
                    MainStore.ins().imTokenValue.get()), "UTF-8")).getJSONObject("data").getBooleanValue("isUserCollect"); } catch (Exception e) { return false; }
        }));

        info.binding.btnQuit.performClick();
        // After the confirmation, the server must drop alice, her local WARD session must go, and
        // the info screen must finish.
        tapDialog("确定");
        assertTrue("alice still in the group", ImHost.await(() -> {
            try { return !serverGroup(WARD).getMemberListList().contains(ImHost.ALICE); } catch (Exception e) { return false; }
        }));
        assertTrue(ImHost.await(() -> SessionStore.ins().getSession(WARD) == null));
        assertTrue(info.isFinishing());
    }

    /** bob puts a file into the object store, commits it and adds it to the group, as his client does. */
    String bobAddsGroupFile(String groupId, String name, byte[] data) throws Exception {
        // Mirrors the client's three steps: a multipart PUT to storage with the bucket header, a
        // commit that registers the stored object and returns a fileId, then adding that fileId to
        // the group.
        okhttp3.OkHttpClient http = new okhttp3.OkHttpClient();
        okhttp3.RequestBody body = new okhttp3.MultipartBody.Builder().setType(okhttp3.MultipartBody.FORM)
                .addFormDataPart("file", name, okhttp3.RequestBody.create(okhttp3.MediaType.parse("text/plain"), data)).build();
        String stored = http.newCall(new okhttp3.Request.Builder().url(im.server.getStorageUrl()).header("x-kos-bucket-id", "imserver")
                .put(body).build()).execute().body().string();
        JSONObject o = JSON.parseObject(stored).getJSONObject("data");
        // MD5 as 32 lowercase hex digits; the %032x padding keeps leading zeros that BigInteger
        // drops, so a digest whose first byte is 0x0a still gives 32 characters.
        String md5 = String.format("%032x", new java.math.BigInteger(1, java.security.MessageDigest.getInstance("MD5").digest(data)));
        String commit = http.newCall(new okhttp3.Request.Builder().url(im.server.getHttpUrl() + "/uim/file/controller/commitFileInfo").header("uimToken", im.token("bob"))
                .post(new okhttp3.FormBody.Builder().add("storageId", o.getString("objectid"))
                        .add("fileMd5", md5).add("fileSize", String.valueOf(data.length)).add("fileName", name).add("channel", "YHDCS").build()).build()).execute().body().string();
        String fileId = JSON.parseObject(commit).getJSONObject("data").getString("fileId");
        // The reply is closed unread; a failure shows up later, when the page lists the files.
        http.newCall(new okhttp3.Request.Builder().url(im.server.getHttpUrl() + "/uim/group/file/addGroupFile").header("uimToken", im.token("bob"))
                .post(new okhttp3.FormBody.Builder().add("groupId", groupId).add("fileId", fileId).build()).build()).execute().close();
        return fileId;
    }

    @Test
    public void thePageListsAndDeletesGroupFiles() throws Exception {
        im = new ImHost();
        String fileId = bobAddsGroupFile(WARD, "rota.txt", "night rota".getBytes("UTF-8"));
        String args = "{\"groupId\":\"" + WARD + "\",\"page\":1,\"pageSize\":20}";
        String answer = Page.arg(im.page.callAndWait("uimChat", "getGroupFileList", args), 1);
        JSONArray files = JSON.parseObject(answer).getJSONArray("files");
        // files is checked for null so that a missing array fails on the count, with the whole
        // answer as the message, instead of with a NullPointerException.
        assertEquals(answer, 1, files == null ? 0 : files.size());
        assertEquals("rota.txt", files.getJSONObject(0).getString("name"));
        assertEquals(ImHost.BOB, files.getJSONObject(0).getString("uploadUserId"));
        assertTrue("the owner may delete", files.getJSONObject(0).getBooleanValue("hasDeleteAuth"));

        // Deleting answers code 0, and a fresh listing afterwards holds no files.
        answer = Page.arg(im.page.callAndWait("uimChat", "deleteFile", "{\"groupId\":\"" + WARD + "\",\"fileId\":\"" + fileId + "\"}"), 1);
        assertEquals(0, JSON.parseObject(answer).getIntValue("code"));
        assertEquals(0, JSON.parseObject(Page.arg(im.page.callAndWait("uimChat", "getGroupFileList", args), 1)).getJSONArray("files").size());
    }

    /** The page uploads a file to the group and pauses it while the storage has not answered yet: its listener hears the pause. */
    @Test
    public void thePagePausesAGroupFileUploadBeforeTheStorageAnswers() throws Exception {
        im = new ImHost();
        File rota = new File(im.host.app.getFilesDir(), "rota.txt");
        Files.write(rota.toPath(), "night rota".getBytes("UTF-8"));
        // The task listener is started before the upload so that it hears every status change.
        String listener = im.page.start("uimChat", "addGroupTaskListener", null);
        String storage = Const.UNIFIEDSTORAGEPATH;
        // Port 0 picks a free port, and nothing is accepted here, so the connection waits in the
        // backlog and the storage call never gets a reply.
        try (ServerSocket slow = new ServerSocket(0)) { // takes the upload's first call and answers nothing yet
            Const.UNIFIEDSTORAGEPATH = "http://127.0.0.1:" + slow.getLocalPort() + "/";
            JSONObject task = JSON.parseObject(Page.arg(im.page.callAndWait("uimChat", "startUpload",
                    "{\"path\":\"" + rota.getPath() + "\",\"groupId\":\"" + WARD + "\"}"), 1)).getJSONObject("file");
            // call, not callAndWait: the pause is judged by what the listener hears, status 3, for
            // the same taskId.
            im.page.call("uimChat", "pauseTask", "{\"taskId\":" + task.getLongValue("taskId") + "}");
            String heard = im.page.awaitAnswer(listener, "\"status\":3");
            assertNotNull("the pause was not reported", heard);
            assertEquals(task.getLongValue("taskId"), JSON.parseObject(heard).getJSONObject("file").getLongValue("taskId"));
        } finally {
            // Const fields are static, so the storage address is put back for later tests.
            Const.UNIFIEDSTORAGEPATH = storage;
        }
    }

    /** Three group uploads run two at a time; the transport is set up again for the same user meanwhile, and pausing a running one still starts the waiting third. */
    @Test
    public void aWaitingGroupUploadStartsAfterTheTransportIsSetUpAgain() throws Exception {
        im = new ImHost();
        File rota = new File(im.host.app.getFilesDir(), "rota.txt");
        Files.write(rota.toPath(), "night rota".getBytes("UTF-8"));
        // Both static settings are saved first so that finally can restore them.
        String storage = Const.UNIFIEDSTORAGEPATH, secret = Const.ACCESSKEYSECRET;
        try (ServerSocket slow = new ServerSocket(0)) { // takes each upload's first call and answers nothing
            Const.UNIFIEDSTORAGEPATH = "http://127.0.0.1:" + slow.getLocalPort() + "/";
            Const.ACCESSKEYSECRET = "secret";
            long first = 0;
            // Three uploads of the same file; the first one's taskId is kept to pause later.
            for (int i = 0; i < 3; i++) {
                JSONObject task = JSON.parseObject(Page.arg(im.page.callAndWait("uimChat", "startUpload",
                        "{\"path\":\"" + rota.getPath() + "\",\"groupId\":\"" + WARD + "\"}"), 1)).getJSONObject("file");
                if (i == 0) first = task.getLongValue("taskId");
            }
            // accept waits at most ten seconds, so a connection that never comes fails the test
            // instead of hanging it.
            slow.setSoTimeout(10000);
            // Two accepted connections show that two uploads are running at once.
            Socket a = slow.accept(), b = slow.accept();
            TransportApi api = ReflectionHelpers.getField(IMDataControl.getInstance(), "groupFileTransportApi");
            // The third upload has to be sitting in the transport's private waiting queue, read by
            // reflection, before the transport is set up again.
            ImHost.await(() -> ((java.util.Queue<?>) ReflectionHelpers.getField(api, "upWaitingQueue")).size() == 1);
            // Setting up again for the same logged-in user in the middle of the run is the case
            // under test; the queued upload must survive it.
            api.initWithUID(UIMApp.getContext(), MainStore.ins().getLoginUid(), DBSignatureUtils.getDBSignature());
            // Pausing the first running upload frees one of the two slots.
            im.page.call("uimChat", "pauseTask", "{\"taskId\":" + first + "}");
            slow.accept().close(); // the third upload got the freed slot and called the storage
            a.close();
            b.close();
        } finally {
            Const.UNIFIEDSTORAGEPATH = storage;
            Const.ACCESSKEYSECRET = secret;
        }
    }
}

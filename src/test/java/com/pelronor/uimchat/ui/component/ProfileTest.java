/*
 * Drives the user's own profile through the chat module against a test server: the page's
 * setUserInfo call, the head image screen and the content edit screen. Each test builds a fresh
 * ImHost and proves each change by reading the user back from the server with serverUser rather
 * than from the UI. Page calls are either awaited at once or started and later matched with
 * awaitAnswer on a substring, which lets a test keep a listener open while it triggers the change
 * that listener should hear. tearDown stops whichever host the test left in im.
 */
package com.pelronor.uimchat.ui.component;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.EditText;

import com.pelronor.inquirydoctor.AppHost;
import com.pelronor.inquirydoctor.Page;
import com.pelronor.uimchat.ImHost;
import com.pelronor.uimchat.R;
import com.pelronor.uimchat.service.protobuf.BaseDefine;
import com.pelronor.uimchat.ui.component.showbigimage.showhead.ShowBigHeadImageActivity;
import com.pelronor.uimchat.ui.component.updatecontent.UpdateContentActivity;
import com.pelronor.uimchat.ui.component.updatecontent.UpdateContentViewModel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;

/** Job 21: the user's profile — set from the page, head image viewed and changed, sign/email/sex edited. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
    /**
     * Host of the running test; it stays null until the test builds one, so tearDown only stops a
     * host that exists.
     */
    private ImHost im;

    @After
    public void tearDown() {
        if (im != null) im.stop();
    }

    @Test
    public void setUserInfoFromThePageReachesTheServerAndTheListener() throws Exception {
        im = new ImHost();
        // Page.arg(js, 1) pulls the result JSON out of the callback string, and code 0 is the
        // success mark these tests look for.
        String js = im.page.callAndWait("uimChat", "setUserInfo", "{\"uid\":\"" + ImHost.ALICE + "\",\"nickName\":\"Alice C.\",\"email\":\"ac@example.org\",\"sex\":2}");
        assertTrue(Page.arg(js, 1), Page.arg(js, 1).contains("\"code\":0"));
        // Read from the server, so the assertion shows that the call reached it and did not only
        // change local state.
        BaseDefine.UserInfo alice = im.serverUser(ImHost.ALICE);
        assertEquals("Alice C.", alice.getNickName());
        assertEquals("ac@example.org", alice.getEmail());

        // A page listening for profile changes hears of the next one (after the caller's own answer).
        String listener = im.page.start("uimChat", "addUserInfoChangeListener", "{}");
        // Started, not awaited: the answer the test waits for is the listener's, and ALICE's uid
        // is the substring that marks her change notice.
        im.page.start("uimChat", "setUserInfo", "{\"uid\":\"" + ImHost.ALICE + "\",\"nickName\":\"Alice Chen\"}");
        assertNotNull(im.page.awaitAnswer(listener, ImHost.ALICE));
        assertEquals("Alice Chen", im.serverUser(ImHost.ALICE).getNickName());

        // Without a uid the call is refused with the uid-required message, and the nickname set
        // above must stay as it was on the server.
        js = im.page.callAndWait("uimChat", "setUserInfo", "{\"nickName\":\"nobody\"}");
        assertTrue(Page.arg(js, 1).contains("uid 不能为空"));
        assertEquals("Alice Chen", im.serverUser(ImHost.ALICE).getNickName());
    }

    /** updateHeadImage: a picture picked on the head screen is uploaded and becomes the avatar; back answers "cancelled". */
    @Test
    public void changeTheHeadImage() throws Exception {
        im = new ImHost();
        // The call stays open until the head screen ends, so its id is kept to await the final
        // answer.
        String id = im.page.start("uimChat", "updateHeadImage", "{}");
        ActivityController<ShowBigHeadImageActivity> c = im.show(ShowBigHeadImageActivity.class, im.nextStarted());
        assertEquals("更换头像", c.get().binding.titleInclude.tvToolbarTitle.getText().toString());
        // The toolbar's more button starts a picker for a result, and the test reads that pending
        // request instead of using a real picker.
        c.get().binding.titleInclude.ibToolbarMore.performClick();
        Intent pick = shadowOf(c.get()).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());

        // A real 64x64 PNG is written to the cache so that the upload has a decodable image behind
        // the returned Uri.
        File png = new File(im.host.app.getCacheDir(), "face.png");
        Bitmap b = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        b.eraseColor(0xff3366cc);
        try (FileOutputStream out = new FileOutputStream(png)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Handing the result back against the same request intent completes the pick as if the
        // user had chosen the file.
        shadowOf(c.get()).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        String answer = im.page.awaitAnswer(id, "\"code\":0");
        assertNotNull(answer);
        String avatar = im.serverUser(ImHost.ALICE).getAvatar();
        // The new avatar must be a URL on the test file server, and the page's answer must carry
        // that same URL.
        assertTrue(avatar, avatar.startsWith(im.server.getFileServerUrl()) && answer.contains(avatar));

        // Second round: the navigation button closes the screen, and the open call then answers
        // with code 1.
        id = im.page.start("uimChat", "updateHeadImage", "{}");
        c = im.show(ShowBigHeadImageActivity.class, im.nextStarted());
        c.get().binding.titleInclude.ivToolbarNavigation.performClick();
        assertTrue(c.get().isFinishing());
        assertNotNull(im.page.awaitAnswer(id, "\"code\":1"));
    }

    /** The edit screen: sign is saved and closes it; a malformed email is refused and it stays; sex is saved from its choice. */
    @Test
    public void editSignEmailAndSex() throws Exception {
        im = new ImHost();
        // Opens the sign editor with the current value filled in; the toolbar's more button saves
        // it.
        ActivityController<UpdateContentActivity> c = edit(UpdateContentActivity.UPDATESIGN, "On call today");
        ((EditText) c.get().findViewById(R.id.editView)).setText("Off today");
        c.get().findViewById(R.id.ibToolbarMore).performClick();
        // The save runs asynchronously, so the test polls until the screen finishes before it
        // reads the server.
        assertTrue(ImHost.await(() -> c.get().isFinishing()));
        assertEquals("Off today", im.serverUser(ImHost.ALICE).getSign());

        ActivityController<UpdateContentActivity> e = edit(UpdateContentActivity.UPDATEEMAIL, "alice@example.org");
        ((EditText) e.get().findViewById(R.id.editView)).setText("not an email");
        e.get().findViewById(R.id.ibToolbarMore).performClick();
        // Runs queued main-thread work so that the toast has been posted before it is read.
        AppHost.settle();
        assertEquals("邮箱格式错误", ShadowToast.getTextOfLatestToast());
        assertFalse(e.get().isFinishing());
        assertEquals("alice@example.org", im.serverUser(ImHost.ALICE).getEmail());

        // The sex editor has no text field: the choice goes through the view model's command, read
        // from the activity's private viewModel field.
        ActivityController<UpdateContentActivity> s = edit(UpdateContentActivity.UPDATESXE, "女");
        UpdateContentViewModel vm = ReflectionHelpers.getField(s.get(), "viewModel");
        vm.manClickCommand.execute();
        assertTrue(ImHost.await(() -> s.get().isFinishing()));
        // The man choice is stored on the server as sex 1.
        assertEquals(1, im.serverUser(ImHost.ALICE).getSex());
    }

    /**
     * Launches UpdateContentActivity through its static updateContent helper with the given type
     * and current content, then shows the activity that launch started, so each test gets a live
     * screen that already holds the current value.
     */
    private ActivityController<UpdateContentActivity> edit(int type, String content) {
        UpdateContentActivity.updateContent(im.host.app, "个人信息", "", content, 30, type, "", "");
        return im.show(UpdateContentActivity.class, im.nextStarted());
    }
}

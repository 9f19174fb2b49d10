package com.pelronor.uimchat.ui.session;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.pelronor.inquirydoctor.AppHost;
import com.pelronor.uimchat.ImHost;
import com.pelronor.uimchat.databinding.ActivityShowFileDetailBinding;
import com.pelronor.uimchat.service.protobuf.BaseDefine;
import com.pelronor.uimchat.ui.session.file.FileDetailAcitivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ScratchTest {
    private ImHost im;
    private SessionScreen s;

    @After
    public void tearDown() {
        if (s != null) s.close();
        if (im != null) im.stop();
    }

    @Test
    public void explore() throws Exception {
        im = new ImHost();
        s = new SessionScreen(im, ImHost.BOB, 1);
        byte[] doc = "minutes of the morning round".getBytes("UTF-8");
        String path = s.upload("bob", doc, ".txt");
        System.out.println("DBG path " + path);
        s.bobSends(BaseDefine.MsgType.MSG_TYPE_FILE, BaseDefine.MsgData.newBuilder().setFileMsg(BaseDefine.FileMsg.newBuilder()
                .setName("round.txt").setPath(path).setSize(doc.length).setMd5(SessionScreen.md5(doc))).build());
        SessionScreen.await(() -> s.shown().contains("round.txt"));
        System.out.println("DBG shown " + s.shown());
        s.activity.binding.rvMsg.getChildAt(s.activity.binding.rvMsg.getChildCount() - 1).findViewById(com.pelronor.uimchat.R.id.fileRl).performClick();
        AppHost.settle();
        Intent next = im.nextStarted();
        System.out.println("DBG next " + next);
        ActivityController<FileDetailAcitivity> c = im.show(FileDetailAcitivity.class, next);
        ActivityShowFileDetailBinding b = (ActivityShowFileDetailBinding) c.get().binding;
        System.out.println("DBG detail " + SessionScreen.texts(c.get().getWindow().getDecorView()));
        b.opreateBtn.performClick();
        SessionScreen.await(() -> c.get().isFinishing());
        System.out.println("DBG detail2 " + SessionScreen.texts(c.get().getWindow().getDecorView()) + " fin " + c.get().isFinishing() + " local " + s.last().getAttachFileLocalPath());
        try { ((com.pelronor.uimchat.ui.session.file.FileDetailViewModel) b.getVm()).btnClickDownloadFile.execute(); } catch (Throwable t) { t.printStackTrace(System.out); }
        System.out.println("DBG open " + shadowOf(im.host.app).getNextStartedActivity() + " " + shadowOf(im.host.app).getNextStartedActivity()+ " " + shadowOf(c.get()).getNextStartedActivity());
        System.out.println("DBG file " + (s.last().getAttachFileLocalPath() == null ? null : new String(java.nio.file.Files.readAllBytes(new java.io.File(s.last().getAttachFileLocalPath()).toPath()))));
    }
}

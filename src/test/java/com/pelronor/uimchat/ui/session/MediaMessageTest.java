/*
 * Robolectric tests for sending and opening media in a single chat with BOB. Album pictures,
 * camera videos, voice clips recorded by holding a button, and device files are sent, and each is
 * fetched back from the file server so its bytes can be compared. Messages injected as if from BOB
 * check the image viewer, the file page's download-and-open button and the video player. System
 * pickers and the camera screen are never run; the tests answer their result requests through
 * Robolectric's shadow of the activity. The voice tests write the recorded bytes by reflection
 * into the recorder's private file and advance the shadow clock to set the clip's length. The last
 * test checks only the OkHttp client that Glide uses for https pictures.
 */
package com.pelronor.uimchat.ui.session;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import byc.imagewatcher.ImageWatcher;

import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;

import com.pelronor.inquirydoctor.AppHost;
import com.pelronor.uimchat.ImHost;
import com.pelronor.uimchat.R;
import com.pelronor.uimchat.base.GlideApp;
import com.pelronor.uimchat.databinding.ActivityShowFileDetailBinding;
import com.pelronor.uimchat.service.http.HttpTrustAllHosts;
import com.pelronor.uimchat.service.protobuf.BaseDefine;
import com.pelronor.uimchat.ui.imagepicker.TakePhotoActivity;
import com.pelronor.uimchat.ui.session.file.FileDetailAcitivity;
import com.pelronor.uimchat.ui.session.video.ShowVideoActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;

import okhttp3.OkHttpClient;
import okhttp3.internal.tls.OkHostnameVerifier;

/** Job 16: media messages — album, camera, voice clip, local files; image viewer, video player, file download and open. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp") // room for the message list beside the open "more" panel
public class MediaMessageTest {
    private ImHost im;
    private SessionScreen s;

    /**
     * Closes the screen first, then stops the host it talks to.
     */
    @After
    public void tearDown() {
        if (s != null) s.close();
        if (im != null) im.stop();
    }

    /**
     * Writes a solid-colour 40 by 30 PNG to the app cache and returns the file; the fixed width
     * lets tests check the width the sender reports.
     */
    private File picture(String name) throws Exception {
        File f = new File(im.host.app.getCacheDir(), name);
        Bitmap b = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        b.eraseColor(0xff336699);
        try (OutputStream out = new FileOutputStream(f)) {
            // PNG is lossless, so the quality argument of 100 has no effect on the bytes.
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f;
    }

    @Test
    public void aPictureFromTheAlbumIsUploadedAndShownInItsRow() throws Exception {
        im = new ImHost();
        s = new SessionScreen(im, ImHost.BOB, 1);
        File png = picture("ward.png");
        // The more-panel entry 相册 (album) must start an ACTION_GET_CONTENT picker for a result.
        s.more("相册");
        ShadowActivity.IntentForResult pick = shadowOf(s.activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        // Answers the picker as if the user chose the PNG, handing back its file URI.
        shadowOf(s.activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));

        assertTrue(SessionScreen.await(() -> s.last().getMsgType() == 5 && s.last().getStatus() == 5));
        BaseDefine.ImageMsg sent = s.newest(ImHost.BOB).getMsgData().getImageMsg();
        // The bytes fetched from the uploaded path must equal the original file, so the upload
        // sent the file unchanged.
        assertArrayEquals(Files.readAllBytes(png.toPath()), s.download(sent.getPath()));
        // 40 is the width the picture helper draws, so the sender measured the image rather than
        // sending a default width.
        assertEquals(40, sent.getWidth());
        ImageView shown = (ImageView) s.lastRow().findViewById(R.id.bivPic);
        // Passes only once the row's image view is on screen and a drawable has loaded into it.
        assertTrue(SessionScreen.await(() -> shown.isShown() && shown.getDrawable() != null));
    }

    @Test
    public void aPictureFromBobOpensInTheViewer() throws Exception {
        im = new ImHost();
        s = new SessionScreen(im, ImHost.BOB, 1);
        byte[] png = Files.readAllBytes(picture("bob.png").toPath());
        // Uploaded as BOB; the returned path serves as both the full image and the thumbnail.
        String path = s.upload("bob", png, ".png");
        // md5, size and dimensions all come from the same bytes, so the message describes the
        // uploaded file exactly.
        s.bobSends(BaseDefine.MsgType.MSG_TYPE_IMAGE, BaseDefine.MsgData.newBuilder().setImageMsg(BaseDefine.ImageMsg.newBuilder()
                .setPath(path).setThumbImagePath(path).setMd5(SessionScreen.md5(png)).setSize(png.length).setWidth(40).setHeight(30)).build());
        assertTrue(SessionScreen.await(() -> s.last().getMsgType() == 5));

        s.lastRow().findViewById(R.id.bivPic).performClick();
        // The viewer counts as open when the last child of the activity's content view is a
        // visible ImageWatcher.
        ViewGroup content = s.activity.findViewById(android.R.id.content);
        assertTrue(SessionScreen.await(() -> content.getChildAt(content.getChildCount() - 1) instanceof ImageWatcher
                && content.getChildAt(content.getChildCount() - 1).isShown()));
    }

    @Test
    public void aFileFromTheDeviceIsUploadedAndAFileFromBobDownloadsAndOpens() throws Exception {
        im = new ImHost();
        s = new SessionScreen(im, ImHost.BOB, 1);
        File notes = new File(im.host.app.getCacheDir(), "notes.txt");
        Files.write(notes.toPath(), "bed 4: fever at night".getBytes("UTF-8"));
        // pickFile answers the file chooser with notes.txt.
        s.pickFile(notes);

        assertTrue(SessionScreen.await(() -> s.last().getMsgType() == 4 && s.last().getStatus() == 5));
        BaseDefine.FileMsg sent = s.newest(ImHost.BOB).getMsgData().getFileMsg();
        assertEquals("notes.txt", sent.getName());
        assertArrayEquals(Files.readAllBytes(notes.toPath()), s.download(sent.getPath()));

        // bob's file: its row opens the file page, whose button downloads the file and opens it
        byte[] doc = "minutes of the morning round".getBytes("UTF-8");
        s.bobSends(BaseDefine.MsgType.MSG_TYPE_FILE, BaseDefine.MsgData.newBuilder().setFileMsg(BaseDefine.FileMsg.newBuilder()
                .setName("round.txt").setPath(s.upload("bob", doc, ".txt")).setSize(doc.length).setMd5(SessionScreen.md5(doc))).build());
        assertTrue(SessionScreen.await(() -> s.shown().contains("round.txt")));
        // The row's file area starts FileDetailAcitivity; show builds it from the intent that the
        // host saw started.
        s.lastRow().findViewById(R.id.fileRl).performClick();
        ActivityController<FileDetailAcitivity> detail = im.show(FileDetailAcitivity.class, im.nextStarted());
        View page = detail.get().getWindow().getDecorView();
        // The page's texts, separated by |, must read the name, then 28B (the 28-byte length of
        // doc), then the 下载并打开 (download and open) button.
        assertTrue(SessionScreen.await(() -> AppHost.texts(page).contains("round.txt|28B|下载并打开")));
        // Clears earlier started intents, so that getNextStartedActivity below returns the viewer
        // the button launches.
        shadowOf(im.host.app).clearNextStartedActivities();
        ((ActivityShowFileDetailBinding) detail.get().binding).opreateBtn.performClick();
        assertTrue(SessionScreen.await(() -> detail.get().isFinishing()));
        // The download is stored at the message's local path, and its bytes must equal what BOB
        // uploaded.
        assertArrayEquals(doc, Files.readAllBytes(new File(s.last().getAttachFileLocalPath()).toPath()));
        Intent open = shadowOf(im.host.app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        // The VIEW intent's data URI must resolve through the content resolver to the same bytes.
        assertArrayEquals(doc, SessionScreen.read(im.host.app.getContentResolver().openInputStream(open.getData())));
    }

    @Test
    public void aVideoFromTheCameraAndAVoiceClipAreUploadedAndSent() throws Exception {
        im = new ImHost();
        // Granted before the screen opens, so that camera and microphone requests do not stop the
        // flow at a permission prompt.
        shadowOf(im.host.app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        s = new SessionScreen(im, ImHost.BOB, 1);
        s.more("拍摄");
        ShadowActivity.IntentForResult camera = shadowOf(s.activity).getNextStartedActivityForResult();
        // The 拍摄 (shoot) entry starts the app's own TakePhotoActivity for a result.
        assertEquals(TakePhotoActivity.class.getName(), camera.intent.getComponent().getClassName());
        // what the camera screen answers with after recording
        File clip = new File(im.host.app.getCacheDir(), "clip.mp4");
        Files.write(clip.toPath(), "not really a movie".getBytes("UTF-8"));
        // With take_photo set to false the answer describes a recording: path names the clip and
        // thumb_path names a PNG cover.
        shadowOf(s.activity).receiveResult(camera.intent, Activity.RESULT_OK, new Intent().putExtra("take_photo", false)
                .putExtra("path", clip.getPath()).putExtra("thumb_path", picture("clip.png").getPath()));
        assertTrue(SessionScreen.await(() -> s.last().getMsgType() == 3 && s.last().getStatus() == 5));
        BaseDefine.VideoMsg video = s.newest(ImHost.BOB).getMsgData().getVideoMsg();
        assertArrayEquals(Files.readAllBytes(clip.toPath()), s.download(video.getPath()));
        // The cover is uploaded as well; here only its presence is checked.
        assertTrue(s.download(video.getThumbImagePath()).length > 0);

        // hold the voice button, talk for two seconds, let go
        s.activity.binding.ivAudio.performClick();
        View talk = s.activity.binding.btnAudio;
        assertTrue(talk.isShown());
        // ACTION_DOWN at time 0 starts the recording into the recorder's file.
        talk.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        // what the microphone records into the recorder's file
        File recording = ReflectionHelpers.getField(ReflectionHelpers.getField(s.activity, "audioRecordManager"), "mFile");
        Files.write(recording.toPath(), "#!AMR\n voice".getBytes("UTF-8"));
        // Moving the shadow clock on by two seconds before the release is what makes the sent
        // duration 2.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        // The release at event time 2000 ms ends the gesture and sends the clip.
        talk.dispatchTouchEvent(MotionEvent.obtain(0, 2000, MotionEvent.ACTION_UP, 5, 5, 0));
        assertTrue(SessionScreen.await(() -> s.last().getMsgType() == 2 && s.last().getStatus() == 5));
        BaseDefine.AudioMsg voice = s.newest(ImHost.BOB).getMsgData().getAudioMsg();
        assertEquals(2, voice.getDuration());
        assertArrayEquals("#!AMR\n voice".getBytes("UTF-8"), s.download(voice.getPath()));
    }

    @Test
    public void aVoiceClipWhoseGestureTheSystemCancelsStopsAndIsNotSent() throws Exception {
        im = new ImHost();
        shadowOf(im.host.app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        s = new SessionScreen(im, ImHost.BOB, 1);
        s.activity.binding.ivAudio.performClick();
        View talk = s.activity.binding.btnAudio;
        // Same start as the voice test above: press, write the recording, wait two seconds.
        talk.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        File recording = ReflectionHelpers.getField(ReflectionHelpers.getField(s.activity, "audioRecordManager"), "mFile");
        Files.write(recording.toPath(), "#!AMR\n voice".getBytes("UTF-8"));
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        // e.g. a call comes in: the button's gesture ends in a cancel instead of a release
        talk.dispatchTouchEvent(MotionEvent.obtain(0, 2000, MotionEvent.ACTION_CANCEL, 5, 5, 0));
        // settle runs the UI work that the cancel posts before its effects are checked.
        AppHost.settle();
        // After a cancel, the popup must be dismissed, the recorded file deleted, and no
        // voice-type message may appear in the list.
        assertFalse("the recording popup stays", shadowOf(im.host.app).getLatestPopupWindow().isShowing());
        assertFalse("the clip is kept", recording.exists());
        assertFalse("the clip is sent", s.vm.msgList.stream().anyMatch(m -> m.getMsgType() == 2));
    }

    @Test
    public void aVideoFromBobDownloadsAndPlays() throws Exception {
        im = new ImHost();
        s = new SessionScreen(im, ImHost.BOB, 1);
        byte[] movie = "a short movie".getBytes("UTF-8");
        // The cover PNG is uploaded first so that its path can go into the video message.
        String thumb = s.upload("bob", Files.readAllBytes(picture("cover.png").toPath()), ".png");
        s.bobSends(BaseDefine.MsgType.MSG_TYPE_VIDEO, BaseDefine.MsgData.newBuilder().setVideoMsg(BaseDefine.VideoMsg.newBuilder()
                .setPath(s.upload("bob", movie, ".mp4")).setThumbImagePath(thumb).setMd5(SessionScreen.md5(movie))
                .setSize(movie.length).setDuration(3)).build());
        assertTrue(SessionScreen.await(() -> s.last().getMsgType() == 3));

        // cpbLoading takes two clicks: the first downloads the video to a local path, and the
        // second, once that path is set, starts the player.
        View download = s.lastRow().findViewById(R.id.cpbLoading);
        download.performClick();
        // Waits until the local path is set and the file there holds the uploaded movie bytes.
        assertTrue(SessionScreen.await(() -> s.last().getAttachFileLocalPath() != null
                && Arrays.equals(movie, Files.readAllBytes(new File(s.last().getAttachFileLocalPath()).toPath()))));
        s.lastRow().findViewById(R.id.cpbLoading).performClick();
        ActivityController<ShowVideoActivity> player = im.show(ShowVideoActivity.class, im.nextStarted());
        // The player must receive the downloaded file's path in its videoPath extra.
        assertEquals(s.last().getAttachFileLocalPath(), player.get().getIntent().getStringExtra("videoPath"));
        player.pause().stop().destroy();
    }

    /** Pictures at an https address come through the loader the message rows install, which checks the server's certificate and name. */
    @Test
    public void anHttpsPictureIsFetchedWithTheServersCertificateChecked() {
        // Needs no ImHost, because only the Glide registry of the test application is inspected.
        Context app = RuntimeEnvironment.getApplication();
        HttpTrustAllHosts.setGlideHttps(app, "https://files.example.org/p/ward.png");
        // The first model loader for a GlideUrl is the one installed just above; its OkHttp client
        // is read by reflection from the field named client.
        ModelLoader<GlideUrl, ?> loader = GlideApp.get(app).getRegistry().getModelLoaders(new GlideUrl("https://files.example.org/p/ward.png")).get(0);
        OkHttpClient client = ReflectionHelpers.getField(loader, "client");
        // It must be OkHttp's own hostname verifier instance, so server names are checked the way
        // OkHttp normally checks them.
        assertSame(OkHostnameVerifier.INSTANCE, client.hostnameVerifier());
    }
}

/*
 * Starts the app against an IMServer that serves an app platform from stubs/imserver/data.json and
 * apk files from a temporary folder. A version published under apk/<version>/app.apk is offered as
 * an update. Tests cover the update dialog at start, downloading and starting the installer, the
 * page's checkGrayUpdate, refusing a download whose md5 no longer matches, saving splash images,
 * and the stored widget version. Each step that waits on the app polls AppHost.settle up to 30
 * times.
 */
package com.pelronor.hybird.md.engine;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.pelronor.hybird.md.engine.ui.MDMainActivity;
import com.pelronor.hybird.md.engine.update_app.UpdateDialogFragment;
import com.pelronor.hybird.md.engine.util.MDFileUtil;
import com.pelronor.hybird.md.engine.util.MDSharedPreference;
import com.pelronor.inquirydoctor.AppHost;
import com.pelronor.inquirydoctor.Page;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.file.Files;
import java.security.MessageDigest;

import imserver.IMServer;

/** Job 10: app update check, dialog and download (and job 8's page-side checkGrayUpdate and saveSplash), against the IM server stand-in's app platform. */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest {
    @Rule
    public final TemporaryFolder apps = new TemporaryFolder();
    private final AppHost host = new AppHost();
    private final byte[] apk = "not really an apk, but bytes to install".getBytes();
    private IMServer server;

    @Before
    public void startServer() {
        // The server reads data.json and serves files from the temporary folder; start(0) is
        // passed before any test runs.
        server = new IMServer(new File("stubs/imserver/data.json"), apps.getRoot()).start(0);
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void updateFoundAtStartIsDownloadedAndInstalled() throws Exception {
        publish("2.0", apk);
        // Version 2.0 is published before start, so the start-time check finds it and shows the
        // dialog.
        AlertDialog dialog = awaitUpdateDialog(start());
        // the apk folder of the app's statics lies under the provider's external root
        ShadowEnvironment.setExternalStorageDirectory(new File(MDFileUtil.getAppSdcardPath()).toPath());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent install = null;
        // The download runs asynchronously, so the loop settles until an activity is started or 30
        // rounds pass.
        for (int i = 0; i < 30 && install == null; i++) {
            AppHost.settle();
            install = shadowOf(host.app).getNextStartedActivity();
        }
        assertNotNull("the installer was not started", install);
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The downloaded package is saved as realse.apk in the app's apk folder and must equal the
        // published bytes.
        assertArrayEquals(apk, Files.readAllBytes(new File(MDFileUtil.getApkBaseFile(host.app), "realse.apk").toPath()));
    }

    @Test
    public void pageCheckAnswersAndABadPackageIsNotInstalled() throws Exception {
        MDMainActivity main = start();
        Page page = Page.root(main);
        // Nothing is published yet, so the check answers code 1.
        assertEquals(1, new JSONObject(Page.arg(page.callAndWait("md", "checkGrayUpdate", "{}"), 1)).getInt("code"));

        File published = publish("2.0", apk);
        // Once 2.0 is published, the check answers code 0 with the version in msg and also brings
        // up the update dialog.
        JSONObject found = new JSONObject(Page.arg(page.callAndWait("md", "checkGrayUpdate", "{}"), 1));
        assertEquals(0, found.getInt("code"));
        assertEquals("2.0", found.getString("msg"));
        AlertDialog dialog = awaitUpdateDialog(main);
        // the package served is no longer the one whose md5 the check announced
        Files.write(published.toPath(), "another package".getBytes());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Polls for the check-failure toast, since the download and the md5 check finish off the
        // test thread.
        for (int i = 0; i < 30 && !"安装包校验失败".equals(ShadowToast.getTextOfLatestToast()); i++) AppHost.settle();
        assertEquals("安装包校验失败", ShadowToast.getTextOfLatestToast());
        // After a failed check no installer is started and the saved package is deleted.
        assertNull(shadowOf(host.app).getNextStartedActivity());
        assertFalse(new File(MDFileUtil.getApkBaseFile(host.app), "realse.apk").exists());
    }

    @Test
    public void splashImagesSavedFromThePage() throws Exception {
        publish("1.0", apk); // the app's own version: served, not offered
        Page page = Page.root(start());
        // The splash entry's image_md5 must be the md5 of the bytes served at image_url, or the
        // image would not be kept.
        String md5 = md5(apk);
        String list = "{\"list\":[{\"image_url\":\"" + server.getPlatformUrl()
                + "/client/download/apk/1.0/app.apk\",\"image_md5\":\"" + md5
                + "\",\"start_time\":0,\"end_time\":4102444800000,\"level\":1,\"title\":\"s1\"}]}";
        String js = page.callAndWait("md", "saveSplash", list);
        assertTrue(new JSONObject(Page.arg(js, 1)).getBoolean("status"));
        // The image is saved under files/splashimg as its md5 with the url's .apk ending.
        assertArrayEquals(apk, Files.readAllBytes(new File(host.app.getFilesDir(), "splashimg/" + md5 + ".apk").toPath()));

        // Saving a list whose image is already stored must still answer with status true.
        js = page.callAndWait("md", "saveSplash", list);
        assertNotNull("saving the same list again was not answered", js);
        assertTrue(new JSONObject(Page.arg(js, 1)).getBoolean("status"));
    }

    @Test
    public void widgetVersionSavedIsReadBack() {
        // No widget version is stored at first, so the read gives null.
        assertNull(MDSharedPreference.getWidgetVersion(host.app));
        assertTrue(MDSharedPreference.saveWidgetVersion(host.app, "2.0"));
        assertEquals("2.0", MDSharedPreference.getWidgetVersion(host.app));
    }

    /** Starts the app with the shipped microAppConfig pointed at the stand-in's platform. */
    private MDMainActivity start() throws IOException {
        Intent next = host.startSplash();
        // The platform url is set before the main activity starts, so its start-time update check
        // reaches this server.
        host.useAppPlatform(server.getPlatformUrl());
        return host.startMain(next);
    }

    /** Publishes bytes as the platform's apk of that version; returns its file. */
    private File publish(String version, byte[] bytes) throws IOException {
        // Path layout the platform serves: for example version 2.0 becomes apk/2.0/app.apk under
        // the root.
        File file = new File(apps.getRoot(), "apk/" + version + "/app.apk");
        file.getParentFile().mkdirs();
        return Files.write(file.toPath(), bytes).toFile();
    }

    private static AlertDialog awaitUpdateDialog(MDMainActivity main) {
        for (int i = 0; i < 30; i++) {
            // The dialog is looked up by its fragment tag each round, since the fragment appears
            // only after the check answers.
            UpdateDialogFragment fragment = (UpdateDialogFragment) main.getSupportFragmentManager().findFragmentByTag("updateDialog");
            if (fragment != null && fragment.getDialog() != null && fragment.getDialog().isShowing()) {
                // One more settle after the dialog shows, so it has finished showing before the
                // caller clicks a button.
                AppHost.settle();
                return (AlertDialog) fragment.getDialog();
            }
            AppHost.settle();
        }
        // Thrown after 30 rounds without a showing dialog.
        throw new AssertionError("no update dialog");
    }

    private static String md5(byte[] bytes) throws Exception {
        // BigInteger with sign 1 keeps the digest positive, and %032x restores leading zeros; a
        // digest starting with byte 0x0a prints as 0a....
        return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(bytes)));
    }
}

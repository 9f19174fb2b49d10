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
import com.pelronor.inquirydoctor.AppHost;
import com.pelronor.inquirydoctor.Page;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.security.MessageDigest;

/** Job 10: app update check, dialog and download (and job 8's page-side checkGrayUpdate and saveSplash). */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest {
    private final AppHost host = new AppHost();
    private final byte[] apk = "not really an apk, but bytes to install".getBytes();
    private HttpServer server;
    private String base;
    private volatile String verify = "{}";
    private volatile String verifyQuery;

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/client/app/verify", ex -> {
            verifyQuery = ex.getRequestURI().getRawQuery();
            send(ex, verify.getBytes("UTF-8"));
        });
        server.createContext("/app.apk", ex -> send(ex, apk));
        server.createContext("/s.png", ex -> send(ex, apk));
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stop() throws Exception {
        server.stop(0);
        host.setMicroAppConfig(null);
    }

    @Test
    public void updateFoundAtStartIsDownloadedAndInstalled() throws Exception {
        Intent next = host.startSplash();
        host.setMicroAppConfig("{\"url\":\"" + base + "\",\"update\":true,\"android\":{\"channel\":\"c1\"}}");
        // the unpacked pages, where this test's own files folder is (the app keeps the first test's in statics)
        new File(host.app.getFilesDir(), "widget_main/widget").mkdirs();
        verify = offer(md5(apk));
        MDMainActivity main = host.startMain(next);

        AlertDialog dialog = awaitUpdateDialog(main);
        assertTrue(verifyQuery, verifyQuery.contains("channel=c1") && verifyQuery.contains("version=1.0"));
        // the apk folder of the app's statics lies under the provider's external root
        ShadowEnvironment.setExternalStorageDirectory(new File(MDFileUtil.getAppSdcardPath()).toPath());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent install = null;
        for (int i = 0; i < 30 && install == null; i++) {
            AppHost.settle();
            install = shadowOf(host.app).getNextStartedActivity();
        }
        assertNotNull("the installer was not started", install);
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertArrayEquals(apk, Files.readAllBytes(new File(MDFileUtil.getApkBaseFile(host.app), "realse.apk").toPath()));
    }

    @Test
    public void pageCheckAnswersAndABadPackageIsNotInstalled() throws Exception {
        MDMainActivity main = host.start();
        Page page = Page.root(main);
        assertEquals(-1, new JSONObject(Page.arg(page.callAndWait("md", "checkGrayUpdate", "{}"), 1)).getInt("code"));

        host.setMicroAppConfig("{\"url\":\"" + base + "\",\"update\":true,\"android\":{\"channel\":\"c1\"}}");
        verify = "{\"success\":true,\"data\":{\"canUpdate\":false,\"version\":\"1.0\"}}";
        assertEquals(1, new JSONObject(Page.arg(page.callAndWait("md", "checkGrayUpdate", "{\"uid\":\"u7\"}"), 1)).getInt("code"));
        assertTrue(verifyQuery.contains("uid=u7"));

        verify = offer("0123456789abcdef0123456789abcdef");
        JSONObject found = new JSONObject(Page.arg(page.callAndWait("md", "checkGrayUpdate", "{}"), 1));
        assertEquals(0, found.getInt("code"));
        assertEquals("2.0", found.getString("msg"));
        awaitUpdateDialog(main).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        for (int i = 0; i < 30 && !"安装包校验失败".equals(ShadowToast.getTextOfLatestToast()); i++) AppHost.settle();
        assertEquals("安装包校验失败", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(host.app).getNextStartedActivity());
        assertFalse(new File(MDFileUtil.getApkBaseFile(host.app), "realse.apk").exists());
    }

    @Test
    public void splashImagesSavedFromThePage() throws Exception {
        Page page = Page.root(host.start());
        String md5 = md5(apk);
        String js = page.callAndWait("md", "saveSplash", "{\"list\":[{\"image_url\":\"" + base + "/s.png\",\"image_md5\":\"" + md5
                + "\",\"start_time\":0,\"end_time\":4102444800000,\"level\":1,\"title\":\"s1\"}]}");
        assertTrue(new JSONObject(Page.arg(js, 1)).getBoolean("status"));
        assertArrayEquals(apk, Files.readAllBytes(new File(host.app.getFilesDir(), "splashimg/" + md5 + ".png").toPath()));
    }

    private String offer(String md5) {
        return "{\"success\":true,\"data\":{\"canUpdate\":true,\"version\":\"2.0\",\"downloadUrl\":\"" + base
                + "/app.apk\",\"update_title\":\"新版本\",\"message\":\"修复问题\",\"isForce\":false,\"md5\":\"" + md5 + "\"}}";
    }

    private static AlertDialog awaitUpdateDialog(MDMainActivity main) {
        for (int i = 0; i < 30; i++) {
            UpdateDialogFragment fragment = (UpdateDialogFragment) main.getSupportFragmentManager().findFragmentByTag("updateDialog");
            if (fragment != null && fragment.getDialog() != null && fragment.getDialog().isShowing()) {
                AppHost.settle();
                return (AlertDialog) fragment.getDialog();
            }
            AppHost.settle();
        }
        throw new AssertionError("no update dialog");
    }

    private static String md5(byte[] bytes) throws Exception {
        return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(bytes)));
    }

    private static void send(HttpExchange ex, byte[] body) throws java.io.IOException {
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}

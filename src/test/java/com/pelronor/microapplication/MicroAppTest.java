package com.pelronor.microapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Base64;

import com.pelronor.hybird.md.engine.ui.MDMainActivity;
import com.pelronor.hybird.md.engine.ui.mob.MobActivity;
import com.pelronor.hybird.md.engine.window.MDWindow;
import com.pelronor.inquirydoctor.AppHost;
import com.pelronor.inquirydoctor.Page;
import com.pelronor.microapplication.utils.RsaUtil;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** Job 9: micro-app packages checked, downloaded, verified and unpacked; md.openMApp opens one in MobActivity. */
@RunWith(RobolectricTestRunner.class)
public class MicroAppTest {
    private static KeyPair keys;
    private static KeyPair otherKeys;
    private final AppHost host = new AppHost();
    private final Map<String, byte[]> files = new HashMap<>();
    private HttpServer server;
    private String base;
    private ActivityController<MobActivity> mob;

    @BeforeClass
    public static void makeKeys() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        keys = generator.generateKeyPair();
        otherKeys = generator.generateKeyPair();
    }

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            byte[] body = files.get(ex.getRequestURI().getPath());
            send(ex, body == null ? 404 : 200, body == null ? new byte[0] : body);
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        files.put("/client/app/verify", "{\"success\":true,\"data\":{\"canUpdate\":false}}".getBytes());
    }

    @After
    public void stop() throws Exception {
        if (mob != null) mob.pause().stop().destroy();
        server.stop(0);
        host.setMicroAppConfig(null);
    }

    @Test
    public void mainPagesUpdatedAtStartAndMicroAppOpenedFromThePage() throws Exception {
        offer("/client/widget/verify", "main", "1.0.1", "/main.zip", signedZip(keys, "main page"));
        MDMainActivity main = startWithMicroApps();
        File mainPage = new File(host.app.getFilesDir(), "widget_main/1.0.1/widget/index.html");
        for (int i = 0; i < 20 && !mainPage.exists(); i++) AppHost.settle();
        assertEquals("main page", new String(java.nio.file.Files.readAllBytes(mainPage.toPath()), "UTF-8"));

        offer("/client/applet/verify", "app1", "1.0.1", "/app1.zip", signedZip(keys, "micro app"));
        Page root = Page.root(main);
        String opened = root.start("md", "openMApp", "{\"identifier\":\"app1\",\"name\":\"应用一\",\"type\":0}");
        MDWindow window = openMob(shadowOf(host.app).getNextStartedActivity(), "mobapp1");
        assertNotNull("the micro-app's window did not open", window);
        assertTrue(new File(host.app.getFilesDir(), "swgt/app1/1.0.1/widget/index.html").isFile());
        assertTrue(window.getMainWebview().getUrl(), window.getMainWebview().getUrl().endsWith("swgt/app1/1.0.1/widget/index.html"));

        new Page(window.getMainWebview()).call("md", "setAppResult", "{\"paid\":true}");
        assertTrue(new JSONObject(root.awaitAnswer(opened, "paid")).getBoolean("paid"));
    }

    @Test
    public void packagesWithAForeignSignatureAreNotUnpacked() throws Exception {
        MDMainActivity main = startWithMicroApps();
        Page root = Page.root(main);

        offer("/client/widget/verify", "main", "1.0.2", "/main.zip", signedZip(otherKeys, "forged page"));
        assertTrue(new JSONObject(Page.arg(root.callAndWait("md", "checkMainWidgetUpdate", "{}"), 1)).getBoolean("status"));
        for (int i = 0; i < 5; i++) AppHost.settle();
        assertFalse(new File(host.app.getFilesDir(), "widget_main/1.0.2").exists());

        offer("/client/applet/verify", "app2", "1.0.1", "/app2.zip", signedZip(otherKeys, "forged app"));
        root.call("md", "openMApp", "{\"identifier\":\"app2\",\"name\":\"应用二\",\"type\":0}");
        openMob(shadowOf(host.app).getNextStartedActivity(), null);
        assertEquals("加载失败", ShadowToast.getTextOfLatestToast());
        assertFalse(new File(host.app.getFilesDir(), "swgt/app2/1.0.1").exists());
        assertEquals(0, new File(host.app.getFilesDir(), "download").list().length);
    }

    /** Starts the app with a micro-app config whose public key is the test key. */
    private MDMainActivity startWithMicroApps() throws Exception {
        Intent next = host.startSplash();
        host.setMicroAppConfig("{\"url\":\"" + base + "\",\"update\":true,\"android\":{\"channel\":\"c1\",\"publicKey\":\""
                + Base64.encodeToString(keys.getPublic().getEncoded(), Base64.NO_WRAP) + "\"}}");
        // the unpacked pages, where this test's own files folder is (the app keeps the first test's in statics)
        new File(host.app.getFilesDir(), "widget_main/widget").mkdirs();
        ConnectivityManager connectivity = (ConnectivityManager) host.app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        return host.startMain(next);
    }

    /** Starts MobActivity with the intent md.openMApp gave and waits for the named window (null: just settles). */
    private MDWindow openMob(Intent intent, String window) {
        assertEquals(MobActivity.class.getName(), intent.getComponent().getClassName());
        mob = Robolectric.buildActivity(MobActivity.class, intent).setup();
        for (int i = 0; i < 20; i++) {
            AppHost.settle();
            MDWindow found = window == null ? null : mob.get().getMdFragmentManager().findWindowFragment(window);
            if (found != null && found.getMainWebview() != null) return found;
        }
        return null;
    }

    private void offer(String verifyPath, String id, String version, String zipPath, byte[] zip) {
        files.put(verifyPath, ("{\"success\":true,\"data\":{\"appletId\":\"" + id + "\",\"version\":\"" + version
                + "\",\"downloadUrl\":\"" + base + zipPath + "\",\"updateMode\":1,\"loadType\":1}}").getBytes());
        files.put(zipPath, zip);
    }

    /**
     * A package as the code checks it (ZipVerify): the zip's comment is RsaUtil.sign of the MD5 of
     * every byte before the comment length.
     */
    private static byte[] signedZip(KeyPair signer, String page) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("widget/config.json"));
            zip.write("{\"defaultSrc\":\"index.html\"}".getBytes("UTF-8"));
            zip.putNextEntry(new ZipEntry("widget/index.html"));
            zip.write(page.getBytes("UTF-8"));
        }
        byte[] unsigned = Arrays.copyOf(bytes.toByteArray(), bytes.size() - 2);
        String md5 = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(unsigned)));
        byte[] signature = RsaUtil.sign(md5, Base64.encodeToString(signer.getPrivate().getEncoded(), Base64.NO_WRAP)).getBytes("UTF-8");
        ByteArrayOutputStream signed = new ByteArrayOutputStream();
        signed.write(unsigned);
        signed.write(signature.length & 0xff);
        signed.write(signature.length >> 8);
        signed.write(signature);
        return signed.toByteArray();
    }

    private static void send(HttpExchange ex, int code, byte[] body) throws java.io.IOException {
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}

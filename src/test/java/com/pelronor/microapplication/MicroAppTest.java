/*
 * Tests micro-app packages served by the app platform of a local IMServer. Each test copies
 * stubs/imserver/apps into a temporary folder and serves it, may publish main pages 1.0.1 there,
 * and starts the app through splash and main with the platform URL and possibly a replaced public
 * key. md.openMApp on the root page leaves a MobActivity intent on the application, which openMob
 * picks up and starts. After every test, the MobActivity and the server are shut down so neither
 * carries into the next test.
 */
package com.pelronor.microapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.util.Base64;

import com.google.gson.JsonObject;
import com.pelronor.hybird.md.engine.ui.MDMainActivity;
import com.pelronor.hybird.md.engine.ui.mob.MobActivity;
import com.pelronor.hybird.md.engine.util.MDConfigLoad;
import com.pelronor.hybird.md.engine.window.MDWindow;
import com.pelronor.inquirydoctor.AppHost;
import com.pelronor.inquirydoctor.Page;
import com.pelronor.uimchat.ImHost;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyPairGenerator;
import java.util.stream.Stream;

import imserver.IMServer;

/** Job 9: micro-app packages checked, downloaded, verified and unpacked from the app platform; md.openMApp opens one in MobActivity. */
@RunWith(RobolectricTestRunner.class)
public class MicroAppTest {
    /**
     * TemporaryFolder gives each test a fresh root, so pages published in one test never reach
     * another.
     */
    @Rule
    public final TemporaryFolder tmp = new TemporaryFolder();
    private final AppHost host = new AppHost();
    private IMServer server;
    private File apps;
    private ActivityController<MobActivity> mob;

    /**
     * Runs even after a failed test; either field can still be null when the test failed before
     * setting it or never needed it.
     */
    @After
    public void stop() throws Exception {
        if (mob != null) mob.pause().stop().destroy();
        if (server != null) server.stop();
    }

    @Test
    public void mainPagesUpdatedAtStartAndMicroAppOpenedFromThePage() throws Exception {
        String platform = startPlatform();
        publishMainPages();
        MDMainActivity main = start(platform, null);
        File mainPage = new File(host.app.getFilesDir(), "widget_main/1.0.1/widget/index.html");
        // The main pages are checked and fetched in the background after start, so the file is
        // polled instead of checked once.
        assertTrue("the main pages were not unpacked", ImHost.await(mainPage::isFile));
        assertEquals("main page", new String(Files.readAllBytes(mainPage.toPath()), "UTF-8"));

        Page root = Page.root(main);
        // start returns the callback id at once, because openMApp answers only after the micro-app
        // reports its result.
        String opened = root.start("md", "openMApp", "{\"identifier\":\"o3001\"}");
        openMob();
        MDWindow[] window = new MDWindow[1];
        // The one-element array lets the lambda hand the found window out to the lines below; its
        // name is "mob" followed by the identifier.
        assertTrue("the micro-app's window did not open", ImHost.await(() -> (window[0] = mob.get().getMdFragmentManager()
                .findWindowFragment("mobo3001")) != null && window[0].getMainWebview() != null));
        assertTrue(new File(host.app.getFilesDir(), "swgt/o3001/1.0.0/widget/index.html").isFile());
        String url = window[0].getMainWebview().getUrl();
        assertTrue(url, url.endsWith("swgt/o3001/1.0.0/widget/index.html"));

        new Page(window[0].getMainWebview()).call("md", "setAppResult", "{\"paid\":true}");
        // setAppResult in the micro-app's page answers the root page's pending openMApp callback,
        // so the data found there must hold "paid": true.
        assertTrue(new JSONObject(root.awaitAnswer(opened, "paid")).getBoolean("paid"));
    }

    @Test
    public void packagesWithAForeignSignatureAreNotUnpacked() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        // A newly generated RSA key matches no signature on the platform, so each downloaded
        // package must fail verification.
        String otherKey = Base64.encodeToString(generator.generateKeyPair().getPublic().getEncoded(), Base64.NO_WRAP);
        Page root = Page.root(start(startPlatform(), otherKey));

        publishMainPages();
        // Argument 1 of the answer script is the data; its status must be true although the checks
        // below require that nothing was unpacked.
        assertTrue(new JSONObject(Page.arg(root.callAndWait("md", "checkMainWidgetUpdate", "{}"), 1)).getBoolean("status"));
        root.call("md", "openMApp", "{\"identifier\":\"o3001\"}");
        openMob();
        assertTrue("no load failure shown", ImHost.await(() -> "加载失败".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(new File(host.app.getFilesDir(), "widget_main/1.0.1").exists());
        assertFalse(new File(host.app.getFilesDir(), "swgt/o3001").exists());
        // Rejected downloads must also be removed from the download directory.
        assertEquals(0, new File(host.app.getFilesDir(), "download").list().length);
    }

    @Test
    public void microAppFailsToLoadWithoutThePlatform() throws Exception {
        Page root = Page.root(start(null, null));
        String page = shadowOf(root.webview).getLastLoadedUrl();
        // With no platform the app keeps the main pages it ships with.
        assertTrue(page, page.endsWith("widget_main/widget/index.html"));

        root.call("md", "openMApp", "{\"identifier\":\"o3001\"}");
        openMob();
        assertTrue("no load failure shown", ImHost.await(() -> "加载失败".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(new File(host.app.getFilesDir(), "swgt/o3001").exists());
    }

    /** The IM server stand-in on a free port, its app platform publishing a copy of stubs/imserver/apps; returns the platform's url. */
    private String startPlatform() throws IOException {
        Path from = Paths.get("stubs/imserver/apps");
        apps = new File(tmp.getRoot(), "apps");
        try (Stream<Path> files = Files.walk(from)) {
            // Files.walk yields each directory before its contents, so Files.copy creates every
            // directory before the files in it; relativize keeps the layout under the new apps
            // folder.
            for (Path f : (Iterable<Path>) files::iterator) Files.copy(f, apps.toPath().resolve(from.relativize(f).toString()));
        }
        // Port 0 makes the server take a free port, so tests do not collide on a fixed one.
        server = new IMServer(new File("stubs/imserver/data.json"), apps).start(0);
        return server.getPlatformUrl();
    }

    /** Publishes main pages 1.0.1 on the platform. */
    private void publishMainPages() throws IOException {
        for (String[] f : new String[][]{{"config.json", "{\"defaultSrc\":\"index.html\"}"}, {"index.html", "main page"}}) {
            Path file = apps.toPath().resolve("main/1.0.1/widget/" + f[0]);
            Files.createDirectories(file.getParent());
            Files.write(file, f[1].getBytes("UTF-8"));
        }
    }

    /** Starts the app with the shipped microAppConfig, pointed at platform and its publicKey replaced where they are given. */
    private MDMainActivity start(String platform, String publicKey) throws Exception {
        Intent next = host.startSplash();
        if (publicKey != null) {
            // deepCopy keeps the loaded config object itself unchanged when the key is replaced in
            // the copy.
            JsonObject config = MDConfigLoad.loadConfigInfo(host.app).microAppConfig.deepCopy();
            config.getAsJsonObject("android").addProperty("publicKey", publicKey);
            // The config and platform are changed after the splash and before main starts, so the
            // main shell reads the changed values.
            host.setMicroAppConfig(config.toString());
        }
        if (platform != null) host.useAppPlatform(platform);
        return host.startMain(next);
    }

    /** Starts MobActivity with the intent md.openMApp gave. */
    private void openMob() {
        // getNextStartedActivity removes the intent it returns, so each openMob call needs its own
        // openMApp.
        Intent intent = shadowOf(host.app).getNextStartedActivity();
        assertEquals(MobActivity.class.getName(), intent.getComponent().getClassName());
        mob = Robolectric.buildActivity(MobActivity.class, intent).setup();
    }
}

/*
 * Checks the launcher path into the main shell. The first test requires the splash to start
 * MDMainActivity, which must have unpacked widget.zip under its files directory and loaded that
 * index.html in the main webview of the window named "root". The second test saves a splash entry
 * whose image URL has no file extension, leaves the main activity and starts the launcher again in
 * the same process, then requires a root webview that is not destroyed and has loaded the root
 * page.
 */
package com.pelronor.inquirydoctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.pelronor.hybird.md.engine.ui.MDMainActivity;
import com.pelronor.hybird.md.engine.webview.MDWebview;
import com.pelronor.hybird.md.engine.window.MDWindow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/** Job 1: the launcher hands over to the main shell, which loads the root page of config.json. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherOpensRootPageInRootWindow() {
        AppHost host = new AppHost();
        Intent next = host.startSplash();
        assertNotNull("SplashActivity started nothing", next);
        assertEquals(MDMainActivity.class.getName(), next.getComponent().getClassName());

        MDMainActivity main = host.startMain(next);
        File page = new File(main.getFilesDir(), "widget_main/widget/index.html");
        assertTrue("widget.zip was not unpacked", page.isFile());

        MDWindow root = main.getMdFragmentManager().findWindowFragment("root");
        assertNotNull("no root window", root);
        String url = shadowOf(root.getMainWebview()).getLastLoadedUrl();
        assertEquals("file://" + page.getAbsolutePath(), url);
    }

    @Test
    public void secondStartAfterLeavingLoadsTheRootPageDespiteASplashImageWithoutExtension() {
        AppHost host = new AppHost();
        // The splash entry goes through the page bridge as a page script would send it, so the
        // next start reads it the way the app stores it.
        Page.root(host.start()).call("md", "saveSplash",
                "{\"list\":[{\"image_url\":\"http://localhost/splash\",\"level\":1,\"start_time\":0,\"end_time\":4102444800}]}");
        // Pausing, stopping and destroying the main activity is leaving the app; the AppHost and
        // the process stay, so state kept from the first run carries into the second.
        host.main.pause().stop().destroy();

        // the launcher again, in the same process
        MDMainActivity main = host.start();
        MDWebview root = main.getMdFragmentManager().findWindowFragment("root").getMainWebview();
        // A webview left over from the destroyed first activity would still carry the isDestory
        // flag.
        assertFalse("the root window got a destroyed webview", root.isDestory);
        String url = shadowOf(root).getLastLoadedUrl();
        // Only the path suffix is compared, since the files directory prefix is not rebuilt here.
        assertTrue("root page not loaded: " + url, url != null && url.endsWith("widget_main/widget/index.html"));
    }
}

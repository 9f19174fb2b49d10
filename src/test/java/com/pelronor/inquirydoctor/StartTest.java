package com.pelronor.inquirydoctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.pelronor.hybird.md.engine.ui.MDMainActivity;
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
}

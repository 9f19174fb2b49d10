package com.pelronor.hybird.md.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.pelronor.inquirydoctor.AppHost;
import com.pelronor.inquirydoctor.Page;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 2: a page's call reaches module "md" by name and its answer comes back to the page. */
@RunWith(RobolectricTestRunner.class)
public class BridgeTest {

    @Test
    public void prefsSetThenReadBackThroughTheBridge() {
        Page page = Page.root(new AppHost().start());
        String js = page.callAndWait("md", "setPrefs", "{\"key\":\"k1\",\"value\":\"v1\"}");
        assertNotNull("setPrefs did not answer the page", js);
        assertEquals("v1", page.call("md", "getPrefs", "{\"key\":\"k1\"}"));
    }
}

/*
 * Drives pages of a started app host through the bridge, calling module "md" by name and checking
 * each answer. Every test starts a fresh host and takes its root page. call returns a direct
 * answer, while callAndWait, start and awaitAnswer wait for the script the bridge later runs in
 * the page's web view. The tests cover a preference write read back, which methods answer at once
 * from a thread other than the main one, and how unknown names and a failing method are handled.
 */
package com.pelronor.hybird.md.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.pelronor.inquirydoctor.AppHost;
import com.pelronor.inquirydoctor.Page;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Job 2: a page's call reaches module "md" by name and its answer comes back to the page; the dispatch rules. */
@RunWith(RobolectricTestRunner.class)
public class BridgeTest {

    @Test
    public void prefsSetThenReadBackThroughTheBridge() {
        Page page = Page.root(new AppHost().start());
        // setPrefs is awaited, so its write has finished before getPrefs reads key k1 back.
        String js = page.callAndWait("md", "setPrefs", "{\"key\":\"k1\",\"value\":\"v1\"}");
        assertNotNull("setPrefs did not answer the page", js);
        assertEquals("v1", page.call("md", "getPrefs", "{\"key\":\"k1\"}"));
    }

    @Test
    public void fromTheScriptThreadOnlySynchronousMethodsAnswerAtOnceTheOthersRunOnTheMainThread() throws Exception {
        final Page page = Page.root(new AppHost().start());
        page.call("md", "setPrefs", "{\"key\":\"k2\",\"value\":\"v2\"}");
        // A two-slot array lets the anonymous Runnable hand both answers back, and join makes them
        // visible to the test thread.
        final String[] returned = new String[2];
        Thread scriptThread = new Thread(new Runnable() {
            @Override
            public void run() {
                returned[0] = page.call("md", "getPrefs", "{\"key\":\"k2\"}");
                returned[1] = page.call("md", "toast", "{\"msg\":\"later\"}");
            }
        });
        scriptThread.start();
        scriptThread.join();
        assertEquals("v2", returned[0]);
        // From the script thread the toast call answers null at once. Its toast appears only after
        // settle lets the queued main-thread work run.
        assertNull(returned[1]);
        assertNull("the toast ran off the main thread", ShadowToast.getTextOfLatestToast());
        AppHost.settle();
        assertEquals("later", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void unknownModuleOrMethodIsIgnoredAndAFailingMethodAnswersAnError() {
        Page page = Page.root(new AppHost().start());
        // An unknown module or method answers null, and after settle no script has been evaluated
        // in the page.
        assertNull(page.call("nosuch", "toast", "{}"));
        assertNull(page.call("md", "nosuch", "{}"));
        AppHost.settle();
        assertNull("an unknown name was answered", shadowOf(page.webview).getLastEvaluatedJavascript());

        // A JSON array where toast expects an object makes the method fail, yet the page still
        // gets an answer whose status is false.
        String id = page.start("md", "toast", "[\"not an object\"]");
        String error = page.awaitAnswer(id, "status");
        assertNotNull("the failing call was not answered", error);
        assertTrue(error, error.startsWith("{\"status\":false"));
    }
}

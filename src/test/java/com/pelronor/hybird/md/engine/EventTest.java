/*
 * Checks events through module "md". A listener added on the root page is called when a frame page
 * sends that event, and is no longer called once removed. The app's pause and resume, menu key and
 * connectivity changes also reach listening pages. A listener is recognised in the page's scripts
 * by the callback id that start returned, given as the first argument of callByMDNativie.
 */
package com.pelronor.hybird.md.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.KeyEvent;

import com.pelronor.hybird.md.engine.ui.MDMainActivity;
import com.pelronor.hybird.md.engine.webview.MDWebview;
import com.pelronor.hybird.md.engine.webview.pullrefresh.MDBrowser;
import com.pelronor.inquirydoctor.AppHost;
import com.pelronor.inquirydoctor.Page;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 4: page events between pages, and the app's own events sent to the pages. */
@RunWith(RobolectricTestRunner.class)
public class EventTest {

    @Test
    public void eventSentByOnePageReachesTheListenerOfAnotherUntilRemoved() {
        MDMainActivity main = new AppHost().start();
        Page root = Page.root(main);
        // start keeps the listener's callback id, and getEventList then names the event.
        String listener = root.start("md", "addEventListener", "{\"name\":\"orderPaid\"}");
        assertEquals("[\"orderPaid\"]", root.call("md", "getEventList", null));

        // The frame named pay, opened on window root, is wrapped as its own page so that sendEvent
        // comes from a second web view.
        root.call("md", "openFrame", "{\"name\":\"pay\",\"url\":\"pay.html\"}");
        MDWebview frame = ((MDBrowser) main.getMdFragmentManager().findWindowFragment("root")
                .getFrames().get("pay")).getMdWebview();
        Page pay = new Page(frame);
        pay.call("md", "sendEvent", "{\"name\":\"orderPaid\",\"extra\":{\"id\":7}}");
        String js = root.awaitScript("callByMDNativie('" + listener + "'");
        assertNotNull("the listener heard nothing", js);
        // The extra object reaches the listener as escaped JSON inside the script text.
        assertTrue(js, js.contains("{\\\"id\\\":7}"));

        root.call("md", "removeEventListener", "{\"name\":\"orderPaid\"}");
        assertEquals("[]", root.call("md", "getEventList", null));
        // mark() is evaluated as a marker. If the removed listener were still called after the
        // second sendEvent, a callback script would be the last one evaluated instead.
        root.webview.evaluateJavascript("mark()", null);
        pay.call("md", "sendEvent", "{\"name\":\"orderPaid\",\"extra\":{\"id\":8}}");
        AppHost.settle();
        assertEquals("a removed listener was called", "mark()", shadowOf(root.webview).getLastEvaluatedJavascript());
    }

    @Test
    public void appTellsPagesOfBackgroundForegroundMenuKeyAndConnection() {
        AppHost host = new AppHost();
        MDMainActivity main = host.start();
        Page root = Page.root(main);
        String background = root.start("md", "addEventListener", "{\"name\":\"background\"}");
        String foreground = root.start("md", "addEventListener", "{\"name\":\"foreground\"}");
        String keymenu = root.start("md", "addEventListener", "{\"name\":\"keymenu\"}");

        // Pausing and stopping the activity sends background, and restarting through resume sends
        // foreground.
        host.main.pause().stop();
        assertNotNull("no background event", root.awaitScript("callByMDNativie('" + background + "'"));
        host.main.restart().start().resume();
        assertNotNull("no foreground event", root.awaitScript("callByMDNativie('" + foreground + "'"));

        main.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        String js = root.awaitScript("callByMDNativie('" + keymenu + "'");
        assertNotNull("no keymenu event", js);
        // The keymenu event carries the name of the top window, here 'root'.
        assertTrue("keymenu does not name the top window: " + js, js.contains("'root'"));

        // A connectivity broadcast makes the bridge assign window.md.connectionType in the page,
        // to a value other than 'null'.
        main.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        js = root.awaitScript("window.md.connectionType=");
        assertNotNull("connection type not pushed to the page", js);
        assertFalse(js, js.contains("connectionType='null'"));
    }
}

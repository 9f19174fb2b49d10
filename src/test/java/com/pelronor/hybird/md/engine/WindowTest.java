/*
 * Tests windows, frames and frame groups opened from pages through Page calls, and checks the
 * fragment manager's windowNames, loaded URLs and view order. openWin opens from the root page
 * after a 450 ms pause, because the window manager takes a new open only 400 ms after the last
 * one, and it always returns the window named win1. Other helpers find a frame's web view and the
 * first ViewPager under a view. Each test starts its own host and stores the main activity in
 * main, which openWin reads.
 */
package com.pelronor.hybird.md.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.pelronor.hybird.md.engine.entity.WindowParam;
import com.pelronor.hybird.md.engine.ui.MDMainActivity;
import com.pelronor.hybird.md.engine.webview.MDWebview;
import com.pelronor.hybird.md.engine.webview.pullrefresh.MDBrowser;
import com.pelronor.hybird.md.engine.widget.MyViewPager;
import com.pelronor.hybird.md.engine.window.MDFragment;
import com.pelronor.hybird.md.engine.window.MDWindow;
import com.pelronor.inquirydoctor.AppHost;
import com.pelronor.inquirydoctor.Page;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

/** Job 3: windows, frames, frame groups, title bar, back handling and execScript from the page. */
@RunWith(RobolectricTestRunner.class)
public class WindowTest {

    /**
     * Set at the start of each test; openWin uses it, so it must be set before openWin is called.
     */
    private MDMainActivity main;

    /** Opens a window from the root page once the window manager takes a new open (400 ms apart). */
    private MDWindow openWin(String args) {
        pause();
        String js = Page.root(main).callAndWait("md", "openWin", args);
        assertNotNull("openWin did not answer", js);
        // The answer script carries the status JSON as an escaped string, hence the backslashed
        // quotes.
        assertTrue(js, js.contains("{\\\"status\\\":true}"));
        AppHost.settle();
        // Returns win1 whatever name args gave, so every caller opens a window named win1.
        return main.getMdFragmentManager().findWindowFragment("win1");
    }

    @Test
    public void openWinShowsPageUnderTitleBarWhoseBackButtonClosesIt() {
        main = new AppHost().start();
        String refused = Page.root(main).callAndWait("md", "openWin", "{\"url\":\"win1.html\"}");
        // Without a name the open is refused with status false, and no pause is needed since
        // nothing was opened.
        assertTrue("a window without a name was not refused: " + refused, refused.contains("status\\\":false"));

        MDWindow win = openWin("{\"name\":\"win1\",\"url\":\"win1.html\",\"navigationBar\":{\"title\":\"Orders\","
                + "\"leftBtn\":{\"type\":\"text\",\"text\":\"Back\",\"modelType\":\"back\"}}}");
        assertNotNull("win1 was not opened", win);
        // Window names are kept in stack order, the root first.
        assertEquals(Arrays.asList("root", "win1"), main.getMdFragmentManager().windowNames);
        String url = shadowOf(win.getMainWebview()).getLastLoadedUrl();
        // A relative url is resolved next to the root page's folder, widget_main/widget.
        assertTrue("page not taken next to the root page: " + url, url.endsWith("widget_main/widget/win1.html"));
        assertNotNull("no title", AppHost.text(win.getView(), "Orders"));

        // The window's own page changes the attribute, and it takes effect on the main web view
        // without a settle.
        Page.window(main, "win1").call("md", "setWinAttr", "{\"vScrollBarEnabled\":false}");
        assertFalse(win.getMainWebview().isVerticalScrollBarEnabled());

        // The left button with modelType back closes its window, leaving only root.
        AppHost.text(win.getView(), "Back").performClick();
        AppHost.settle();
        assertEquals(Arrays.asList("root"), main.getMdFragmentManager().windowNames);
        assertNull(main.getMdFragmentManager().findWindowFragment("win1"));
    }

    @Test
    public void framesStackHideAndTakeScriptsFromOtherWindowsTillTheWindowCloses() {
        main = new AppHost().start();
        MDWindow win = openWin("{\"name\":\"win1\",\"url\":\"win1.html\"}");
        Page page = Page.window(main, "win1");
        page.call("md", "openFrame", "{\"name\":\"f1\",\"url\":\"f1.html\",\"rect\":{\"x\":0,\"y\":50,\"w\":200,\"h\":100}}");
        page.call("md", "openFrame", "{\"name\":\"f2\",\"url\":\"f2.html\"}");
        AppHost.settle();
        // Frames are found by name in the window's map; both views share one container.
        View f1 = win.getFrames().get("f1").getContentView();
        View f2 = win.getFrames().get("f2").getContentView();
        ViewGroup container = (ViewGroup) f1.getParent();
        // A frame opened later is added above the earlier one.
        assertTrue("f2 is not above f1", container.indexOfChild(f2) > container.indexOfChild(f1));
        assertTrue(shadowOf(frameWebview(win, "f1")).getLastLoadedUrl().endsWith("widget/f1.html"));

        page.call("md", "bringFrameToFront", "{\"from\":\"f1\"}");
        // bringFrameToFront moves f1 to the last child index, the topmost one.
        assertEquals(container.getChildCount() - 1, container.indexOfChild(f1));
        page.call("md", "sendFrameToBack", "{\"from\":\"f1\",\"to\":\"f2\"}");
        // sendFrameToBack with to places f1 directly below f2, not at index 0.
        assertEquals(container.indexOfChild(f2) - 1, container.indexOfChild(f1));

        Page.root(main).call("md", "execScript", "{\"name\":\"win1\",\"frameName\":\"f2\",\"script\":\"show(2)\"}");
        // With frameName the script goes to that frame's web view; without it, to the window's
        // main web view.
        assertEquals("show(2)", shadowOf(frameWebview(win, "f2")).getLastEvaluatedJavascript());
        Page.root(main).call("md", "execScript", "{\"name\":\"win1\",\"script\":\"show(0)\"}");
        assertEquals("show(0)", shadowOf(win.getMainWebview()).getLastEvaluatedJavascript());

        page.call("md", "setFrameAttr", "{\"name\":\"f1\",\"hidden\":true}");
        // hidden true sets GONE, so the frame also takes no layout space.
        assertEquals(View.GONE, f1.getVisibility());
        page.call("md", "closeFrame", "{\"name\":\"f2\"}");
        assertFalse(win.getFrames().containsKey("f2"));
        // closeFrame removes the frame from the map and detaches its view from the container.
        assertNull(f2.getParent());

        // Null args close the window whose page makes the call.
        page.call("md", "closeWin", null);
        AppHost.settle();
        assertEquals(Arrays.asList("root"), main.getMdFragmentManager().windowNames);
    }

    @Test
    public void framesOpenedWithTheWindowLoadNextToItsPage() {
        main = new AppHost().start();
        MDWindow win = openWin("{\"name\":\"win1\",\"url\":\"sub/win1.html\",\"frames\":[{\"name\":\"f1\",\"url\":\"f1.html\",\"pageParam\":{}}]}");
        String url = shadowOf(frameWebview(win, "f1")).getLastLoadedUrl();
        // A frame opened with its window resolves its url next to the window's page, so f1.html
        // becomes sub/f1.html.
        assertTrue("frame not taken next to its window's page: " + url, url.endsWith("widget_main/widget/sub/f1.html"));
        assertTrue(shadowOf(win.getMainWebview()).getLastLoadedUrl().endsWith("widget_main/widget/sub/win1.html"));
    }

    @Test
    public void dataForAllWebviewsReachesEachPageOnce() {
        main = new AppHost().start();
        MDWindow win = openWin("{\"name\":\"win1\",\"url\":\"win1.html\",\"frames\":[{\"name\":\"f1\",\"url\":\"f1.html\",\"pageParam\":{}}]}");
        Page.window(main, "win1").call("md", "openFrameGroup", "{\"name\":\"tabs\",\"index\":0,\"frames\":["
                + "{\"name\":\"home\",\"url\":\"home.html\"},{\"name\":\"mine\",\"url\":\"mine.html\"}]}");
        AppHost.settle();
        List<MDWebview> reached = new ArrayList<>();
        main.getMdFragmentManager().dispatchAllWebView("page?id=7", (data, webview) -> reached.add(webview));
        // root, win1, f1, home and mine: five web views, and comparing them as a set shows each
        // was reached once.
        assertEquals(5, reached.size());
        assertEquals(new HashSet<>(Arrays.asList(Page.root(main).webview, win.getMainWebview(), frameWebview(win, "f1"),
                frameWebview(win, "home"), frameWebview(win, "mine"))), new HashSet<>(reached));
    }

    @Test
    public void frameGroupTellsItsOpenerWhichPageIsShown() {
        main = new AppHost().start();
        MDWindow win = openWin("{\"name\":\"win1\",\"url\":\"win1.html\"}");
        Page page = Page.window(main, "win1");
        page.call("md", "openFrameGroup", "{\"name\":\"tabs\",\"index\":0,\"frames\":["
                + "{\"name\":\"home\",\"url\":\"home.html\"},{\"name\":\"mine\",\"url\":\"mine.html\"}]}");
        AppHost.settle();
        ViewPager pager = findPager(win.getView());
        assertNotNull("no frame group shown", pager);
        // One page for each entry in frames.
        assertEquals(2, pager.getAdapter().getCount());

        page.call("md", "setFrameGroupIndex", "{\"name\":\"tabs\",\"index\":1}");
        // Waits for the script sent to the opener page that mentions index, which must name the
        // shown page and its index.
        String js = page.awaitScript("index");
        assertEquals(1, pager.getCurrentItem());
        assertNotNull("the opener heard nothing", js);
        assertTrue(js, js.contains("{\\\"name\\\":\\\"mine\\\",\\\"index\\\":1}"));

        page.call("md", "setFrameGroupAttr", "{\"name\":\"tabs\",\"hidden\":false}");
        // hidden false must leave swiping on in the group's MyViewPager.
        assertTrue("swiping was turned off", ((MyViewPager) pager).isCanScroll());

        MDWebview mine = frameWebview(win, "mine");
        page.call("md", "closeFrameGroup", "{\"name\":\"tabs\"}");
        assertNull(pager.getParent());
        assertFalse(win.getFrameGroups().containsKey("tabs"));
        Page.root(main).call("md", "execScript", "{\"name\":\"win1\",\"frameName\":\"mine\",\"script\":\"gone()\"}");
        // The closed group's frame no longer takes scripts; mine was kept from before the close.
        assertNotEquals("gone()", shadowOf(mine).getLastEvaluatedJavascript());
    }

    @Test
    public void backGoesToThePageListenerFirstAndCloseToWinReturnsToRoot() {
        AppHost host = new AppHost();
        main = host.start();
        openWin("{\"name\":\"win1\",\"url\":\"win1.html\"}");
        Page page = Page.window(main, "win1");
        String keyback = page.start("md", "addEventListener", "{\"name\":\"keyback\"}");
        main.onBackPressed();
        // With a keyback listener the back press goes to the page's callback under the listener's
        // id, and the window stays open.
        assertNotNull("the keyback listener was not called", page.awaitScript("callByMDNativie('" + keyback + "'"));
        assertEquals(Arrays.asList("root", "win1"), main.getMdFragmentManager().windowNames);

        page.call("md", "removeEventListener", "{\"name\":\"keyback\"}");
        main.onBackPressed();
        AppHost.settle();
        // Without the listener the back press closes win1.
        assertEquals(Arrays.asList("root"), main.getMdFragmentManager().windowNames);

        openWin("{\"name\":\"win1\",\"url\":\"win1.html\"}");
        // The extra pause keeps the second open 400 ms after openWin's own.
        pause();
        Page.window(main, "win1").callAndWait("md", "openWin", "{\"name\":\"win2\",\"url\":\"win2.html\"}");
        AppHost.settle();
        assertEquals(Arrays.asList("root", "win1", "win2"), main.getMdFragmentManager().windowNames);
        // closeToWin root closes every window above root, here win1 and win2.
        Page.window(main, "win2").call("md", "closeToWin", "{\"name\":\"root\"}");
        AppHost.settle();
        assertEquals(Arrays.asList("root"), main.getMdFragmentManager().windowNames);
        assertNull(main.getMdFragmentManager().findWindowFragment("win2"));
    }

    @Test
    public void reopeningTheTopWindowSingleTopHandsItTheNewParam() {
        main = new AppHost().start();
        MDWindow win = openWin("{\"name\":\"win1\",\"url\":\"win1.html\"}");
        WindowParam again = new WindowParam();
        again.name = "win1";
        again.url = "win1b.html";
        again.mdpageParams = "{\"id\":7}";
        pause();
        // Opening win1 again in SINGLETOP mode while it is on top adds no window, but hands it the
        // new param.
        win.startWindow(again, MDFragment.SINGLETOP);
        AppHost.settle();
        assertEquals(Arrays.asList("root", "win1"), main.getMdFragmentManager().windowNames);
        assertNotNull("no new bundle", win.getNewBundle());
        // The new param comes back under the key WindowParam with the new url and page params.
        WindowParam got = win.getNewBundle().getParcelable("WindowParam");
        assertEquals("win1b.html", got.url);
        assertEquals("{\"id\":7}", got.mdpageParams);
    }

    private static void pause() {
        try {
            // 450 ms clears the window manager's 400 ms gap between opens.
            Thread.sleep(450);
        } catch (InterruptedException ignored) {
        }
    }

    private static MDWebview frameWebview(MDWindow win, String name) {
        // Frames are stored as MDBrowser, which holds the frame's web view.
        return ((MDBrowser) win.getFrames().get(name)).getMdWebview();
    }

    private static ViewPager findPager(View view) {
        // Depth-first search in child order; returns the first ViewPager found, or null if there
        // is none.
        if (view instanceof ViewPager) return (ViewPager) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ViewPager found = findPager(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}

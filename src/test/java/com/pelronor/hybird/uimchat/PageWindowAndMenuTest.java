/*
 * Opens a second web window with uimChat's startUrl and closes it with backToStart, and checks
 * that menus the page sets appear in the session list and the chat screen and answer the chosen
 * item. Screens started by the module are built by hand from their captured intents, and row()
 * climbs from a text to the clickable item holding it.
 */
package com.pelronor.hybird.uimchat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pelronor.hybird.md.engine.entity.WindowParam;
import com.pelronor.hybird.md.engine.ui.MDMainActivity;
import com.pelronor.inquirydoctor.AppHost;
import com.pelronor.inquirydoctor.Page;
import com.pelronor.uimchat.ImHost;
import com.pelronor.uimchat.R;
import com.pelronor.uimchat.ui.main.session.RecentMessageActivity;
import com.pelronor.uimchat.ui.session.SessionActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 29: uimChat's startUrl / backToStart (a second web window in NewMDActivity), the main popup
 * menu the page sets (setMainMenu) and the chat screen's bottom menus (setSessionBottomMenu).
 */
@RunWith(RobolectricTestRunner.class)
public class PageWindowAndMenuTest {
    /**
     * Base64 image text passed as the icon of each main menu item.
     */
    private static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==";
    /**
     * Only the menu tests create an ImHost, so stop() skips the null case.
     */
    private ImHost im;

    @After
    public void stop() {
        if (im != null) im.stop();
    }

    @Test
    public void startUrlOpensTheSecondWindowAndBackToStartClosesIt() {
        AppHost host = new AppHost();
        MDMainActivity main = host.start();
        Page page = Page.root(main);
        // Opens a window named win2 on index.html, handing the object {"a":1} in as its page
        // parameters.
        page.call("uimChat", "startUrl", "{\"name\":\"win2\",\"url\":\"index.html\",\"pageParam\":{\"a\":1}}");
        AppHost.settle();
        Intent intent = shadowOf(host.app).getNextStartedActivity();
        assertEquals(NewMDActivity.class.getName(), intent.getComponent().getClassName());
        WindowParam params = intent.getParcelableExtra("params");
        // The page parameters reach the new window as JSON text in WindowParam.mdpageParams.
        assertEquals("{\"a\":1}", params.mdpageParams);

        // Robolectric only records started intents, so the second window is built from the
        // captured one.
        NewMDActivity second = Robolectric.buildActivity(NewMDActivity.class, intent).setup().get();
        AppHost.settle();
        Page win2 = Page.window(second, "win2");
        // The relative url is loaded from the widget folder of the unpacked pages.
        assertTrue(win2.webview.getUrl(), win2.webview.getUrl().endsWith("/widget/index.html"));
        // backToStart is called from win2 and finishes only the window it was called from.
        assertEquals("{\"code\":0,\"msg\":\"成功\"}", Page.arg(win2.callAndWait("uimChat", "backToStart", null), 1));
        assertTrue(second.isFinishing());
        assertTrue("the start window closed too", !main.isFinishing());

        // "root" is the start window's own name: nothing opens
        page.call("uimChat", "startUrl", "{\"name\":\"root\",\"url\":\"index.html\"}");
        AppHost.settle();
        assertNull(shadowOf(host.app).getNextStartedActivity());
    }

    @Test
    public void theMainMenuThePageSetsOpensFromTheSessionListAndAnswersTheChosenItem() {
        im = new ImHost();
        // Sets two main menu items; this call id is answered once on setting and again when an
        // item is chosen.
        String id = im.page.start("uimChat", "setMainMenu", "{\"content\":[{\"icon\":\"" + PNG + "\",\"iconName\":\"Scan\"},"
                + "{\"icon\":\"" + PNG + "\",\"iconName\":\"Meeting\"}]}");
        assertEquals("{\"msg\":\"设置成功\",\"code\":0}", im.page.awaitAnswer(id, "code"));
        im.page.call("uimChat", "goSessionList", null);
        // goSessionList starts the session list, which is built from the next started intent.
        RecentMessageActivity list = im.show(RecentMessageActivity.class, im.nextStarted()).get();
        list.findViewById(R.id.ibAddMenu).performClick();
        AppHost.settle();
        PopupWindow menu = shadowOf(im.host.app).getLatestPopupWindow();
        assertTrue(menu.isShowing());
        // With two items given, the third menu slot is hidden.
        assertEquals(View.GONE, menu.getContentView().findViewById(R.id.menu3).getVisibility());
        // Meeting is the second item, so choosing it is answered with index 1.
        row(AppHost.text(menu.getContentView(), "Meeting")).performClick();
        assertEquals("{\"code\":0,\"index\":1}", im.page.awaitAnswer(id, "index"));
        assertTrue(!menu.isShowing());
    }

    @Test
    public void aBottomMenuThePageAddsShowsInTheChatAndAnswersWithTheSession() {
        im = new ImHost();
        // The page's bottom menu is given index 1 in the chat's bottom menu list.
        String id = im.page.start("uimChat", "setSessionBottomMenu", "{\"menus\":[{\"menuName\":\"Visit\",\"icon\":\"\",\"index\":1}]}");
        assertEquals("{\"code\":0,\"msg\":\"成功\"}", im.page.awaitAnswer(id, "code"));
        im.page.callAndWait("uimChat", "chatTo", "{\"uid\":\"u1002\",\"sessionType\":1}");
        SessionActivity chat = im.show(SessionActivity.class, im.nextStarted()).get();
        chat.findViewById(R.id.ivMore).performClick();
        AppHost.settle();
        RecyclerView menus = chat.findViewById(R.id.rvBottomMenu);
        // Index 1 puts "Visit" at child position 1 of the bottom menu list.
        assertEquals("Visit", ((TextView) ((ViewGroup) menus.getChildAt(1)).findViewById(R.id.iv_text)).getText().toString());
        menus.getChildAt(1).performClick();
        // The answer's result is JSON text, so it is parsed a second time to reach the menu and
        // the session.
        JSONObject result = JSON.parseObject(JSON.parseObject(im.page.awaitAnswer(id, "Visit")).getString("result"));
        assertEquals("Visit", result.getJSONObject("menu").getString("menuName"));
        assertEquals("u1002", result.getJSONObject("data").getString("sessionId"));
    }

    /** The clickable item holding a view. */
    private static View row(View v) {
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        // Climbs from the text view to the nearest ancestor with a click listener, which is the
        // menu item.
        return v;
    }
}

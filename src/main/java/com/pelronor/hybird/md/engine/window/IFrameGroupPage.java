/*
 * Operations a frameGroup page supports: loading with a WindowParam, reloading, selection, closing
 * and teardown, attribute, layout and visibility changes, delivery of callback results and named
 * events, and history moves, where goForward takes a page id.
 */
package com.pelronor.hybird.md.engine.window;

import android.widget.FrameLayout;

import com.pelronor.hybird.md.engine.entity.CallbackInfo;
import com.pelronor.hybird.md.engine.entity.WindowParam;
import com.pelronor.hybird.md.engine.webview.pullrefresh.MDBrowser;

import org.json.JSONObject;

/**
 * frameGroup 中的一页。select 在切换到本页时带入参数；getMDBrowser 为网页页面的浏览器，原生页面返回 null。
 */
public interface IFrameGroupPage {

    void loadPage(WindowParam winParam);

    void reloadPage();

    void select(WindowParam winParam);

    void closePage();

    void destory();

    void setAttr(JSONObject jsonObject);

    void setLayoutParams(FrameLayout.LayoutParams layoutParams);

    void setVisibility(int visibility);

    void excuteCallback(CallbackInfo callbackInfo);

    void dispatchEvent(String eventName, String eventParam);

    boolean canGoBack();

    void goBack();

    boolean canGoForward();

    void goForward(String pageId);

    MDBrowser getMDBrowser();
}

/*
 * Operations driven on a frame: loading and reloading from a WindowParam, closing and teardown,
 * layout and attribute updates, callback and event delivery, and history moves. Unlike the
 * frameGroup page contract, reload receives window parameters, and there is no select or
 * visibility call.
 */
package com.pelronor.hybird.md.engine.window;

import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.pelronor.hybird.md.engine.entity.CallbackInfo;
import com.pelronor.hybird.md.engine.entity.WindowParam;

import org.json.JSONObject;

/**
 * 窗口中的一个 frame（网页 MDBrowser 或模块提供的原生页面）。getContentView 为放进窗口容器的视图。
 */
public interface IFramePage {

    void loadPage(WindowParam winParam);

    void reload(WindowParam winParam);

    void closePage();

    void destory();

    ViewGroup getContentView();

    void setLayoutParams(FrameLayout.LayoutParams layoutParams);

    void setAttr(JSONObject attr);

    void excuteCallback(CallbackInfo callbackInfo);

    void dispatchEvent(String eventName, String eventParam);

    boolean canGoBack();

    void goBack();

    boolean canGoForward();

    void goForward(String pageId);
}

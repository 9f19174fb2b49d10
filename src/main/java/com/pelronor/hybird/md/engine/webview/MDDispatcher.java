/*
 * The object injected into each web view as mdDispatcher; JavaScript calls dispatch with a module,
 * method, arguments and a callback id.
 */
package com.pelronor.hybird.md.engine.webview;

import android.webkit.JavascriptInterface;

/**
 * direction : 插件接口调度器
 */

public abstract class MDDispatcher {

    public static final String JS_OBJECT_NAME ="mdDispatcher";

    @JavascriptInterface
    public abstract String dispatch(String module,String method,String parme,String id);
}

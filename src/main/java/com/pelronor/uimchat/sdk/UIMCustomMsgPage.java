/*
 * Turns a custom message's type, content and session ID into a WebView, and also has a no-argument
 * clearWebview.
 */
package com.pelronor.uimchat.sdk;

import android.support.v4.app.FragmentActivity;
import android.webkit.WebView;

public interface UIMCustomMsgPage {
    WebView onReciveCustomMsg(FragmentActivity context, int msgType, String content, String sessionId);
    void clearWebview();
}

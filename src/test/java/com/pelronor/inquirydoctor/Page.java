package com.pelronor.inquirydoctor;

import static org.robolectric.Shadows.shadowOf;

import com.pelronor.hybird.md.engine.ui.MDMainActivity;
import com.pelronor.hybird.md.engine.webview.MDDispatcher;
import com.pelronor.hybird.md.engine.webview.MDWebview;

/**
 * What a page's script does: it calls window.mdDispatcher.dispatch(module, method, args, id) on
 * the dispatcher the app registered on its webview, and reads the answer the app hands back
 * through evaluateJavascript (md.callByMDNativie(id, data, err)).
 */
public class Page {
    public final MDWebview webview;
    private final MDDispatcher dispatcher;
    private int nextId;

    public Page(MDWebview webview) {
        this.webview = webview;
        this.dispatcher = (MDDispatcher) shadowOf(webview).getJavascriptInterface("mdDispatcher");
        if (dispatcher == null) throw new IllegalStateException("no mdDispatcher on " + webview.getName());
    }

    /** The root window's page of a started main activity. */
    public static Page root(MDMainActivity main) {
        return new Page(main.getMdFragmentManager().findWindowFragment("root").getMainWebview());
    }

    /** Calls module.method(args) and returns what dispatch returned (synchronous methods). */
    public String call(String module, String method, String args) {
        return dispatcher.dispatch(module, method, args, String.valueOf(++nextId));
    }

    /** Calls module.method(args) with a callback and returns the script that answered it, or null. */
    public String callAndWait(String module, String method, String args) {
        String id = "cb" + (++nextId);
        dispatcher.dispatch(module, method, args, id);
        return awaitScript(id);
    }

    /** Waits until the webview evaluated a script that names the text, and returns it. */
    public String awaitScript(String text) {
        for (int i = 0; i < 50; i++) {
            AppHost.settle();
            String js = shadowOf(webview).getLastEvaluatedJavascript();
            if (js != null && js.contains(text)) return js;
        }
        return null;
    }
}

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
        return window(main, "root");
    }

    /** The main page of the window of that name. */
    public static Page window(MDMainActivity main, String name) {
        return new Page(main.getMdFragmentManager().findWindowFragment(name).getMainWebview());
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
        // at least 50 rounds and 15 s of real time: answers that pass through other threads or a server
        for (long i = 0, end = System.currentTimeMillis() + 15000; i < 50 || System.currentTimeMillis() < end; i++) {
            AppHost.settle();
            String js = shadowOf(webview).getLastEvaluatedJavascript();
            if (js != null && js.contains(text)) return js;
        }
        return null;
    }

    /** Calls module.method(args) with a new callback id and returns that id at once. */
    public String start(String module, String method, String args) {
        String id = "cb" + (++nextId);
        dispatcher.dispatch(module, method, args, id);
        return id;
    }

    /** Waits until callback id is answered with data or error holding the text; returns that data or error. */
    public String awaitAnswer(String id, String text) {
        // at least 50 rounds and 15 s of real time: answers that pass through other threads or a server
        for (long i = 0, end = System.currentTimeMillis() + 15000; i < 50 || System.currentTimeMillis() < end; i++) {
            AppHost.settle();
            String js = shadowOf(webview).getLastEvaluatedJavascript();
            if (js == null || !js.contains("('" + id + "'")) continue;
            for (int a = 1; a < 3; a++) {
                if (arg(js, a) != null && arg(js, a).contains(text)) return arg(js, a);
            }
        }
        return null;
    }

    /** Argument n (0 callback id, 1 data, 2 error) of an answer script, unescaped; null for null. */
    public static String arg(String js, int n) {
        int p = js.indexOf("md.callByMDNativie(") + 19;
        for (int i = 0; ; i++, p++) {
            String value = null;
            if (js.startsWith("null", p)) {
                p += 4;
            } else {
                StringBuilder b = new StringBuilder();
                for (p++; js.charAt(p) != '\''; p++) {
                    char c = js.charAt(p);
                    if (c == '\\') {
                        c = js.charAt(++p);
                        if (c == 'u') { c = (char) Integer.parseInt(js.substring(p + 1, p + 5), 16); p += 4; }
                        else if (c == 'n') c = '\n';
                        else if (c == 't') c = '\t';
                        else if (c == 'r') c = '\r';
                    }
                    b.append(c);
                }
                p++;
                value = b.toString();
            }
            if (i == n) return value;
        }
    }
}

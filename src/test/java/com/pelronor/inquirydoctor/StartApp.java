/*
 * Starts the app from its launcher under Robolectric and prints what its first screens show,
 * asserting nothing. startSplash runs the splash activity and returns the intent it started, and
 * only that intent is passed to startMain, so the main shell starts only when the splash hands
 * over. The run then prints the URL last loaded by the main webview of the window named "root"
 * and, for a local file page, the page's visible text. The two print helpers walk the whole view
 * tree from the decor view down.
 */
package com.pelronor.inquirydoctor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelronor.hybird.md.engine.ui.MDMainActivity;
import com.pelronor.hybird.md.engine.window.MDWindow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * The start command of the README: runs the app from its launcher under Robolectric and prints
 * what its first screens show. `mvn -B -q test -Dtest=StartApp`
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        AppHost host = new AppHost();
        System.out.println("== Application: " + host.app.getClass().getName());
        Intent next = host.startSplash();
        print(host.splash.get());
        // A null intent means the splash started nothing, and reading getComponent on it would
        // throw, so the run stops with a message.
        if (next == null) {
            System.out.println("== SplashActivity started nothing");
            return;
        }
        System.out.println("== SplashActivity hands over to " + next.getComponent().getClassName());
        MDMainActivity main = host.startMain(next);
        print(main);
        MDWindow root = main.getMdFragmentManager().findWindowFragment("root");
        // A missing root window ends the run with a message instead of a NullPointerException on
        // getMainWebview.
        if (root == null) {
            System.out.println("== no root window");
            return;
        }
        String url = shadowOf(root.getMainWebview()).getLastLoadedUrl();
        System.out.println("== root window \"root\" loads " + url);
        if (url != null && url.startsWith("file://")) {
            String html = new String(Files.readAllBytes(new File(url.substring(7)).toPath()), StandardCharsets.UTF_8);
            // Script and title blocks go first, matched lazily across lines through (?s), so their
            // text is not counted as shown; then every remaining tag becomes a space and
            // whitespace runs collapse to one.
            System.out.println("== the page shows: " + html.replaceAll("(?s)<script.*?</script>", " ")
                    .replaceAll("(?s)<title>.*?</title>", " ").replaceAll("<[^>]+>", " ").replaceAll("\\s+", " ").trim());
        }
    }

    private static void print(Activity activity) {
        System.out.println("== " + activity.getClass().getSimpleName() + " shows:");
        print(activity.getWindow().getDecorView(), "   ");
    }

    private static void print(View v, String indent) {
        // A view that is not VISIBLE is skipped together with all its children.
        if (v.getVisibility() != View.VISIBLE) return;
        String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
        System.out.println(indent + v.getClass().getSimpleName() + text);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            // Each level of children is printed two spaces deeper than its parent.
            for (int i = 0; i < g.getChildCount(); i++) print(g.getChildAt(i), indent + "  ");
        }
    }
}

// Stand-in for com.jude.swipbackhelper.SwipeBackHelper (SwipeBackHelper library): lets a page be closed by dragging it from the left edge.
package com.jude.swipbackhelper;

import android.app.Activity;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * onCreate wraps the activity's window content in a SwipeBackPage; getCurrentPage returns that
 * page so swiping can be switched on or off.
 */
public class SwipeBackHelper {

    private static final Map<Activity, SwipeBackPage> PAGES = new WeakHashMap<>();

    public static void onCreate(Activity activity) {
        synchronized (PAGES) {
            if (!PAGES.containsKey(activity)) {
                PAGES.put(activity, new SwipeBackPage(activity));
            }
        }
    }

    /** The page of an activity passed to onCreate (one is made on first use otherwise). */
    public static SwipeBackPage getCurrentPage(Activity activity) {
        synchronized (PAGES) {
            SwipeBackPage page = PAGES.get(activity);
            if (page == null) {
                page = new SwipeBackPage(activity);
                PAGES.put(activity, page);
            }
            return page;
        }
    }
}

/*
 * Keeps a small pool of pre-built MDWebview instances for each activity, so a window can take a
 * ready view. init sets the current activity. getWebView takes a view from that activity's queue,
 * binds it to the window and posts a refill. It builds a new view instead when the queue is empty,
 * the cached view belongs to another activity class, or its activity is finishing. Refills run on
 * the main thread, top the queue up to cacheNum and store it in the shared static map. clear drops
 * the current activity's queue and unsets the activity.
 */
package com.pelronor.hybird.md.engine.webview.cache;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.pelronor.hybird.md.engine.webview.MDWebview;
import com.pelronor.hybird.md.engine.window.MDActivity;
import com.pelronor.hybird.md.engine.window.MDWindow;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;

public class WebViewCreateCache {

    /**
     * Pool size for each activity; a queue holding 2 views is topped up with 3 new ones.
     */
    private static int cacheNum = 5;

    static WebViewCreateCache instance;
    ConcurrentLinkedQueue<MDWebview> mdWebviewList = new ConcurrentLinkedQueue<MDWebview>();
    static Map<MDActivity, ConcurrentLinkedQueue<MDWebview>> map;
    MDActivity activity;
    Handler mHandler = new Handler(Looper.getMainLooper());

    public WebViewCreateCache() {
        // The posted fill does nothing while activity is null, so the pool only starts filling if
        // init has run by the time the task executes.
        replenishList();
    }


    public static WebViewCreateCache getInstance() {
        if (instance == null) {
            synchronized (WebViewCreateCache.class) {
                if (instance == null) {
                    if (map == null) {
                        map = new HashMap<>();
                    }
                    instance = new WebViewCreateCache();
                }
            }
        }
        return instance;
    }

    public void init(MDActivity mdActivity) {
        this.activity = mdActivity;
    }

    public MDWebview getWebView(MDWindow mdWindow) {
        if (map == null) {
            map = new HashMap<>();
        }
        // Switches to the queue stored for the current activity. If none is stored yet, a
        // fresh empty queue is used.
        ConcurrentLinkedQueue<MDWebview> mdWebviews = map.get(activity);
        mdWebviewList = mdWebviews != null ? mdWebviews : new ConcurrentLinkedQueue<MDWebview>();

        MDWebview webview = null;
        if (mdWebviewList.size() != 0) {
            webview = mdWebviewList.poll();
            // a cached view created for another activity class cannot be reused
            if (!webview.getContext().getClass().getName().equals(activity.getClass().getName()))
                webview = createView();
        } else {
            webview = createView();
        }
        // Every view here was built with an MDActivity context, so the cast holds; a view whose
        // activity is finishing is replaced by one built on the current activity.
        MDActivity mdActivity = (MDActivity) webview.getContext();
        if (mdActivity.isFinishing()) {
            webview = createView();
        }
        Log.d("WebView", webview.getContext().getClass().getName());
        webview.setMDWindow(mdWindow);
        replenishList();
        return webview;
    }

    private void replenishList() {
        // refill the queue of the current activity up to cacheNum on the main thread
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (activity == null) return;
                ConcurrentLinkedQueue<MDWebview> mdWebviews = map.get(activity);
                mdWebviewList = mdWebviews != null ? mdWebviews : new ConcurrentLinkedQueue<MDWebview>();
                int size = mdWebviewList.size();
                for (int i = 0; i < cacheNum - size; i++) {
                    mdWebviewList.add(createView());
                }

                map.put(activity, mdWebviewList);
            }
        });
    }

    private MDWebview createView() {
        return new MDWebview(activity);
    }

    public void clear() {
        ConcurrentLinkedQueue<MDWebview> mdWebviews = map.get(activity);
        if (mdWebviews != null) mdWebviews.clear();
        // After this, refills return early until init supplies an activity again.
        map.remove(activity);
        activity = null;

    }
}

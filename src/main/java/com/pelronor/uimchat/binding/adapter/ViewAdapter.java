package com.pelronor.uimchat.binding.adapter;

import android.databinding.BindingAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

/**
 * View相关的绑定: 高度、自定义消息的WebView
 */
public class ViewAdapter {

    /**
     * Sets the view's layout height (a size in pixels or ViewGroup.LayoutParams.MATCH_PARENT /
     * WRAP_CONTENT).
     */
    @BindingAdapter(value = {"viewHeight"}, requireAll = false)
    public static void onViewBinding(View view, int height) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams != null && layoutParams.height != height) {
            layoutParams.height = height;
            view.setLayoutParams(layoutParams);
        }
    }

    /**
     * Shows the message's WebView in the container, moving it out of the row it was in before.
     * Without a WebView the container is emptied.
     */
    @BindingAdapter(value = {"webView"}, requireAll = false)
    public static void onVebviewBinding(ViewGroup container, WebView webView) {
        if (webView == null) {
            container.removeAllViews();
            return;
        }
        if (webView.getParent() == container) {
            return;
        }
        if (webView.getParent() instanceof ViewGroup) {
            ((ViewGroup) webView.getParent()).removeView(webView);
        }
        container.removeAllViews();
        container.addView(webView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }
}

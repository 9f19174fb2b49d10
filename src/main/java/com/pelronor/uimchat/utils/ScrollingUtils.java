package com.pelronor.uimchat.utils;

import android.support.v7.widget.RecyclerView;

/**
 * Scroll position checks for lists.
 */
public class ScrollingUtils {

    /**
     * True when the list cannot scroll further down (its last item is fully shown, or it is
     * empty).
     */
    public static boolean isRecyclerViewToBottom(RecyclerView recyclerView) {
        if (recyclerView == null) {
            return false;
        }
        return !recyclerView.canScrollVertically(1);
    }
}

/*
 * Opens SearchActivity's search overlay once the overlay is attached to a window, posting
 * showSearch through the activity's handler so it runs later on the main loop.
 */
package com.pelronor.uimchat.ui.component.search;

import android.view.View;

class SearchAttachStateListener implements View.OnAttachStateChangeListener {
    final SearchActivity activity;

    SearchAttachStateListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onViewAttachedToWindow(View view) {
        activity.mHandler.post(() -> {
            if (activity.binding.searchHolder != null) {
                activity.binding.searchHolder.showSearch();
            }
        });
    }

    @Override
    public void onViewDetachedFromWindow(View view) {
    }
}

package com.pelronor.uimchat.ui.session;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The message list of the chat screen: the shared LQRRecyclerView (own vertical layout manager,
 * moveToPosition) that can also glide to a position.
 */
public class LQRRecyclerView extends com.lqr.recyclerview.LQRRecyclerView {

    public LQRRecyclerView(Context context) {
        super(context);
    }

    public LQRRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LQRRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Scrolls with animation until the item at position is in view.
     */
    public void smoothMoveToPosition(int position) {
        if (position < 0 || getAdapter() == null || position >= getAdapter().getItemCount()) {
            return;
        }
        smoothScrollToPosition(position);
    }
}

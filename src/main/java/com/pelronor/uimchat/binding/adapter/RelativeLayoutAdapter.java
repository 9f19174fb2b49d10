/*
 * Binding adapters that rearrange RelativeLayout children by item count and size an audio bubble's
 * width from its duration. They rely on fixed child positions: child 0 is a LinearLayout or an
 * LQRRecyclerView, and child 1 is a RelativeLayout.
 */
package com.pelronor.uimchat.binding.adapter;

import android.databinding.BindingAdapter;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.lqr.recyclerview.LQRRecyclerView;
import com.pelronor.uimchat.utils.UIUtils;

public class RelativeLayoutAdapter {
    /**
     * Upper and lower bounds of the audio bubble width, converted once when the class loads.
     */
    private static final int maxLength = UIUtils.dip2Px(200);

    private static final int minLength = UIUtils.dip2Px(65);


    /**
     * Moves the first child to the bottom of the layout when there are more than 8 items.
     */
    @BindingAdapter(value = "itemSize", requireAll = false)
    public static void onRelativeLayoutBind(final RelativeLayout mRelativeLayout, int itemSize) {
        if (itemSize > 8) {
            LinearLayout mEmojiRecycleViewPageContainer = (LinearLayout) mRelativeLayout.getChildAt(0);
            // Every child is removed; only the former first child is added back, pinned to the
            // bottom with MATCH_PARENT by WRAP_CONTENT params.
            mRelativeLayout.removeAllViews();
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            mRelativeLayout.addView(mEmojiRecycleViewPageContainer, layoutParams);
        }
    }

    /**
     * Places the second child below the list when there are fewer than 8 items.
     */
    @BindingAdapter(value = "below", requireAll = false)
    public static void onRelativeLayoutBelowBind(final RelativeLayout mRelativeLayout, int below) {
        if (below < 8) {
            // The BELOW rule uses child 0's id, so the recycler view must have an id. The new
            // params replace any earlier rules and margins on child 1.
            LQRRecyclerView mRelativeLayoutLqrRecyclerView = (LQRRecyclerView) mRelativeLayout.getChildAt(0);
            RelativeLayout mRelativeLayoutControler = (RelativeLayout) mRelativeLayout.getChildAt(1);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.BELOW, mRelativeLayoutLqrRecyclerView.getId());
            mRelativeLayoutControler.setLayoutParams(layoutParams);
        }
    }

    /**
     * Widens the layout with the audio duration, capped at maxLength.
     */
    @BindingAdapter(value = "audioTime", requireAll = false)
    public static void onAudioLengthBind(final RelativeLayout mRelativeLayout, long time) {
        ViewGroup.LayoutParams layoutParams = mRelativeLayout.getLayoutParams();

        if (layoutParams != null) {
            // The width is minLength plus dip2Px of twice the time plus dip2Px(20); the long is
            // truncated to int first. In dp terms, time 10 gives 65 + 20 + 20 = 105. Time 60 gives
            // 65 + 120 + 20 = 205, so the width is capped at maxLength.
            int expectLength = minLength + UIUtils.dip2Px((int)time * 2) + UIUtils.dip2Px(20);
            if (expectLength <= maxLength) {
                layoutParams.width = expectLength;
            } else {
                layoutParams.width = maxLength;
            }

            mRelativeLayout.setLayoutParams(layoutParams);
        }

    }





}

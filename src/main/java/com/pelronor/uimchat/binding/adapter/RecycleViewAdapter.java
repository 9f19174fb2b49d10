/*
 * Binding adapters that adjust LQRRecyclerView layouts. One adds a bottom margin once there are
 * more than 8 items. The other toggles whether the list stacks from its end.
 */
package com.pelronor.uimchat.binding.adapter;

import android.databinding.BindingAdapter;
import android.support.v7.widget.LinearLayoutManager;
import android.widget.RelativeLayout;

import com.lcodecore.tkrefreshlayout.utils.DensityUtil;
import com.lqr.recyclerview.LQRRecyclerView;

public class RecycleViewAdapter {
    @BindingAdapter(value = "itemSize", requireAll = false)
    public static void onLQRRecyclerViewbind(final LQRRecyclerView mLQRRecyclerView, int itemSize) {
        // At 9 or more items the layout params are replaced with MATCH_PARENT by WRAP_CONTENT and
        // a 130 dp bottom margin. Up to 8 items leave the params untouched.
        if (itemSize > 8) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.bottomMargin = DensityUtil.dp2px(mLQRRecyclerView.getContext(), 130);
            mLQRRecyclerView.setLayoutParams(layoutParams);
        }
    }

    @BindingAdapter(value = "reverse", requireAll = false)
    public static void onLQRRecyclerViewbind(final com.pelronor.uimchat.ui.session.LQRRecyclerView mLQRRecyclerView, boolean reverse) {
        if (reverse) {
            // Assumes the view already has a LinearLayoutManager; the cast fails otherwise. Both
            // branches keep reverseLayout off and differ only in stackFromEnd.
            LinearLayoutManager layoutManager = (LinearLayoutManager) mLQRRecyclerView.getLayoutManager();
            layoutManager.setStackFromEnd(true);
            layoutManager.setReverseLayout(false);
            mLQRRecyclerView.setLayoutManager(layoutManager);
        } else {
            LinearLayoutManager layoutManager = (LinearLayoutManager) mLQRRecyclerView.getLayoutManager();
            layoutManager.setStackFromEnd(false);
            layoutManager.setReverseLayout(false);
            mLQRRecyclerView.setLayoutManager(layoutManager);
        }
    }
}

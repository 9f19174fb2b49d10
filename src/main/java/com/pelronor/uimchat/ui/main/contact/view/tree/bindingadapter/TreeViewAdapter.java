/*
 * Data binding adapter for a treeView attribute on a RelativeLayout: it sizes the tree's view to
 * fill the layout and puts it in place of whatever the layout held. A null tree leaves the layout
 * untouched, and a RecyclerView tree view also gets a touch listener.
 */
package com.pelronor.uimchat.ui.main.contact.view.tree.bindingadapter;

import android.content.Context;
import android.databinding.BindingAdapter;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;

import com.pelronor.uimchat.ui.main.contact.view.tree.view.TreeView;

public class TreeViewAdapter {
    @BindingAdapter(value = {"treeView"}, requireAll = false)
    public static void onViewBinding(RelativeLayout relativeLayout, TreeView treeView) {
        if (treeView == null) {
            return;
        }

        View view = treeView.getView();
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (view instanceof RecyclerView) {
            // Hide the soft keyboard when the list is touched
            view.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    // Returning false leaves the touch unconsumed, so the list still scrolls and
                    // its rows still receive clicks.
                    return false;
                }
            });
        }

        // Clearing first keeps repeated bindings from stacking views and detaches this view if it
        // was already here, since addView rejects a child that still has a parent.
        relativeLayout.removeAllViews();
        relativeLayout.addView(view);
    }
}

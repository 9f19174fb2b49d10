/*
 * Gives an MDActivity a full-size SwipeBackLayout with the back gesture on: onCreate builds it and
 * clears the window backgrounds, onPostCreate attaches it to the activity, and findViewById falls
 * back to searching the layout.
 */
package com.pelronor.hybird.md.engine.window;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.pelronor.hybird.md.engine.widget.SwipeBackLayout;

public abstract class MDSwipeBackActivity extends MDActivity {

    private SwipeBackLayout mSwipeBackLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onActivityCreate();
    }

    private void onActivityCreate() {
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().getDecorView().setBackgroundDrawable(null);
        // Built from the application context with the gesture enabled; setSwipeBackEnable toggles
        // it later.
        mSwipeBackLayout = new SwipeBackLayout(getApplicationContext());
        mSwipeBackLayout.setEnableGesture(true);
        mSwipeBackLayout.setId(65537);
        ViewGroup.LayoutParams lp =
            new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        mSwipeBackLayout.setLayoutParams(lp);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        onActivityPostCreate();
    }

    @Override
    public View findViewById(int id) {
        View view = super.findViewById(id);
        // Views the activity cannot find are looked up in the swipe layout once it exists.
        if (view == null && mSwipeBackLayout != null)
            return mSwipeBackLayout.findViewById(id);
        return view;
    }

    private void onActivityPostCreate() {
        // Runs after onCreate, so the layout has been built by now.
        mSwipeBackLayout.attachToActivity(this);
    }

    public SwipeBackLayout getSwipeBackLayout() {
        return mSwipeBackLayout;
    }

    public void setSwipeBackEnable(boolean enable) {
        // Only valid after onCreate has built the layout.
        mSwipeBackLayout.setEnableGesture(enable);
    }
}

/*
 * Frame layout that clears its top and bottom padding before every layout pass while keeping left
 * and right padding. Children are therefore always positioned with no vertical padding, whatever
 * padding was set earlier.
 */
package com.pelronor.uimchat.ui.main.contact.view;

import android.content.Context;
import android.util.AttributeSet;

import com.zhy.autolayout.AutoFrameLayout;

/**
 * 描述: 每次布局前清除上下内边距
 */
public class FixTopAutoFrameLayout extends AutoFrameLayout {

    public FixTopAutoFrameLayout(Context context) {
        super(context);
    }

    public FixTopAutoFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FixTopAutoFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public FixTopAutoFrameLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // The padding must be cleared before super.onLayout, because the parent layout uses the
        // current padding values when it places children.
        setPadding(getPaddingLeft(), 0,
                getPaddingRight(), 0);
        super.onLayout(changed, left, top, right, bottom);
    }

}

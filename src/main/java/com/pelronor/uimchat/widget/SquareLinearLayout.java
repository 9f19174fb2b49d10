/*
 * Makes a LinearLayout square by passing the width spec as the height spec to the normal measure,
 * so its height follows the width the parent offers.
 */
package com.pelronor.uimchat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * LinearLayout as tall as it is wide (cells of the chat's "more" panel).
 */
public class SquareLinearLayout extends LinearLayout {

    public SquareLinearLayout(Context context) {
        super(context);
    }

    public SquareLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // For example, an EXACTLY 300 px width also gives a 300 px height; the given height spec
        // is ignored.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}

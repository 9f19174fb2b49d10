/*
 * A FrameLayout whose system window insets are cut down to the bottom one on API 19 and up. When
 * it fits system windows, it gets no top, left or right padding and takes padding only along its
 * bottom edge.
 */
package com.pelronor.uimchat.ui;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.WindowInsets;
import android.widget.FrameLayout;

public class CustomFrameLayout extends FrameLayout {

    public CustomFrameLayout(Context context) {
        super(context);
    }

    public CustomFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    /**
     * Zeroes three sides of the Rect in place before the framework sees it, so only insets.bottom
     * can become padding.
     */
    @Override
    protected boolean fitSystemWindows(Rect insets) {
        //19表示4.4
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT){
            insets.left = 0;
            insets.top = 0;
            insets.right = 0;
        }
        return super.fitSystemWindows(insets);
    }


    /**
     * Example: insets of top 63 and bottom 120 become (0,0,0,120) before the default handling
     * applies them.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT_WATCH)
    @Override
    public WindowInsets onApplyWindowInsets(WindowInsets insets) {
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT){
            return super.onApplyWindowInsets(insets.replaceSystemWindowInsets(0,0,0,insets.getSystemWindowInsetBottom()));
        }

        return insets;
    }
}

/*
 * A LinearLayout built on AutoLinearLayout with the same inset rule as CustomFrameLayout. On API
 * 19 and up it drops the top, left and right system window insets. Fitting system windows then
 * pads only the bottom edge.
 */
package com.pelronor.uimchat.ui;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.WindowInsets;

import com.zhy.autolayout.AutoLinearLayout;

public class CustomLinearLayout extends AutoLinearLayout {

    public CustomLinearLayout(Context context) {
        super(context);
    }

    public CustomLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CustomLinearLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }


    /**
     * The Rect is changed in place before super runs, so the framework turns only insets.bottom
     * into padding.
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
     * Example: insets with top 63 and bottom 120 are replaced by (0,0,0,120), so the default
     * handling sees a bottom inset only.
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

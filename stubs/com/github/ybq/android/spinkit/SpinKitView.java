// Stand-in for com.github.ybq.android.spinkit.SpinKitView (Android-SpinKit library): an indeterminate ProgressBar showing a Sprite.
package com.github.ybq.android.spinkit;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.github.ybq.android.spinkit.sprite.Sprite;
import com.github.ybq.android.spinkit.style.DoubleBounce;

/**
 * Shows a DoubleBounce until another drawable is set; a Sprite set with
 * setIndeterminateDrawable runs while the view is visible.
 */
public class SpinKitView extends ProgressBar {

    public SpinKitView(Context context) {
        this(context, null);
    }

    public SpinKitView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.progressBarStyle);
    }

    public SpinKitView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setIndeterminate(true);
        // The library's view chooses its sprite from the SpinKit_Style attribute and colours it
        // with SpinKit_Color, white by default. This stub reads neither, so it always shows a
        // DoubleBounce in Sprite's grey.
        setIndeterminateDrawable(new DoubleBounce());
    }

    @Override
    public void setIndeterminateDrawable(Drawable d) {
        super.setIndeterminateDrawable(d);
        if (d instanceof Sprite) {
            d.setBounds(0, 0, getWidth(), getHeight());
            if (getVisibility() == VISIBLE) {
                ((Sprite) d).start();
            }
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        Drawable d = getIndeterminateDrawable();
        if (d != null) {
            d.setBounds(getPaddingLeft(), getPaddingTop(), w - getPaddingRight(), h - getPaddingBottom());
        }
    }

    @Override
    protected void onVisibilityChanged(android.view.View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        Drawable d = getIndeterminateDrawable();
        if (d instanceof Sprite) {
            if (visibility == VISIBLE && isShown()) {
                ((Sprite) d).start();
            } else {
                ((Sprite) d).stop();
            }
        }
    }
}

// Stand-in for com.lxj.xpopup.impl.PartShadowPopupView (XPopup library): a popup that drops down under its view and shades the rest of the screen below.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.view.View;

import com.lxj.xpopup.core.BasePopupView;

/**
 * The content sits right under the atView, full width; the area below is shaded and a tap
 * there closes the popup. The screen above the atView stays uncovered.
 */
public abstract class PartShadowPopupView extends BasePopupView {

    private static final int SHADOW = 0x66000000;

    public PartShadowPopupView(Context context) {
        super(context);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    protected void placeContent() {
        View atView = getAtView();
        int top = 0;
        if (atView != null) {
            int[] contentLoc = new int[2];
            View content = ((android.app.Activity) activityContext()).findViewById(android.R.id.content);
            content.getLocationInWindow(contentLoc);
            int[] atLoc = new int[2];
            atView.getLocationInWindow(atLoc);
            top = atLoc[1] - contentLoc[1] + atView.getHeight();
        }
        setPadding(0, top, 0, 0);
        setBackground(new ShadowBelow(top));
        mImplView.setClickable(true);
    }

    private Context activityContext() {
        Context c = getContext();
        while (c instanceof android.content.ContextWrapper && !(c instanceof android.app.Activity)) {
            c = ((android.content.ContextWrapper) c).getBaseContext();
        }
        return c;
    }

    /** Shade that starts top pixels down, leaving the part above the atView clear. */
    private static class ShadowBelow extends android.graphics.drawable.ColorDrawable {
        private final int mTop;

        ShadowBelow(int top) {
            super(SHADOW);
            mTop = top;
        }

        @Override
        public void draw(android.graphics.Canvas canvas) {
            canvas.save();
            canvas.clipRect(getBounds().left, getBounds().top + mTop, getBounds().right, getBounds().bottom);
            super.draw(canvas);
            canvas.restore();
        }
    }
}

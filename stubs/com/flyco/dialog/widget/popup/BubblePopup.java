// Stand-in for com.flyco.dialog.widget.popup.BubblePopup (FlycoDialog library): a popup bubble with a small triangle pointing at an anchor view.
package com.flyco.dialog.widget.popup;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

/**
 * Shows the given content in a white rounded bubble below (Gravity.BOTTOM) or above
 * (Gravity.TOP) the anchor, with the triangle under the anchor's centre. Tapping outside
 * closes it. Animations: the show / dismiss animators, if any, are run on the bubble.
 */
public class BubblePopup {

    private final Context mContext;
    private final View mContent;
    private int mGravity = Gravity.BOTTOM;
    private View mAnchor;
    private float mTriangleWidthDp = 24;
    private float mTriangleHeightDp = 12;
    private Animator mShowAnim;
    private Animator mDismissAnim;
    private PopupWindow mWindow;

    public BubblePopup(Context context, View content) {
        mContext = context;
        mContent = content;
    }

    public BubblePopup gravity(int gravity) {
        mGravity = gravity;
        return this;
    }

    public BubblePopup anchorView(View anchor) {
        mAnchor = anchor;
        return this;
    }

    /** In dp. */
    public BubblePopup triangleWidth(float dp) {
        mTriangleWidthDp = dp;
        return this;
    }

    /** In dp. */
    public BubblePopup triangleHeight(float dp) {
        mTriangleHeightDp = dp;
        return this;
    }

    /** Animator run on the bubble when it shows; null for none. */
    public BubblePopup showAnim(Animator animator) {
        mShowAnim = animator;
        return this;
    }

    /** Animator run on the bubble before it closes; null for none. */
    public BubblePopup dismissAnim(Animator animator) {
        mDismissAnim = animator;
        return this;
    }

    public void show() {
        if (mAnchor == null || (mWindow != null && mWindow.isShowing())) {
            return;
        }
        final boolean below = mGravity != Gravity.TOP;
        final int triW = dp(mTriangleWidthDp);
        final int triH = dp(mTriangleHeightDp);

        if (mContent.getParent() instanceof ViewGroup) {
            ((ViewGroup) mContent.getParent()).removeView(mContent);
        }
        final LinearLayout bubble = new LinearLayout(mContext);
        bubble.setOrientation(LinearLayout.VERTICAL);
        FrameLayout body = new FrameLayout(mContext);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(dp(6));
        body.setBackground(bg);
        body.addView(mContent);
        final Triangle triangle = new Triangle(mContext, below);
        LinearLayout.LayoutParams triLp = new LinearLayout.LayoutParams(triW, triH);
        if (below) {
            bubble.addView(triangle, triLp);
            bubble.addView(body);
        } else {
            bubble.addView(body);
            bubble.addView(triangle, triLp);
        }

        int screenW = mContext.getResources().getDisplayMetrics().widthPixels;
        bubble.measure(View.MeasureSpec.makeMeasureSpec(screenW, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int w = bubble.getMeasuredWidth();
        int h = bubble.getMeasuredHeight();
        int[] loc = new int[2];
        mAnchor.getLocationOnScreen(loc);
        int anchorCx = loc[0] + mAnchor.getWidth() / 2;
        int margin = dp(8);
        int x = Math.max(margin, Math.min(screenW - w - margin, anchorCx - w / 2));
        int y = below ? loc[1] + mAnchor.getHeight() : loc[1] - h;
        triLp.leftMargin = Math.max(0, Math.min(w - triW, anchorCx - x - triW / 2));
        triangle.setLayoutParams(triLp);

        mWindow = new PopupWindow(bubble, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mWindow.setOutsideTouchable(true);
        mWindow.showAtLocation(mAnchor, Gravity.NO_GRAVITY, x, y);
        if (mShowAnim != null) {
            mShowAnim.setTarget(bubble);
            mShowAnim.start();
        }
    }

    public void dismiss() {
        final PopupWindow window = mWindow;
        if (window == null || !window.isShowing()) {
            return;
        }
        mWindow = null;
        if (mDismissAnim != null) {
            mDismissAnim.setTarget(window.getContentView());
            mDismissAnim.addListener(new android.animation.AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    mDismissAnim.removeListener(this);
                    window.dismiss();
                }
            });
            mDismissAnim.start();
        } else {
            window.dismiss();
        }
    }

    private int dp(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                mContext.getResources().getDisplayMetrics());
    }

    private static class Triangle extends View {
        private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path mPath = new Path();
        private final boolean mUp;

        Triangle(Context context, boolean up) {
            super(context);
            mUp = up;
            mPaint.setColor(Color.WHITE);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            int w = getWidth();
            int h = getHeight();
            mPath.reset();
            if (mUp) {
                mPath.moveTo(0, h);
                mPath.lineTo(w / 2f, 0);
                mPath.lineTo(w, h);
            } else {
                mPath.moveTo(0, 0);
                mPath.lineTo(w / 2f, h);
                mPath.lineTo(w, 0);
            }
            mPath.close();
            canvas.drawPath(mPath, mPaint);
        }
    }
}

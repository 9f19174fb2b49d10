// Stand-in for com.jude.swipbackhelper.SwipeBackPage (SwipeBackHelper library): the swipe-to-close wrapper of one activity's content.
package com.jude.swipbackhelper;

import android.app.Activity;
import android.content.Context;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A drag that starts within 20dp of the left edge moves the whole content to the right; letting
 * go past a third of the width (or after a quick flick) finishes the activity, otherwise the
 * content slides back. Swiping is on unless setSwipeBackEnable(false).
 */
public class SwipeBackPage {

    private final Activity mActivity;
    private boolean mEnable = true;

    SwipeBackPage(Activity activity) {
        mActivity = activity;
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        if (decor.getChildCount() > 0) {
            View content = decor.getChildAt(0);
            decor.removeView(content);
            SwipeLayout layout = new SwipeLayout(activity);
            layout.addView(content);
            decor.addView(layout, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    /**
     * Only switching swiping on or off can be set in this stub: the 20dp starting edge and the
     * one-third closing distance are fixed, while the library's page also has setters for the edge
     * width and for the share of the width that closes the page.
     */
    public SwipeBackPage setSwipeBackEnable(boolean enable) {
        mEnable = enable;
        return this;
    }

    private class SwipeLayout extends FrameLayout {
        private final int mEdge;
        private final int mTouchSlop;
        private final int mFlingSpeed;
        private float mDownX;
        private float mDownY;
        private long mDownTime;
        private boolean mTracking;
        private boolean mDragging;

        SwipeLayout(Context context) {
            super(context);
            mEdge = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20,
                    context.getResources().getDisplayMetrics());
            mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
            mFlingSpeed = ViewConfiguration.get(context).getScaledMinimumFlingVelocity() * 4;
        }

        private View content() {
            return getChildCount() > 0 ? getChildAt(0) : null;
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    mDownX = ev.getX();
                    mDownY = ev.getY();
                    mDownTime = ev.getEventTime();
                    mTracking = mEnable && mDownX <= mEdge;
                    mDragging = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (mTracking && !mDragging) {
                        float dx = ev.getX() - mDownX;
                        float dy = Math.abs(ev.getY() - mDownY);
                        if (dx > mTouchSlop && dx > dy) {
                            mDragging = true;
                        }
                    }
                    break;
                default:
                    mTracking = false;
                    break;
            }
            return mDragging;
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            View content = content();
            if (!mDragging || content == null) {
                return super.onTouchEvent(event);
            }
            float dx = Math.max(0, event.getX() - mDownX);
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_MOVE:
                    content.setTranslationX(dx);
                    return true;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL: {
                    mDragging = false;
                    mTracking = false;
                    long dt = Math.max(1, event.getEventTime() - mDownTime);
                    boolean flick = dx * 1000f / dt > mFlingSpeed;
                    boolean close = event.getActionMasked() == MotionEvent.ACTION_UP
                            && (dx > getWidth() / 3f || flick);
                    if (close) {
                        content.animate().translationX(getWidth()).setDuration(150)
                                .withEndAction(new Runnable() {
                                    @Override
                                    public void run() {
                                        mActivity.finish();
                                        mActivity.overridePendingTransition(0, 0);
                                    }
                                }).start();
                    } else {
                        content.animate().translationX(0).setDuration(150).start();
                    }
                    return true;
                }
                default:
                    return true;
            }
        }
    }
}

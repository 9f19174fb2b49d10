/*
 * A ViewDragHelper driven by the inner DragCallback moves the single content view. Each position
 * change stores the content's left edge and the fraction moved out. onLayout, drawChild and
 * computeScroll read these to place the content, paint the scrim and run the settle animation.
 * attachToFragment or attachToActivity must set the content view first, because until then no
 * child can be captured. At full width, finishSwipe closes the attached fragment if there is one,
 * otherwise the activity; listeners hear about edge touches, state changes and the first threshold
 * crossing.
 */
package com.pelronor.hybird.md.engine.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.pelronor.hybird.md.engine.window.ISwipeBackFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 从左边缘向右拖动内容即可返回。挂在窗口 Fragment 上时，拖动中露出下层窗口，松手越过阈值则关闭本窗口；
 * 挂在 Activity 上时关闭 Activity。
 */
public class SwipeBackLayout extends FrameLayout {
    public static final int EDGE_LEFT = ViewDragHelper.EDGE_LEFT;

    public static final int STATE_IDLE = ViewDragHelper.STATE_IDLE;
    public static final int STATE_DRAGGING = ViewDragHelper.STATE_DRAGGING;
    public static final int STATE_SETTLING = ViewDragHelper.STATE_SETTLING;

    /**
     * Fraction of the width past which a release with zero velocity closes the window instead of
     * sliding back.
     */
    private static final float DEFAULT_SCROLL_THRESHOLD = 0.4f;
    /**
     * Only the top byte (the alpha) is scaled by mScrimOpacity in drawChild; the RGB part is used
     * unchanged.
     */
    private static final int DEFAULT_SCRIM_COLOR = 0x99000000;

    private final ViewDragHelper mHelper;
    private final List<SwipeListener> mListeners = new ArrayList<>();

    private boolean mEnable = true;
    private float mScrollThreshold = DEFAULT_SCROLL_THRESHOLD;
    /**
     * Left edge divided by content width. Clamping keeps it between 0 and 1.
     */
    private float mScrollPercent;
    private float mScrimOpacity;
    /**
     * Makes onScrollOverThreshold fire only once per drag; it is reset in tryCaptureView when an
     * edge touch starts.
     */
    private boolean mOverThreshold;
    /**
     * The last dragged left position. onLayout uses it so that a relayout during a drag keeps the
     * content where it is instead of snapping back to 0.
     */
    private int mContentLeft;

    private View mContentView;
    private ISwipeBackFragment mFragment;
    private Activity mActivity;
    /**
     * Cached view of the lower window. It is looked up lazily on the first move and cleared by
     * resetPreView, so each drag looks it up again.
     */
    private View mPreView;

    public interface SwipeListener {
        /** 拖动状态变化，scrollPercent 为内容已移出的比例（0~1）。 */
        void onScrollStateChange(int state, float scrollPercent);

        /** 手指按在边缘开始拖动。 */
        void onEdgeTouch(int edgeFlag);

        /** 第一次越过关闭阈值。 */
        void onScrollOverThreshold();
    }

    public SwipeBackLayout(Context context) {
        this(context, null);
    }

    public SwipeBackLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mHelper = ViewDragHelper.create(this, new DragCallback());
        mHelper.setEdgeTrackingEnabled(EDGE_LEFT);
        float density = getResources().getDisplayMetrics().density;
        // ViewDragHelper treats release speeds below this minimum as zero, so a slow release is
        // decided by the threshold in onViewReleased.
        mHelper.setMinVelocity(400 * density);
    }

    public void setEnableGesture(boolean enable) {
        mEnable = enable;
    }

    /**
     * Only the open interval (0, 1) is accepted; 0, 1 and anything outside keep the previous
     * value.
     */
    public void setScrollThresHold(float threshold) {
        if (threshold > 0f && threshold < 1f) {
            mScrollThreshold = threshold;
        }
    }

    public void setSwipeListener(SwipeListener listener) {
        // Null and duplicate listeners are ignored, so each listener is notified at most once per
        // event.
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void removeSwipeListener(SwipeListener listener) {
        mListeners.remove(listener);
    }

    /**
     * 包住 Fragment 的内容视图；拖动时露出 getPreFragment 的视图。
     */
    public void attachToFragment(ISwipeBackFragment fragment, View view) {
        mFragment = fragment;
        // Any earlier content is dropped, so only one content view is held at a time.
        removeAllViews();
        // The view is detached from its current parent first, because addView throws for a view
        // that already has a parent.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mContentView = view;
    }

    /**
     * 把 Activity 的内容移进本布局，拖出后结束 Activity。
     */
    public void attachToActivity(Activity activity) {
        mActivity = activity;
        // The theme's windowBackground resource is given to moved content that has no background
        // of its own; a resource id of 0 means the theme defines none, and nothing is set.
        TypedArray a = activity.getTheme().obtainStyledAttributes(new int[]{android.R.attr.windowBackground});
        int background = a.getResourceId(0, 0);
        a.recycle();

        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        View decorChild = decor.getChildAt(0);
        if (decorChild == null) {
            return;
        }
        if (decorChild.getBackground() == null && background != 0) {
            decorChild.setBackgroundResource(background);
        }
        // The decor's first child is moved inside this layout, and this layout is then put into
        // the decor, so the whole activity content becomes the draggable child. If the decor has
        // no child yet, the method returns before this and nothing is attached.
        decor.removeView(decorChild);
        addView(decorChild);
        mContentView = decorChild;
        decor.addView(this);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!mEnable) {
            return super.onInterceptTouchEvent(ev);
        }
        // Any exception from the helper is swallowed, and the event is left to the children.
        try {
            return mHelper.shouldInterceptTouchEvent(ev);
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mEnable) {
            return super.onTouchEvent(event);
        }
        // Returning true keeps the rest of the gesture coming to this layout after ACTION_DOWN, so
        // the helper sees the moves and the release.
        mHelper.processTouchEvent(event);
        return true;
    }

    @Override
    public void computeScroll() {
        // The scrim fades as the content moves out; at 0.25 moved out, the opacity is 0.75. While
        // the helper is still settling, the next animation frame is posted, which calls
        // computeScroll again.
        mScrimOpacity = 1 - mScrollPercent;
        if (mScrimOpacity >= 0 && mHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        boolean ret = super.drawChild(canvas, child, drawingTime);
        // The scrim is drawn after the content, only while dragging or settling, and is clipped to
        // the strip left of the content's edge.
        if (child == mContentView && mScrimOpacity > 0 && mHelper.getViewDragState() != STATE_IDLE) {
            // Example: the alpha byte 0x99 is 153, and 153 * 0.75 = 114.75, which truncates to
            // 114.
            int alpha = (int) (((DEFAULT_SCRIM_COLOR & 0xff000000) >>> 24) * mScrimOpacity);
            canvas.save();
            canvas.clipRect(0, 0, child.getLeft(), getHeight());
            canvas.drawColor(alpha << 24 | (DEFAULT_SCRIM_COLOR & 0xffffff));
            canvas.restore();
        }
        return ret;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (mContentView != null) {
            // Only the content view is laid out. It is placed at mContentLeft with its measured
            // size, and the left and top passed in are ignored.
            mContentView.layout(mContentLeft, 0, mContentLeft + mContentView.getMeasuredWidth(),
                    mContentView.getMeasuredHeight());
        } else {
            super.onLayout(changed, left, top, right, bottom);
        }
    }

    /** 下层窗口的视图：拖动中显示并随之平移，结束或取消时复原。 */
    private View findPreView() {
        if (mFragment == null) {
            return null;
        }
        // A preview view exists only when the lower window is also a support Fragment with a view;
        // otherwise dragging reveals nothing.
        ISwipeBackFragment pre = mFragment.getPreFragment();
        if (pre instanceof Fragment) {
            return ((Fragment) pre).getView();
        }
        return null;
    }

    private void showPreView(float percent) {
        if (mPreView == null) {
            mPreView = findPreView();
        }
        if (mPreView != null) {
            if (mPreView.getVisibility() != VISIBLE) {
                mPreView.setVisibility(VISIBLE);
            }
            // Parallax: the lower view starts a third of the width to the left and slides to 0.
            // For a width of 900, a fraction of 0 gives -300 and a fraction of 0.5 gives -150.
            mPreView.setTranslationX(-(getWidth() / 3f) * (1 - percent));
        }
    }

    /**
     * When closing, the lower view stays visible because it becomes the top window; when
     * cancelled, it is hidden again. The cache is cleared in both cases.
     */
    private void resetPreView(boolean closing) {
        if (mPreView != null) {
            mPreView.setTranslationX(0);
            if (!closing) {
                mPreView.setVisibility(GONE);
            }
            mPreView = null;
        }
    }

    private void finishSwipe() {
        if (mFragment != null) {
            // While the fragment reports locking, nothing happens. Otherwise the lower view is
            // reset before the pop, so it shows with no offset.
            if (!mFragment.isLocking()) {
                resetPreView(true);
                mFragment.popForSwipeBack();
            }
        } else if (mActivity != null && !mActivity.isFinishing()) {
            mActivity.finish();
            // The exit animation is suppressed because the content has already slid off screen.
            mActivity.overridePendingTransition(0, 0);
        }
    }

    private class DragCallback extends ViewDragHelper.Callback {

        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            // The edge check runs even when capture is then refused, so listeners hear onEdgeTouch
            // and mOverThreshold resets on every left-edge touch.
            boolean edge = mHelper.isEdgeTouched(EDGE_LEFT, pointerId);
            if (edge) {
                mOverThreshold = false;
                for (SwipeListener listener : mListeners) {
                    listener.onEdgeTouch(EDGE_LEFT);
                }
            }
            return mEnable && child == mContentView && edge;
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            // A nonzero range lets the helper treat the child as horizontally draggable; 0 when
            // gestures are disabled.
            return mEnable ? 1 : 0;
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            // Only rightward movement is allowed. For a width of 1080, left -20 becomes 0 and left
            // 1200 becomes 1080.
            return Math.min(child.getWidth(), Math.max(left, 0));
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            super.onViewPositionChanged(changedView, left, top, dx, dy);
            mContentLeft = left;
            // A width of 0 is replaced by 1 to avoid dividing by zero. Left 432 on a width of 1080
            // gives 0.4, which meets the default threshold.
            mScrollPercent = Math.abs((float) left / (mContentView.getWidth() == 0 ? 1 : mContentView.getWidth()));
            invalidate();
            // The lower window is shown only while the content is not fully out; at 1, finishSwipe
            // takes over.
            if (mScrollPercent < 1) {
                showPreView(mScrollPercent);
            }
            if (mScrollPercent >= mScrollThreshold && !mOverThreshold) {
                mOverThreshold = true;
                for (SwipeListener listener : mListeners) {
                    listener.onScrollOverThreshold();
                }
            }
            // Reaching full width, whether from the drag or the settle animation, closes the
            // window from here rather than on release.
            if (mScrollPercent >= 1) {
                finishSwipe();
            }
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            int width = releasedChild.getWidth();
            // Any rightward speed closes; zero speed closes only when strictly past the threshold;
            // leftward speed always returns. For example, 0.5 with no speed goes to the full
            // width, while 0.3 with no speed, or 0.8 with leftward speed, goes back to 0.
            int left = (xvel > 0 || (xvel == 0 && mScrollPercent > mScrollThreshold)) ? width : 0;
            mHelper.settleCapturedViewAt(left, 0);
            // The invalidate starts the computeScroll loop that animates the settle.
            invalidate();
        }

        @Override
        public void onViewDragStateChanged(int state) {
            super.onViewDragStateChanged(state);
            for (SwipeListener listener : mListeners) {
                listener.onScrollStateChange(state, mScrollPercent);
            }
            // When the content settles back short of full width, the lower view is hidden and
            // reset. A completed close has already reset it in finishSwipe.
            if (state == STATE_IDLE && mScrollPercent < 1) {
                resetPreView(false);
            }
        }
    }
}

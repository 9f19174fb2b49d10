/*
 * Builds a list row that reveals a menu by scrolling itself horizontally between 0 and menuWidth.
 * onMeasure sets menuWidth from the menu children, and onLayout puts all children in one row
 * starting at x 0. onInterceptTouchEvent records the down point and takes horizontal drags away
 * from the children. onTouchEvent then scrolls with the finger and, on release, snaps open or shut
 * at half of menuWidth. The static openedMenu, shared by every instance, tracks the open row so a
 * touch on another row can close it. Each open and close path cancels the single animator before
 * moving.
 */
package com.pelronor.uimchat.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.pelronor.uimchat.ui.main.session.ResultCallback;

/**
 * List row with a swipe menu: the first child is the row's content at full width, the other
 * children are buttons laid out to its right. Dragging left reveals them; smoothClose slides the
 * row back. Only one row stays open at a time.
 */
public class SwipeMenuLayout extends ViewGroup {

    private static final long ANIM_DURATION = 200;

    /**
     * Static, so it is shared by all rows. It keeps a reference to the open row until a close path
     * or detach clears it.
     */
    private static SwipeMenuLayout openedMenu;

    private boolean swipeEnable = true;

    /**
     * Sum of the measured widths of the visible menu children, recomputed on each measure. It is
     * the furthest the row can scroll.
     */
    private int menuWidth;

    /**
     * Screen coordinates of the last down event, used to measure total drag distance against the
     * touch slop.
     */
    private float downX;

    private float downY;

    /**
     * Raw X of the previous event, so each move scrolls only by the step since then.
     */
    private float lastX;

    /**
     * Set once a horizontal move passes the slop, either in intercept or in onTouchEvent. It is
     * cleared on each down event that reaches intercept and on release.
     */
    private boolean dragging;

    private final int touchSlop;

    private ValueAnimator animator;

    public SwipeMenuLayout(Context context) {
        this(context, null);
    }

    public SwipeMenuLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeMenuLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // Clickable, so the row's onTouchEvent takes the down event and keeps getting the rest of
        // the gesture even when no child handles it.
        setClickable(true);
    }

    public void setSwipeEnable(boolean swipeEnable) {
        this.swipeEnable = swipeEnable;
        // Turning swiping off shuts an open menu at once, with no animation.
        if (!swipeEnable) {
            quickClose();
        }
    }

    public boolean isSwipeEnable() {
        return swipeEnable;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = 0;
        menuWidth = 0;
        // The first child is the content. It is measured at exactly the row width, so the menu
        // children start just past the right edge.
        View content = getChildCount() > 0 ? getChildAt(0) : null;
        if (content != null && content.getVisibility() != GONE) {
            LayoutParams lp = content.getLayoutParams();
            int childHeightSpec = getChildMeasureSpec(heightMeasureSpec, getPaddingTop() + getPaddingBottom(), lp.height);
            content.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), childHeightSpec);
            height = content.getMeasuredHeight();
        }
        for (int i = 1; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            LayoutParams lp = child.getLayoutParams();
            // A menu child with a positive width in pixels gets exactly that width. match_parent,
            // wrap_content or 0 are measured UNSPECIFIED, so the child takes its natural width.
            int childWidthSpec = lp.width > 0 ? MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            // Menu children take exactly the content's height so they fill the row. If there is no
            // content or it is 0 tall, they use the parent's spec.
            int childHeightSpec = height > 0 ? MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)
                    : getChildMeasureSpec(heightMeasureSpec, 0, lp.height);
            child.measure(childWidthSpec, childHeightSpec);
            menuWidth += child.getMeasuredWidth();
            height = Math.max(height, child.getMeasuredHeight());
        }
        // The width is the spec size whatever its mode, and the height is the tallest child plus
        // vertical padding.
        setMeasuredDimension(width, resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Left padding is not applied. For example, width 1080 with two 200 px buttons places the
        // content at 0..1080 and the buttons at 1080..1280 and 1280..1480, with menuWidth 400.
        int left = 0;
        int top = getPaddingTop();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            left += child.getMeasuredWidth();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!swipeEnable) {
            return super.onInterceptTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getRawX();
                downY = ev.getRawY();
                dragging = false;
                // A new touch on another row closes the row that is open.
                if (openedMenu != null && openedMenu != this) {
                    openedMenu.smoothClose();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getRawX() - downX;
                float dy = ev.getRawY() - downY;
                // The gesture is claimed only when the horizontal travel beats both the slop and
                // the vertical travel, so vertical scrolling stays with the list.
                if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
                    dragging = true;
                    // Stops the parent list from taking the rest of this gesture.
                    getParent().requestDisallowInterceptTouchEvent(true);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
                // A tap on the content while the menu is open only closes it.
                if (getScrollX() > 0 && ev.getX() < getWidth() - getScrollX()) {
                    smoothClose();
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!swipeEnable) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getRawX();
                downY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Positive when the finger moves left, which raises scrollX and shows more of the
                // menu.
                float dx = lastX - ev.getRawX();
                lastX = ev.getRawX();
                if (dragging || Math.abs(ev.getRawX() - downX) > touchSlop) {
                    dragging = true;
                    // Clamped to 0..menuWidth. For example, scrollX 350 plus dx 80 with menuWidth
                    // 400 gives 400.
                    int target = (int) Math.max(0, Math.min(menuWidth, getScrollX() + dx));
                    scrollTo(target, 0);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            // A cancel is handled like a release, so the row never stays half open.
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    // With menuWidth 400 the threshold is 200: a release at 201 opens and one at
                    // 200 closes.
                    if (getScrollX() > menuWidth / 2) {
                        smoothOpen();
                    } else {
                        smoothClose();
                    }
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    private void smoothOpen() {
        // Marked as the open row before its slide starts.
        openedMenu = this;
        animateTo(menuWidth, null);
    }

    public void smoothClose() {
        smoothCloseLisetener(null);
    }

    /**
     * Slides the menu shut and then runs the callback (at once when it is already shut).
     */
    public void smoothCloseLisetener(final ResultCallback callback) {
        // Cleared at once, before the slide ends, so a touch on another row will not close this
        // one again.
        if (openedMenu == this) {
            openedMenu = null;
        }
        // When already shut, any running animator is stopped and the callback runs right away,
        // synchronously.
        if (getScrollX() == 0) {
            if (animator != null) {
                animator.cancel();
            }
            if (callback != null) {
                callback.callbakc();
            }
            return;
        }
        animateTo(0, callback);
    }

    public void quickClose() {
        if (animator != null) {
            animator.cancel();
        }
        if (openedMenu == this) {
            openedMenu = null;
        }
        scrollTo(0, 0);
    }

    /**
     * The callback runs only if the slide reaches its end. A cancel sets the per-animator flag,
     * because onAnimationEnd also follows a cancel.
     */
    private void animateTo(int targetX, final ResultCallback callback) {
        if (animator != null) {
            animator.cancel();
        }
        // Starts from the current scroll, so it continues from wherever a drag left the row.
        animator = ValueAnimator.ofInt(getScrollX(), targetX);
        animator.setDuration(ANIM_DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                scrollTo((int) animation.getAnimatedValue(), 0);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!cancelled && callback != null) {
                    callback.callbakc();
                }
            }
        });
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        // On detach the static reference is cleared, the slide is stopped and the scroll reset, so
        // the row is shut if it is attached again.
        if (openedMenu == this) {
            openedMenu = null;
        }
        if (animator != null) {
            animator.cancel();
        }
        scrollTo(0, 0);
        super.onDetachedFromWindow();
    }
}

/*
 * Lets subclasses supply the drawing and the animator list. The base class holds a shared paint,
 * the current bounds size and a map of update listeners per animator. Animators are created lazily
 * on the first start and reused afterwards. stop strips every update listener, and start
 * re-attaches them from the map. Listeners must therefore be registered through addUpdateListener,
 * not directly on an animator, to survive a stop and restart.
 */
package com.pelronor.hybird.md.engine.ui.mob.loading;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 加载动画的基类：子类用 draw(Canvas, Paint) 在 getWidth()×getHeight() 的区域内作画，
 * 由 onCreateAnimators 给出的属性动画驱动（通过 addUpdateListener 登记更新回调）。
 */
public abstract class Indicator extends Drawable implements Animatable {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Keyed by animator instance; a listener whose animator is not in the list from
     * onCreateAnimators is never attached.
     */
    private final Map<ValueAnimator, ValueAnimator.AnimatorUpdateListener> updateListeners = new HashMap<>();
    /**
     * Null until the first start; if onCreateAnimators returns null, each later start asks again.
     */
    private ArrayList<ValueAnimator> animators;
    private final Rect drawBounds = new Rect();
    /**
     * Starts at 255 (opaque) and is the value getAlpha returns.
     */
    private int alpha = 255;

    public Indicator() {
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);
    }

    public abstract void draw(Canvas canvas, Paint paint);

    public abstract ArrayList<ValueAnimator> onCreateAnimators();

    @Override
    public void draw(Canvas canvas) {
        draw(canvas, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        this.alpha = alpha;
        paint.setAlpha(alpha);
    }

    @Override
    public int getAlpha() {
        return alpha;
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void start() {
        if (animators == null) {
            animators = onCreateAnimators();
        }
        // A null list makes start a no-op, and the running check keeps a second start from adding
        // the same listener twice.
        if (animators == null || isRunning()) {
            return;
        }
        for (ValueAnimator animator : animators) {
            ValueAnimator.AnimatorUpdateListener listener = updateListeners.get(animator);
            if (listener != null) {
                animator.addUpdateListener(listener);
            }
            animator.start();
        }
        // Requests a redraw so the first frame is drawn.
        invalidateSelf();
    }

    @Override
    public void stop() {
        if (animators == null) {
            return;
        }
        for (ValueAnimator animator : animators) {
            // Only started animators are touched. Listeners are removed first, so end() does not
            // push the final animated value to them.
            if (animator.isStarted()) {
                animator.removeAllUpdateListeners();
                animator.end();
            }
        }
    }

    @Override
    public boolean isRunning() {
        if (animators == null) {
            return false;
        }
        // True as soon as any one animator is running.
        for (ValueAnimator animator : animators) {
            if (animator.isRunning()) {
                return true;
            }
        }
        return false;
    }

    public void addUpdateListener(ValueAnimator animator, ValueAnimator.AnimatorUpdateListener listener) {
        updateListeners.put(animator, listener);
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        // Copies the bounds so getWidth and getHeight follow setBounds; both are 0 before bounds
        // are set.
        drawBounds.set(bounds);
    }

    public int getWidth() {
        return drawBounds.width();
    }

    public int getHeight() {
        return drawBounds.height();
    }

    /**
     * Calls invalidateSelf at once; nothing is posted to another thread here.
     */
    public void postInvalidate() {
        invalidateSelf();
    }
}

/*
 * Draws expanding, fading filled circles behind its children. One repeating linear animator moves
 * a phase from 0 to 1 every 3 seconds. onDraw spreads the three circles evenly over that phase.
 * Leaving the window stops the animation.
 */
package com.pelronor.hybird.md.engine.ui.mob.ripple;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;

/**
 * 从中心向外扩散的水波纹背景：startRippleAnimation 后，几圈半透明圆环依次放大并淡出，循环播放。
 */
public class RippleBackground extends RelativeLayout {
    private static final int RIPPLE_COUNT = 3;
    private static final long DURATION = 3000;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ValueAnimator animator;
    private float phase;

    public RippleBackground(Context context) {
        this(context, null);
    }

    public RippleBackground(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A ViewGroup skips onDraw by default; this turns it on so the circles are drawn.
        setWillNotDraw(false);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.parseColor("#03A9F4"));
    }

    public void startRippleAnimation() {
        // Prevents a second animator from running at the same time as the first.
        if (isRippleAnimationRunning()) {
            return;
        }
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(DURATION);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // One phase value drives every circle; each update redraws.
                phase = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    public void stopRippleAnimation() {
        if (animator != null) {
            // Cancel stops the endless repeat. Nulling the animator makes onDraw draw nothing and
            // makes isRippleAnimationRunning false.
            animator.cancel();
            animator = null;
        }
        phase = 0f;
        invalidate();
    }

    public boolean isRippleAnimationRunning() {
        return animator != null && animator.isRunning();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the endless animator once the view leaves the window.
        stopRippleAnimation();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn until startRippleAnimation has run.
        if (animator == null) {
            return;
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float maxRadius = Math.min(getWidth(), getHeight()) / 2f;
        for (int i = 0; i < RIPPLE_COUNT; i++) {
            // Offsets each circle by i/3 and wraps with % 1. At phase 0.5 the circles sit at 0.5,
            // 0.833 and 0.167, and each one restarts at the center after reaching the edge.
            float p = (phase + (float) i / RIPPLE_COUNT) % 1f;
            // Alpha falls from 80 at the center to 0 at the edge as the radius grows; p = 0.5
            // gives alpha 40 and half the maximum radius.
            paint.setAlpha((int) (80 * (1f - p)));
            canvas.drawCircle(cx, cy, maxRadius * p, paint);
        }
    }
}

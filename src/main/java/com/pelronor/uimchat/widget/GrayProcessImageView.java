/*
 * Draws the image, then a translucent gray rectangle over its lower part. setProgress and setMax
 * store their value and invalidate, so the veil changes size on the next draw.
 */
package com.pelronor.uimchat.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * Image with a gray veil over the part not yet done: progress/max of the height, from the top,
 * shows the image plainly and the rest stays grayed (file transfer icons).
 */
public class GrayProcessImageView extends AppCompatImageView {

    private long progress;

    private long max = 100;

    private final Paint veilPaint = new Paint();

    public GrayProcessImageView(Context context) {
        this(context, null);
    }

    public GrayProcessImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GrayProcessImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        veilPaint.setColor(Color.parseColor("#99808080"));
        veilPaint.setStyle(Paint.Style.FILL);
    }

    public void setProgress(long progress) {
        // Negative progress becomes 0, which leaves the image fully veiled.
        this.progress = Math.max(0, progress);
        invalidate();
    }

    public long getProgress() {
        return progress;
    }

    public void setMax(long max) {
        this.max = max;
        invalidate();
    }

    public long getMax() {
        return max;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The fraction done is capped at 1. Progress 30 of max 120 gives 0.25, so the veil starts
        // a quarter of the way down; a max of 0 or less counts as done.
        float done = max <= 0 ? 1f : Math.min(1f, (float) progress / max);
        // At 1 no veil is drawn.
        if (done < 1f) {
            canvas.drawRect(0, getHeight() * done, getWidth(), getHeight(), veilPaint);
        }
    }
}

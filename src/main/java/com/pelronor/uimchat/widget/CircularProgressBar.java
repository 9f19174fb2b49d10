/*
 * Draws a dark disk in the largest centered circle of the view and one of three marks over it,
 * chosen by showType. Setters store the value and invalidate, and onDraw reads showType, progress
 * and max on each pass. Any showType other than TYPE_PLAY and TYPE_DOWNLOAD falls through to the
 * progress ring.
 */
package com.pelronor.uimchat.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Round state mark over a video or file of a message. Show types: 1 transfer running (ring filled
 * to progress / max), 2 ready (play triangle), 3 not downloaded yet (download arrow).
 */
public class CircularProgressBar extends View {
    public static final int TYPE_PROGRESS = 1;
    public static final int TYPE_PLAY = 2;
    public static final int TYPE_DOWNLOAD = 3;

    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint iconPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private final Path path = new Path();
    private int showType = TYPE_PROGRESS;
    private long progress = 0;
    /**
     * The default of 100 lets progress be given as a percent when no max is set.
     */
    private long max = 100;

    public CircularProgressBar(Context context) {
        this(context, null);
    }

    public CircularProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircularProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        backgroundPaint.setColor(Color.parseColor("#66000000"));
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(3 * density);
        trackPaint.setColor(Color.parseColor("#80FFFFFF"));
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(3 * density);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(Color.WHITE);
        iconPaint.setColor(Color.WHITE);
        iconPaint.setStrokeWidth(3 * density);
        iconPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setShowType(int showType) {
        this.showType = showType;
        invalidate();
    }

    public int getShowType() {
        return showType;
    }

    public void setProgress(long progress) {
        // Negative progress is stored as 0. Values above max are kept but drawn as a full ring.
        this.progress = Math.max(0, progress);
        invalidate();
    }

    public long getProgress() {
        return progress;
    }

    public void setMax(long max) {
        // Not clamped; a zero or negative max draws an empty ring instead of dividing by zero.
        this.max = max;
        invalidate();
    }

    public long getMax() {
        return max;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = Math.min(getWidth(), getHeight());
        // Width or height is 0 before layout, so nothing is drawn then.
        if (size <= 0) {
            return;
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = size / 2f;
        canvas.drawCircle(cx, cy, radius, backgroundPaint);
        // The arc rectangle is inset by the stroke width, so the 3 dp stroke, which is centered on
        // the path, stays inside the disk.
        float inset = progressPaint.getStrokeWidth();
        oval.set(cx - radius + inset, cy - radius + inset, cx + radius - inset, cy + radius - inset);
        switch (showType) {
            case TYPE_PLAY:
                path.reset();
                // The triangle is sized by the radius so it scales with the view: radius 40 gives
                // x from cx - 12 to cx + 20.
                path.moveTo(cx - radius * 0.3f, cy - radius * 0.45f);
                path.lineTo(cx + radius * 0.5f, cy);
                path.lineTo(cx - radius * 0.3f, cy + radius * 0.45f);
                path.close();
                // iconPaint is shared with the download arrow, so each branch sets its own style
                // before drawing.
                iconPaint.setStyle(Paint.Style.FILL);
                canvas.drawPath(path, iconPaint);
                break;
            case TYPE_DOWNLOAD:
                iconPaint.setStyle(Paint.Style.STROKE);
                // A vertical shaft and two strokes meeting at its lower end form a downward arrow.
                canvas.drawLine(cx, cy - radius * 0.45f, cx, cy + radius * 0.35f, iconPaint);
                canvas.drawLine(cx - radius * 0.3f, cy + radius * 0.05f, cx, cy + radius * 0.35f, iconPaint);
                canvas.drawLine(cx + radius * 0.3f, cy + radius * 0.05f, cx, cy + radius * 0.35f, iconPaint);
                break;
            default:
                canvas.drawArc(oval, 0, 360, false, trackPaint);
                // The ring starts at -90 degrees, the top, and runs clockwise. Progress 25 of max
                // 100 sweeps 90 degrees, and Math.min caps the sweep at 360.
                float sweep = max > 0 ? 360f * Math.min(progress, max) / max : 0;
                canvas.drawArc(oval, -90, sweep, false, progressPaint);
                break;
        }
    }
}

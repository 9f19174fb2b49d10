/*
 * Clips the image to a rounded rectangle with 4 dp corners, then can draw an online mark on top.
 * onDraw rebuilds the clip path from the current size on each pass and lets the ImageView draw
 * inside it. After restoring the canvas it paints a white ring and a green dot near the lower
 * right corner.
 */
package com.pelronor.uimchat.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * ImageView with rounded corners (avatars, picture thumbnails). With setCenterImgShow(true) a
 * small green mark is drawn at the lower right (the contact is online).
 */
public class RoundAngleImageView extends AppCompatImageView {
    private static final float CORNER_DP = 4f;

    private final Path clipPath = new Path();
    private final RectF rect = new RectF();
    private final Paint markPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint markBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float radius;
    private boolean centerImgShow = false;

    public RoundAngleImageView(Context context) {
        this(context, null);
    }

    public RoundAngleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundAngleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Corner radius in pixels, fixed at construction from the display density: 4 dp at density
        // 3 gives 12 px.
        radius = CORNER_DP * getResources().getDisplayMetrics().density;
        markPaint.setColor(Color.parseColor("#2DC84D"));
        markBorderPaint.setColor(Color.WHITE);
    }

    /**
     * Shows or hides the online mark.
     */
    public void setCenterImgShow(boolean show) {
        // Redraws only when the flag actually changes.
        if (centerImgShow != show) {
            centerImgShow = show;
            invalidate();
        }
    }

    public boolean isCenterImgShow() {
        return centerImgShow;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        if (width > 0 && height > 0) {
            // The radius is capped at half the shorter side, so a 6 px view gets 3 px corners
            // instead of overlapping arcs.
            float r = Math.min(radius, Math.min(width, height) / 2f);
            clipPath.reset();
            rect.set(0, 0, width, height);
            clipPath.addRoundRect(rect, r, r, Path.Direction.CW);
            // Saving and then restoring to this count limits the clip to the image, so later
            // drawing, including the mark, is not clipped.
            int save = canvas.save();
            canvas.clipPath(clipPath);
            super.onDraw(canvas);
            canvas.restoreToCount(save);
        } else {
            super.onDraw(canvas);
        }
        if (centerImgShow && width > 0) {
            // The mark radius is a tenth of the shorter side, centered 1.5 radii in from the right
            // and bottom. A 100 px view gets a 10 px dot at (85, 85) with a 13 px white border.
            float markRadius = Math.min(width, height) / 10f;
            float cx = width - markRadius * 1.5f;
            float cy = height - markRadius * 1.5f;
            canvas.drawCircle(cx, cy, markRadius * 1.3f, markBorderPaint);
            canvas.drawCircle(cx, cy, markRadius, markPaint);
        }
    }
}

/*
 * Draws an image message with rounded corners (from RoundAngleImageView) and, during upload, a
 * translucent shade and a centered percent label on top. Each setter stores its value and calls
 * invalidate. onDraw paints the image first, then the shade, then the text.
 */
package com.pelronor.uimchat.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;

/**
 * Picture of an image message. While it is sent, a shade and the upload percentage are drawn
 * over it (showShadow, setProgressVisible, setPercent).
 */
public class BubbleImageView extends RoundAngleImageView {
    private final Paint shadowPaint = new Paint();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean showShadow = false;
    private boolean progressVisible = false;
    private int percent = 0;

    public BubbleImageView(Context context) {
        this(context, null);
    }

    public BubbleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BubbleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        shadowPaint.setColor(Color.parseColor("#80000000"));
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14,
                getResources().getDisplayMetrics()));
    }

    public void showShadow(boolean show) {
        showShadow = show;
        invalidate();
    }

    public void setProgressVisible(boolean visible) {
        progressVisible = visible;
        invalidate();
    }

    public void setPercent(int percent) {
        // Clamped to 0..100, so 150 stores 100 and -5 stores 0.
        this.percent = Math.max(0, Math.min(100, percent));
        invalidate();
    }

    public int getPercent() {
        return percent;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (showShadow) {
            // The shade covers the top part and shrinks as percent grows. At height 200 and 30
            // percent it runs from 0 to 140 px; at 100 it has no height.
            canvas.drawRect(0, 0, getWidth(), getHeight() * (100 - percent) / 100f, shadowPaint);
        }
        if (progressVisible) {
            // Ascent is negative, so subtracting half of descent plus ascent moves the baseline
            // down until the text is centered vertically.
            float y = getHeight() / 2f - (textPaint.descent() + textPaint.ascent()) / 2f;
            canvas.drawText(percent + "%", getWidth() / 2f, y, textPaint);
        }
    }
}

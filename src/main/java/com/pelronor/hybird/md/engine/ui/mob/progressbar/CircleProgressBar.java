/*
 * Draws all of its content in onDraw: a grey ring, a progress arc running clockwise from the top,
 * centered main text and, when non-empty, sub text below it. Each setter normalizes its input and
 * calls invalidate. Stroke widths and default text sizes scale with screen density, while the size
 * setters use the pixels they are given.
 */
package com.pelronor.hybird.md.engine.ui.mob.progressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆环进度条：灰色底环上按进度（0~100）画出彩色圆弧，中间为主文字（如 "45%"），其下为副文字（标题）。
 * 文字大小以像素给出。
 */
public class CircleProgressBar extends View {
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mainPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint subPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int progress;
    private String mainContent = "";
    private String subContent = "";

    public CircleProgressBar(Context context) {
        this(context, null);
    }

    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(6 * density);
        ringPaint.setColor(Color.parseColor("#E0E0E0"));
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(6 * density);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(Color.parseColor("#03A9F4"));
        mainPaint.setColor(Color.parseColor("#222222"));
        mainPaint.setTextAlign(Paint.Align.CENTER);
        mainPaint.setTextSize(28 * density);
        subPaint.setColor(Color.parseColor("#666666"));
        subPaint.setTextAlign(Paint.Align.CENTER);
        subPaint.setTextSize(14 * density);
    }

    public void setProgress(int progress) {
        // Clamps to 0..100, so -5 becomes 0 and 150 becomes 100.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public void setMainContent(String mainContent) {
        // Null becomes "" so onDraw never draws null; the length check in onDraw relies on this
        // for the sub text.
        this.mainContent = mainContent == null ? "" : mainContent;
        invalidate();
    }

    /**
     * Raw pixels, not scaled by density as the 28 * density default is.
     */
    public void setMainContentSize(int size) {
        mainPaint.setTextSize(size);
        invalidate();
    }

    public void setSubContent(String subContent) {
        this.subContent = subContent == null ? "" : subContent;
        invalidate();
    }

    public void setSubContentSize(int size) {
        subPaint.setTextSize(size);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float stroke = ringPaint.getStrokeWidth();
        // Subtracts the stroke width because the stroke is centered on the oval edge and would
        // otherwise spill outside the view. For example, a 200×160 view at density 2 has stroke
        // 12, size 148, left 26 and top 6.
        float size = Math.min(getWidth(), getHeight()) - stroke;
        float left = (getWidth() - size) / 2f;
        float top = (getHeight() - size) / 2f;
        oval.set(left, top, left + size, top + size);
        canvas.drawArc(oval, 0, 360, false, ringPaint);
        // The arc starts at -90 degrees, the top of the circle; progress 45 sweeps 162 degrees.
        canvas.drawArc(oval, -90, 360f * progress / 100f, false, progressPaint);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // Ascent is negative and descent positive, so subtracting half their sum shifts the
        // baseline until the glyphs are centered on cy.
        canvas.drawText(mainContent, cx, cy - (mainPaint.descent() + mainPaint.ascent()) / 2f, mainPaint);
        if (subContent.length() > 0) {
            // The baseline sits half the main text size plus the sub text size below center; with
            // 56px and 28px it lands at cy + 56.
            canvas.drawText(subContent, cx, cy + mainPaint.getTextSize() / 2f + subPaint.getTextSize(), subPaint);
        }
    }
}

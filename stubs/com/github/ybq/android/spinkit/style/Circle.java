// Stand-in for com.github.ybq.android.spinkit.style.Circle (Android-SpinKit library): twelve dots on a ring pulsing in turn.
package com.github.ybq.android.spinkit.style;

import android.graphics.Canvas;
import android.graphics.Rect;

import com.github.ybq.android.spinkit.sprite.Sprite;

public class Circle extends Sprite {

    private static final int DOTS = 12;

    public Circle() {
        super(1200);
    }

    @Override
    protected void drawFrame(Canvas canvas, float fraction) {
        Rect b = getBounds();
        float size = Math.min(b.width(), b.height());
        float dotRadius = size / 12f;
        float ringRadius = size / 2f - dotRadius;
        for (int i = 0; i < DOTS; i++) {
            float phase = (fraction - i / (float) DOTS + 1f) % 1f;
            float scale = phase < 0.4f ? 1f - phase / 0.4f : 0f;
            double angle = 2 * Math.PI * i / DOTS - Math.PI / 2;
            float cx = b.exactCenterX() + (float) (ringRadius * Math.cos(angle));
            float cy = b.exactCenterY() + (float) (ringRadius * Math.sin(angle));
            canvas.drawCircle(cx, cy, dotRadius * scale, mPaint);
        }
    }
}

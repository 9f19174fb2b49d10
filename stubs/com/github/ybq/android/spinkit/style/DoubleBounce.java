// Stand-in for com.github.ybq.android.spinkit.style.DoubleBounce (Android-SpinKit library): two circles growing and shrinking in turn.
package com.github.ybq.android.spinkit.style;

import android.graphics.Canvas;
import android.graphics.Rect;

import com.github.ybq.android.spinkit.sprite.Sprite;

public class DoubleBounce extends Sprite {

    public DoubleBounce() {
        super(2000);
    }

    @Override
    protected void drawFrame(Canvas canvas, float fraction) {
        Rect b = getBounds();
        float radius = Math.min(b.width(), b.height()) / 2f;
        int alpha = mPaint.getAlpha();
        for (int i = 0; i < 2; i++) {
            float phase = (fraction + i * 0.5f) % 1f;
            float scale = (float) (0.5 - 0.5 * Math.cos(phase * 2 * Math.PI));
            mPaint.setAlpha(alpha * 6 / 10);
            canvas.drawCircle(b.exactCenterX(), b.exactCenterY(), radius * scale, mPaint);
        }
        mPaint.setAlpha(alpha);
    }
}

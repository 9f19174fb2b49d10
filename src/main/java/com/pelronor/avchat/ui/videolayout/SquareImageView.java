/*
 * An image view that turns square when its width is fixed but its height is not: onMeasure copies
 * the exact width into the height, capped by an AT_MOST height limit. Every other combination of
 * measure modes falls through to normal image view measurement.
 */
package com.pelronor.avchat.ui.videolayout;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

//将该类当作一个ImageView即可
public class SquareImageView extends AppCompatImageView {
    public SquareImageView(Context context) {
        super(context);
    }

    public SquareImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        if(widthMode == MeasureSpec.EXACTLY && heightMode != MeasureSpec.EXACTLY) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            int height;
            // Example: EXACTLY 300 px wide with AT_MOST 200 px high measures 300x200; with an
            // UNSPECIFIED height it measures 300x300.
            if(heightMode == MeasureSpec.AT_MOST) {
                height = Math.min(width, MeasureSpec.getSize(heightMeasureSpec));
            }else {
                height = width;
            }
            setMeasuredDimension(width, height);
        }else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}

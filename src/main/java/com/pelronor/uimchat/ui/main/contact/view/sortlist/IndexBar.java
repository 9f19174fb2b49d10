package com.pelronor.uimchat.ui.main.contact.view.sortlist;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * Vertical strip of index letters beside the A-Z contact list. Touching or dragging over a letter
 * reports it with its position and the y at which a tip for it can be shown.
 */
public class IndexBar extends View {

    public interface OnIndexChangeListener {
        /**
         * @param letter      letter under the finger
         * @param position    its place in the strip
         * @param beginTouch  true while the finger is down, false once it is lifted
         * @param tipY        top of the touched letter's cell, in this view's coordinates
         */
        void onIndexChanged(String letter, int position, boolean beginTouch, int tipY);
    }

    private String[] indexes = new String[0];

    private OnIndexChangeListener onIndexChangedListener;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private int touchedIndex = -1;

    private int normalColor = Color.parseColor("#666666");

    private int touchedColor = Color.parseColor("#1E88E5");

    public IndexBar(Context context) {
        this(context, null);
    }

    public IndexBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IndexBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
    }

    public void setIndexes(String[] indexes) {
        this.indexes = indexes == null ? new String[0] : indexes;
    }

    public String[] getIndexes() {
        return indexes;
    }

    public void setOnIndexChangedListener(OnIndexChangeListener onIndexChangedListener) {
        this.onIndexChangedListener = onIndexChangedListener;
    }

    /**
     * Clears any touch state and redraws with the current letters.
     */
    public void init() {
        touchedIndex = -1;
        requestLayout();
        invalidate();
    }

    private float cellHeight() {
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        return indexes.length == 0 ? 0 : (float) height / indexes.length;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (indexes.length == 0) {
            return;
        }
        float cell = cellHeight();
        float x = getWidth() / 2f;
        Paint.FontMetrics fm = paint.getFontMetrics();
        float textOffset = (cell - fm.bottom - fm.top) / 2f;
        for (int i = 0; i < indexes.length; i++) {
            paint.setColor(i == touchedIndex ? touchedColor : normalColor);
            canvas.drawText(indexes[i], x, getPaddingTop() + cell * i + textOffset, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (indexes.length == 0) {
            return super.onTouchEvent(event);
        }
        float cell = cellHeight();
        int index = cell <= 0 ? 0 : (int) ((event.getY() - getPaddingTop()) / cell);
        index = Math.max(0, Math.min(indexes.length - 1, index));
        int tipY = (int) (getTop() + getPaddingTop() + cell * index);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                if (index != touchedIndex || event.getAction() == MotionEvent.ACTION_DOWN) {
                    touchedIndex = index;
                    if (onIndexChangedListener != null) {
                        onIndexChangedListener.onIndexChanged(indexes[index], index, true, tipY);
                    }
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touchedIndex = -1;
                if (onIndexChangedListener != null) {
                    onIndexChangedListener.onIndexChanged(indexes[index], index, false, tipY);
                }
                invalidate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}

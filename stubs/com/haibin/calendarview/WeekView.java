// Stand-in for com.haibin.calendarview.WeekView (CalendarView library): one row of seven days, drawn by a subclass.
package com.haibin.calendarview;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.List;

/**
 * CalendarView lays out up to six of these, one per week of the month shown. For each day the
 * row calls onDrawSelected (selected day; returning true lets the scheme be drawn too),
 * onDrawScheme (day in the scheme map) and onDrawText. A tap on a day selects it unless the
 * intercept listener blocks it. Subclasses need a (Context) constructor; the layout names one with
 * the attribute "week_view" on the CalendarView.
 */
public abstract class WeekView extends View {

    protected int mItemWidth;
    protected int mItemHeight;
    protected float mTextBaseLine;

    protected Paint mCurMonthTextPaint = textPaint(0xFFBBBBBB, 16);
    protected Paint mOtherMonthTextPaint = textPaint(0xFFE0E0E0, 16);
    protected Paint mCurMonthLunarTextPaint = textPaint(0xFFCCCCCC, 10);
    protected Paint mOtherMonthLunarTextPaint = textPaint(0xFFE6E6E6, 10);
    protected Paint mSchemeTextPaint = textPaint(0xFF333333, 16);
    protected Paint mSchemeLunarTextPaint = textPaint(0xFF999999, 10);
    protected Paint mSelectTextPaint = textPaint(0xFF2F80ED, 16);
    protected Paint mSelectedLunarTextPaint = textPaint(0xFF2F80ED, 10);
    protected Paint mCurDayTextPaint = textPaint(0xFFE53935, 16);
    protected Paint mCurDayLunarTextPaint = textPaint(0xFFE53935, 10);
    protected Paint mSelectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected Paint mSchemePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    CalendarView mCalendarView;
    List<Calendar> mItems;

    public WeekView(Context context) {
        super(context);
        mSelectedPaint.setColor(0x332F80ED);
        mSchemePaint.setColor(Color.parseColor("#2F80ED"));
    }

    protected abstract boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, boolean hasScheme);

    protected abstract void onDrawScheme(Canvas canvas, Calendar calendar, int x);

    protected abstract void onDrawText(Canvas canvas, Calendar calendar, int x, boolean hasScheme, boolean isSelected);

    /** True when the intercept listener blocks this day. */
    protected final boolean onCalendarIntercept(Calendar calendar) {
        return mCalendarView != null && mCalendarView.isIntercepted(calendar);
    }

    void setup(CalendarView calendarView, List<Calendar> items) {
        mCalendarView = calendarView;
        mItems = items;
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mItemWidth = w / 7;
        mItemHeight = h;
        Paint.FontMetrics fm = mCurMonthTextPaint.getFontMetrics();
        mTextBaseLine = mItemHeight / 2f - fm.descent + (fm.bottom - fm.top) / 2f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mItems == null || mCalendarView == null) {
            return;
        }
        for (int i = 0; i < mItems.size(); i++) {
            Calendar calendar = mItems.get(i);
            int x = i * mItemWidth;
            boolean hasScheme = mCalendarView.hasScheme(calendar);
            boolean isSelected = calendar.equals(mCalendarView.getSelected());
            if (isSelected) {
                boolean drawScheme = onDrawSelected(canvas, calendar, x, hasScheme);
                if (drawScheme && hasScheme) {
                    onDrawScheme(canvas, calendar, x);
                }
            } else if (hasScheme) {
                onDrawScheme(canvas, calendar, x);
            }
            onDrawText(canvas, calendar, x, hasScheme, isSelected);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mItems == null || mItemWidth <= 0) {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            int index = Math.min(mItems.size() - 1, Math.max(0, (int) event.getX() / mItemWidth));
            Calendar calendar = mItems.get(index);
            if (onCalendarIntercept(calendar)) {
                mCalendarView.dispatchInterceptClick(calendar);
            } else {
                mCalendarView.select(calendar, true);
            }
            performClick();
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    private Paint textPaint(int color, int sp) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp,
                Resources.getSystem().getDisplayMetrics()));
        return paint;
    }
}

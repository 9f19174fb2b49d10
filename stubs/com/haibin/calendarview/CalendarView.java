// Stand-in for com.haibin.calendarview.CalendarView (CalendarView library): a month grid of WeekView rows with selection, schemes and listeners.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Shows one month (weeks start on Sunday; days of the neighbouring months fill the first and
 * last rows). scrollToPre / scrollToNext / scrollToCalendar change the month and report it to
 * the OnMonthChangeListener (1-based month). Days in the scheme map (addSchemeDate, keyed by
 * Calendar.toString()) are drawn as scheme days; a tap selects a day unless the
 * OnCalendarInterceptListener blocks it. The rows are drawn by the WeekView class named by the
 * layout attribute "week_view", or by a plain built-in row.
 */
public class CalendarView extends LinearLayout {

    private static final String TAG = "CalendarView";
    private static final String[] WEEK_NAMES = {"日", "一", "二", "三", "四", "五", "六"};

    public interface OnMonthChangeListener {
        void onMonthChange(int year, int month);
    }

    public interface OnCalendarSelectListener {
        void onCalendarOutOfRange(Calendar calendar);

        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    public interface OnCalendarInterceptListener {
        boolean onCalendarIntercept(Calendar calendar);

        void onCalendarInterceptClick(Calendar calendar, boolean isClick);
    }

    private final List<WeekView> mWeeks = new ArrayList<>();
    private final Map<String, Calendar> mSchemes = new HashMap<>();
    private OnMonthChangeListener mMonthChangeListener;
    private OnCalendarSelectListener mSelectListener;
    private OnCalendarInterceptListener mInterceptListener;
    private Calendar mSelected;
    private int mYear;
    private int mMonth;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        String weekViewClass = null;
        if (attrs != null) {
            for (int i = 0; i < attrs.getAttributeCount(); i++) {
                if ("week_view".equals(attrs.getAttributeName(i))) {
                    weekViewClass = attrs.getAttributeValue(i);
                }
            }
        }

        LinearLayout header = new LinearLayout(context);
        header.setOrientation(HORIZONTAL);
        for (String name : WEEK_NAMES) {
            TextView tv = new TextView(context);
            tv.setText(name);
            tv.setGravity(Gravity.CENTER);
            tv.setTextColor(Color.parseColor("#666666"));
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            header.addView(tv, new LayoutParams(0, dp(36), 1f));
        }
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        for (int i = 0; i < 6; i++) {
            WeekView week = newWeekView(context, weekViewClass);
            mWeeks.add(week);
            addView(week, new LayoutParams(LayoutParams.MATCH_PARENT, dp(56)));
        }
        java.util.Calendar today = java.util.Calendar.getInstance();
        showMonth(today.get(java.util.Calendar.YEAR), today.get(java.util.Calendar.MONTH) + 1);
    }

    public void setOnMonthChangeListener(OnMonthChangeListener listener) {
        mMonthChangeListener = listener;
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        mSelectListener = listener;
    }

    public void setOnCalendarInterceptListener(OnCalendarInterceptListener listener) {
        mInterceptListener = listener;
        invalidateWeeks();
    }

    /** Adds days to draw as scheme days; keys are Calendar.toString(). */
    public void addSchemeDate(Map<String, Calendar> schemes) {
        if (schemes != null) {
            mSchemes.putAll(schemes);
        }
        invalidateWeeks();
    }

    public void scrollToPre() {
        int year = mMonth == 1 ? mYear - 1 : mYear;
        int month = mMonth == 1 ? 12 : mMonth - 1;
        changeMonth(year, month);
    }

    public void scrollToNext() {
        int year = mMonth == 12 ? mYear + 1 : mYear;
        int month = mMonth == 12 ? 1 : mMonth + 1;
        changeMonth(year, month);
    }

    /** Shows the month of the given day (1-based month) and selects the day. */
    public void scrollToCalendar(int year, int month, int day) {
        changeMonth(year, month);
        Calendar calendar = new Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        calendar.setCurrentMonth(true);
        calendar.setCurrentDay(isToday(year, month, day));
        select(calendar, false);
    }

    Calendar getSelected() {
        return mSelected;
    }

    boolean hasScheme(Calendar calendar) {
        return mSchemes.containsKey(calendar.toString());
    }

    boolean isIntercepted(Calendar calendar) {
        return mInterceptListener != null && mInterceptListener.onCalendarIntercept(calendar);
    }

    void dispatchInterceptClick(Calendar calendar) {
        if (mInterceptListener != null) {
            mInterceptListener.onCalendarInterceptClick(calendar, true);
        }
    }

    /**
     * The stub has no minimum or maximum date, so it selects any day and never calls
     * onCalendarOutOfRange. The library calls that method, and does not select the day, for days
     * outside its configured range.
     */
    void select(Calendar calendar, boolean isClick) {
        if (calendar.getYear() != mYear || calendar.getMonth() != mMonth) {
            changeMonth(calendar.getYear(), calendar.getMonth());
            calendar.setCurrentMonth(true);
        }
        mSelected = calendar;
        invalidateWeeks();
        if (mSelectListener != null) {
            mSelectListener.onCalendarSelect(calendar, isClick);
        }
    }

    private void changeMonth(int year, int month) {
        if (year == mYear && month == mMonth) {
            return;
        }
        showMonth(year, month);
        if (mMonthChangeListener != null) {
            mMonthChangeListener.onMonthChange(year, month);
        }
    }

    private void showMonth(int year, int month) {
        mYear = year;
        mMonth = month;
        java.util.Calendar cursor = java.util.Calendar.getInstance();
        cursor.clear();
        cursor.set(year, month - 1, 1);
        int lead = cursor.get(java.util.Calendar.DAY_OF_WEEK) - java.util.Calendar.SUNDAY;
        cursor.add(java.util.Calendar.DAY_OF_MONTH, -lead);
        int daysInMonth = new java.util.GregorianCalendar(year, month - 1, 1)
                .getActualMaximum(java.util.Calendar.DAY_OF_MONTH);
        int rows = (lead + daysInMonth + 6) / 7;
        for (int r = 0; r < mWeeks.size(); r++) {
            WeekView week = mWeeks.get(r);
            List<Calendar> items = new ArrayList<>(7);
            for (int d = 0; d < 7; d++) {
                Calendar c = new Calendar();
                c.setYear(cursor.get(java.util.Calendar.YEAR));
                c.setMonth(cursor.get(java.util.Calendar.MONTH) + 1);
                c.setDay(cursor.get(java.util.Calendar.DAY_OF_MONTH));
                c.setCurrentMonth(c.getYear() == year && c.getMonth() == month);
                c.setCurrentDay(isToday(c.getYear(), c.getMonth(), c.getDay()));
                items.add(c);
                cursor.add(java.util.Calendar.DAY_OF_MONTH, 1);
            }
            week.setup(this, items);
            // The stub shows only the rows the month needs and hides the others. For example, a
            // 31-day month starting on Saturday needs (6 + 31 + 6) / 7 = 6 rows, and a 28-day
            // month starting on Sunday needs 4. The library's default month mode always shows all
            // six rows.
            week.setVisibility(r < rows ? VISIBLE : GONE);
        }
    }

    private void invalidateWeeks() {
        for (WeekView week : mWeeks) {
            week.invalidate();
        }
    }

    private static boolean isToday(int year, int month, int day) {
        java.util.Calendar today = java.util.Calendar.getInstance();
        return today.get(java.util.Calendar.YEAR) == year
                && today.get(java.util.Calendar.MONTH) + 1 == month
                && today.get(java.util.Calendar.DAY_OF_MONTH) == day;
    }

    private static WeekView newWeekView(Context context, String className) {
        if (className != null && className.length() > 0) {
            try {
                return (WeekView) Class.forName(className).getConstructor(Context.class).newInstance(context);
            } catch (Exception e) {
                Log.w(TAG, "cannot create week view " + className, e);
            }
        }
        return new DefaultWeekView(context);
    }

    private int dp(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    /** The row used when the layout names no week view: a dot under scheme days, a disc behind the selected day. */
    private static class DefaultWeekView extends WeekView {

        DefaultWeekView(Context context) {
            super(context);
        }

        @Override
        protected boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, boolean hasScheme) {
            float radius = Math.min(mItemWidth, mItemHeight) / 2f - 4;
            canvas.drawCircle(x + mItemWidth / 2f, mItemHeight / 2f, radius, mSelectedPaint);
            return true;
        }

        @Override
        protected void onDrawScheme(Canvas canvas, Calendar calendar, int x) {
            canvas.drawCircle(x + mItemWidth / 2f, mItemHeight - 6, 3, mSchemePaint);
        }

        @Override
        protected void onDrawText(Canvas canvas, Calendar calendar, int x, boolean hasScheme, boolean isSelected) {
            float cx = x + mItemWidth / 2f;
            android.graphics.Paint text = isSelected ? mSelectTextPaint
                    : calendar.isCurrentDay() ? mCurDayTextPaint
                    : !calendar.isCurrentMonth() ? mOtherMonthTextPaint
                    : hasScheme ? mSchemeTextPaint : mCurMonthTextPaint;
            android.graphics.Paint lunar = isSelected ? mSelectedLunarTextPaint
                    : calendar.isCurrentDay() ? mCurDayLunarTextPaint
                    : !calendar.isCurrentMonth() ? mOtherMonthLunarTextPaint
                    : hasScheme ? mSchemeLunarTextPaint : mCurMonthLunarTextPaint;
            canvas.drawText(String.valueOf(calendar.getDay()), cx, mTextBaseLine - mItemHeight / 6f, text);
            canvas.drawText(calendar.getLunar(), cx, mTextBaseLine + mItemHeight / 10f, lunar);
        }
    }
}

// Stand-in for com.haibin.calendarview.Calendar (CalendarView library): one day of the calendar, with its Chinese lunar day name.
package com.haibin.calendarview;

import android.os.Build;

import java.io.Serializable;
import java.util.Locale;

/**
 * A day (year, 1-based month, day). toString gives "yyyyMMdd", the key the callers use for maps
 * of days. The lunar name comes from the platform's Chinese calendar (API 24 and up).
 */
public class Calendar implements Serializable {

    private static final String[] LUNAR_MONTHS = {"正月", "二月", "三月", "四月", "五月", "六月",
            "七月", "八月", "九月", "十月", "冬月", "腊月"};
    private static final String[] LUNAR_TENS = {"初", "十", "廿", "三"};
    private static final String[] LUNAR_UNITS = {"十", "一", "二", "三", "四", "五", "六", "七", "八", "九"};

    private int year;
    private int month;
    private int day;
    private boolean currentMonth;
    private boolean currentDay;
    private String lunar;

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
        lunar = null;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
        lunar = null;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
        lunar = null;
    }

    /** True when the day lies in the month the calendar shows. */
    public boolean isCurrentMonth() {
        return currentMonth;
    }

    void setCurrentMonth(boolean currentMonth) {
        this.currentMonth = currentMonth;
    }

    /** True for today. */
    public boolean isCurrentDay() {
        return currentDay;
    }

    void setCurrentDay(boolean currentDay) {
        this.currentDay = currentDay;
    }

    /** The lunar day ("初五", "廿三"), or the lunar month's name on its first day ("腊月"). */
    public String getLunar() {
        if (lunar == null) {
            lunar = computeLunar(year, month, day);
        }
        return lunar;
    }

    private static String computeLunar(int year, int month, int day) {
        if (year <= 0 || month <= 0 || day <= 0 || Build.VERSION.SDK_INT < 24) {
            return "";
        }
        try {
            java.util.GregorianCalendar solar = new java.util.GregorianCalendar(year, month - 1, day, 12, 0);
            android.icu.util.ChineseCalendar chinese = new android.icu.util.ChineseCalendar(solar.getTime());
            int lunarMonth = chinese.get(android.icu.util.ChineseCalendar.MONTH); // 0-based
            int lunarDay = chinese.get(android.icu.util.ChineseCalendar.DAY_OF_MONTH);
            boolean leap = chinese.get(android.icu.util.ChineseCalendar.IS_LEAP_MONTH) == 1;
            if (lunarDay == 1) {
                return (leap ? "闰" : "") + LUNAR_MONTHS[lunarMonth];
            }
            if (lunarDay == 10) return "初十";
            if (lunarDay == 20) return "二十";
            if (lunarDay == 30) return "三十";
            return LUNAR_TENS[lunarDay / 10] + LUNAR_UNITS[lunarDay % 10];
        } catch (RuntimeException | LinkageError e) {
            return "";
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Calendar)) return false;
        Calendar c = (Calendar) o;
        return year == c.year && month == c.month && day == c.day;
    }

    @Override
    public int hashCode() {
        return (year * 100 + month) * 100 + day;
    }

    @Override
    public String toString() {
        return String.format(Locale.US, "%04d%02d%02d", year, month, day);
    }
}

/*
 * Fills its WheelView with year, month or day labels and turns the chosen row back into a calendar
 * value. Each set method replaces the adapter and then picks a row. WheelView keeps currentItem
 * across adapters and clamps it only when the new list is shorter, so the list has to be set
 * before the row. Leap months come from CalendarDB.getLunarLeapMonth, where 0 means the year has
 * none.
 */
package com.alroza.milsay.ui.widget.datePicker;

import android.content.Context;
import android.util.AttributeSet;

import com.alroza.milsay.bean.date.CalendarDB;

import datepicker.ArrayWheelAdapter;

/**
 * A WheelView of years, months or days of the birth date picker, solar or lunar. The lunar months
 * of a year with a leap month list 13 items; getLunarMonth turns the chosen item back into the
 * month, negative for the leap month.
 */
public class DateWheelView extends WheelView {
    /** The first year of the year wheel; item i is year FIRST_YEAR + i. */
    public static final int FIRST_YEAR = 1902;
    /**
     * Together with FIRST_YEAR this gives 198 year rows.
     */
    public static final int LAST_YEAR = 2099;

    private static final String[] LUNAR_MONTH_NAMES = {"正月", "二月", "三月", "四月", "五月", "六月",
            "七月", "八月", "九月", "十月", "冬月", "腊月"};

    public DateWheelView(Context context) {
        super(context);
    }

    public DateWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getCurrentYear() {
        // Gives a year only while the wheel lists years; for other lists it is the row index
        // offset by FIRST_YEAR.
        return FIRST_YEAR + getCurrentItem();
    }

    /** The chosen month as its place in the list (1-based), counting a leap month as a month. */
    public int getCurrentMonth() {
        return getCurrentItem() + 1;
    }

    public int getCurrentDay() {
        return getCurrentItem() + 1;
    }

    /** The chosen lunar month of the given year: 1..12, or minus the month for its leap month. */
    public int getLunarMonth(int year) {
        // fake is the 1-based row. In a year whose leap month is 4, rows 1..4 are months 1..4, row
        // 5 is the leap fourth month (-4) and rows 6..13 are months 5..12.
        int fake = getCurrentItem() + 1;
        int leap = CalendarDB.getLunarLeapMonth(year);
        if (leap == 0 || fake <= leap) return fake;
        if (fake == leap + 1) return -leap;
        return fake - 1;
    }

    /** Lists the lunar months of the year, its leap month included. */
    public void setLunarMonth(int year) {
        int leap = CalendarDB.getLunarLeapMonth(year);
        // A leap month in 1..12 adds one row directly after the month it repeats, carrying that
        // month's name with 闰 in front.
        String[] names = new String[leap == 0 ? 12 : 13];
        int index = 0;
        for (int month = 1; month <= 12; month++) {
            names[index++] = LUNAR_MONTH_NAMES[month - 1];
            if (month == leap) names[index++] = "闰" + LUNAR_MONTH_NAMES[month - 1];
        }
        setAdapter(new ArrayWheelAdapter<>(names));
    }

    public void setLunarYearWithDefault(int year) {
        setYears(year);
    }

    public void setSolarYearWithDefault(int year) {
        setYears(year);
    }

    public void setSolarMonthWithDefault(int month) {
        String[] names = new String[12];
        for (int i = 0; i < 12; i++) names[i] = (i + 1) + "月";
        setAdapter(new ArrayWheelAdapter<>(names));
        // setCurrentItem clamps or wraps the row. With 12 rows, month 13 becomes row 11 on a plain
        // wheel and row 0 on a cyclic one.
        setCurrentItem(month - 1);
    }

    public void setLunarMonthWithDefault(int month) {
        // Lists the twelve months without a leap row. The adapter gets a copy, so the shared name
        // array is not handed out.
        setAdapter(new ArrayWheelAdapter<>(LUNAR_MONTH_NAMES.clone()));
        setCurrentItem(month - 1);
    }

    public void setLunarDayWithDefault(int day) {
        setAdapter(new ArrayWheelAdapter<>(CalendarDB.LunarDayDict.clone()));
        // The day is capped at the dictionary's length, so a larger day selects the last row. Day
        // 0 gives -1, which setCurrentItem clamps or wraps.
        setCurrentItem(Math.min(day, CalendarDB.LunarDayDict.length) - 1);
    }

    /** Lists the days of the solar month and keeps the day, or the month's last day if shorter. */
    public void updateSolarDays(int year, int month, int day) {
        int days = CalendarDB.getSolarMonthDays(year, month);
        String[] names = new String[days];
        for (int i = 0; i < days; i++) names[i] = (i + 1) + "日";
        setAdapter(new ArrayWheelAdapter<>(names));
        // For February 2023 with day 31, days is 28, so the wheel shows the 28th.
        setCurrentItem(Math.min(day, days) - 1);
    }

    private void setYears(int year) {
        String[] names = new String[LAST_YEAR - FIRST_YEAR + 1];
        for (int i = 0; i < names.length; i++) names[i] = (FIRST_YEAR + i) + "年";
        setAdapter(new ArrayWheelAdapter<>(names));
        // Year 1990 selects row 88; years outside 1902..2099 are clamped or wrapped by
        // setCurrentItem.
        setCurrentItem(year - FIRST_YEAR);
    }
}

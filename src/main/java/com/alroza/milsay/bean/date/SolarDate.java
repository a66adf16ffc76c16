/*
 * An immutable Gregorian day with 1-based months. It checks itself, compares by year, then month,
 * then day, and converts to the lunar calendar through CalendarDB.
 */
package com.alroza.milsay.bean.date;

import java.util.Calendar;

/** A day of the Gregorian calendar. */
public class SolarDate {
    private final int year;
    private final int month;
    private final int day;

    public SolarDate(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    public static SolarDate today() {
        Calendar calendar = Calendar.getInstance();
        // Calendar.MONTH counts from 0, so the +1 gives the 1 to 12 range that isValidDate and
        // CalendarDB expect.
        return new SolarDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1,
                calendar.get(Calendar.DAY_OF_MONTH));
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }

    public boolean isValidDate() {
        // The month is checked first, so getSolarMonthDays is only asked about months 1 to 12; the
        // year itself is not bounded here.
        return month >= 1 && month <= 12 && day >= 1 && day <= CalendarDB.getSolarMonthDays(year, month);
    }

    /** True when this day comes later than other. */
    public boolean afterThan(SolarDate other) {
        // Equal dates fall through every step and give false; e.g. 2020-03-01 against 2020-02-29
        // decides at the month, since 3 > 2.
        if (year != other.year) return year > other.year;
        if (month != other.month) return month > other.month;
        return day > other.day;
    }

    /** The same day in the lunar calendar, or null outside the table's years. */
    public LunarDate toLunarDate() {
        if (!isValidDate()) return null;
        return CalendarDB.solarToLunar(this);
    }
}

/*
 * An immutable lunar day that checks itself against CalendarDB's year, month and leap-month
 * tables. It converts to the solar calendar through CalendarDB. today() builds its value by going
 * through SolarDate and converting back.
 */
package com.alroza.milsay.bean.date;

/** A day of the Chinese lunar calendar; a negative month is that year's leap month. */
public class LunarDate {
    private final int year;
    private final int month;
    private final int day;

    public LunarDate(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    public static LunarDate today() {
        return SolarDate.today().toLunarDate();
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
        // Anything outside the table's years, month 0, a month beyond 12 either way, or a day
        // below 1 is rejected before any table lookup.
        if (year < CalendarDB.MIN_YEAR || year > CalendarDB.MAX_YEAR || month == 0 || Math.abs(month) > 12 || day < 1) {
            return false;
        }
        if (month < 0) {
            // A negative month is real only when it is that year's leap month, e.g. month -4
            // passes only if getLunarLeapMonth returns 4. Its day is then bounded by the leap
            // month's own length, not by month 4's.
            return CalendarDB.getLunarLeapMonth(year) == -month && day <= CalendarDB.getLunarLeapDays(year);
        }
        return day <= CalendarDB.getLunarMonthDays(year, month);
    }

    /** The same day in the solar calendar, or null when this is no real lunar day. */
    public SolarDate toSolarDate() {
        if (!isValidDate()) return null;
        return CalendarDB.lunarToSolar(this);
    }
}

/*
 * Converts dates between the Gregorian calendar and the Chinese lunar calendar, and maps a month
 * and day to a zodiac sign. Both conversions count days from one anchor, lunar 1900-01-01.
 * epochDay turns a solar date into a day number, the lunar side adds up year and month lengths
 * read from LUNAR_INFO, and fromEpochDay turns a day number back into a solar date. Everything is
 * static, so calls need no order, and a leap lunar month travels as a negative month number.
 */
package com.alroza.milsay.bean.date;

/**
 * The Chinese lunar calendar for 1900 to 2100 and the signs of the zodiac.
 * Each entry of LUNAR_INFO describes one lunar year: bits 0-3 the leap month (0 none), bits 4-15
 * whether months 12..1 have 30 days, bit 16 whether the leap month has 30 days.
 * Lunar 1900-01-01 is solar 1900-01-31.
 */
public final class CalendarDB {
    /**
     * Bounds of LUNAR_INFO, which holds one entry per lunar year (201 entries) at index year -
     * MIN_YEAR.
     */
    public static final int MIN_YEAR = 1900;
    public static final int MAX_YEAR = 2100;

    private static final int[] LUNAR_INFO = {
            0x04bd8, 0x04ae0, 0x0a570, 0x054d5, 0x0d260, 0x0d950, 0x16554, 0x056a0, 0x09ad0, 0x055d2,
            0x04ae0, 0x0a5b6, 0x0a4d0, 0x0d250, 0x1d255, 0x0b540, 0x0d6a0, 0x0ada2, 0x095b0, 0x14977,
            0x04970, 0x0a4b0, 0x0b4b5, 0x06a50, 0x06d40, 0x1ab54, 0x02b60, 0x09570, 0x052f2, 0x04970,
            0x06566, 0x0d4a0, 0x0ea50, 0x16a95, 0x05ad0, 0x02b60, 0x186e3, 0x092e0, 0x1c8d7, 0x0c950,
            0x0d4a0, 0x1d8a6, 0x0b550, 0x056a0, 0x1a5b4, 0x025d0, 0x092d0, 0x0d2b2, 0x0a950, 0x0b557,
            0x06ca0, 0x0b550, 0x15355, 0x04da0, 0x0a5b0, 0x14573, 0x052b0, 0x0a9a8, 0x0e950, 0x06aa0,
            0x0aea6, 0x0ab50, 0x04b60, 0x0aae4, 0x0a570, 0x05260, 0x0f263, 0x0d950, 0x05b57, 0x056a0,
            0x096d0, 0x04dd5, 0x04ad0, 0x0a4d0, 0x0d4d4, 0x0d250, 0x0d558, 0x0b540, 0x0b6a0, 0x195a6,
            0x095b0, 0x049b0, 0x0a974, 0x0a4b0, 0x0b27a, 0x06a50, 0x06d40, 0x0af46, 0x0ab60, 0x09570,
            0x04af5, 0x04970, 0x064b0, 0x074a3, 0x0ea50, 0x06b58, 0x05ac0, 0x0ab60, 0x096d5, 0x092e0,
            0x0c960, 0x0d954, 0x0d4a0, 0x0da50, 0x07552, 0x056a0, 0x0abb7, 0x025d0, 0x092d0, 0x0cab5,
            0x0a950, 0x0b4a0, 0x0baa4, 0x0ad50, 0x055d9, 0x04ba0, 0x0a5b0, 0x15176, 0x052b0, 0x0a930,
            0x07954, 0x06aa0, 0x0ad50, 0x05b52, 0x04b60, 0x0a6e6, 0x0a4e0, 0x0d260, 0x0ea65, 0x0d530,
            0x05aa0, 0x076a3, 0x096d0, 0x04afb, 0x04ad0, 0x0a4d0, 0x1d0b6, 0x0d250, 0x0d520, 0x0dd45,
            0x0b5a0, 0x056d0, 0x055b2, 0x049b0, 0x0a577, 0x0a4b0, 0x0aa50, 0x1b255, 0x06d20, 0x0ada0,
            0x14b63, 0x09370, 0x049f8, 0x04970, 0x064b0, 0x168a6, 0x0ea50, 0x06b20, 0x1a6c4, 0x0aae0,
            0x0a2e0, 0x0d2e3, 0x0c960, 0x0d557, 0x0d4a0, 0x0da50, 0x05d55, 0x056a0, 0x0a6d0, 0x055d4,
            0x052d0, 0x0a9b8, 0x0a950, 0x0b4a0, 0x0b6a6, 0x0ad50, 0x055a0, 0x0aba4, 0x0a5b0, 0x052b0,
            0x0b273, 0x06930, 0x07337, 0x06aa0, 0x0ad50, 0x14b55, 0x04b60, 0x0a570, 0x054e4, 0x0d160,
            0x0e968, 0x0d520, 0x0daa0, 0x16aa6, 0x056d0, 0x04ae0, 0x0a9d4, 0x0a2d0, 0x0d150, 0x0f252,
            0x0d520
    };

    /** Names of the days of a lunar month, 初一 to 三十. */
    public static final String[] LunarDayDict = {
            "初一", "初二", "初三", "初四", "初五", "初六", "初七", "初八", "初九", "初十",
            "十一", "十二", "十三", "十四", "十五", "十六", "十七", "十八", "十九", "二十",
            "廿一", "廿二", "廿三", "廿四", "廿五", "廿六", "廿七", "廿八", "廿九", "三十"
    };

    /**
     * Sign names in the index order that getAstro returns, starting from 白羊座.
     */
    private static final String[] ASTRO_NAMES = {
            "白羊座", "金牛座", "双子座", "巨蟹座", "狮子座", "处女座",
            "天秤座", "天蝎座", "射手座", "摩羯座", "水瓶座", "双鱼座"
    };

    /** First day of each sign in months 1..12: the sign that starts in month m. */
    private static final int[] ASTRO_START_DAY = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};

    private CalendarDB() {
    }

    /**
     * Years outside MIN_YEAR..MAX_YEAR read as 0, meaning no leap month and 29 days in every
     * month. Callers then get a 348-day year rather than an index error.
     */
    private static int info(int year) {
        if (year < MIN_YEAR || year > MAX_YEAR) return 0;
        return LUNAR_INFO[year - MIN_YEAR];
    }

    /** The leap month of a lunar year, 0 when it has none. */
    public static int getLunarLeapMonth(int year) {
        // Masks the low four bits, which gives 0 when the year has no leap month.
        return info(year) & 0xf;
    }

    public static int getLunarLeapDays(int year) {
        if (getLunarLeapMonth(year) == 0) return 0;
        // The bit-16 flag is read only when a leap month exists, and it chooses between 30 and 29
        // days.
        return (info(year) & 0x10000) != 0 ? 30 : 29;
    }

    /** Days of regular month 1..12 of a lunar year. */
    public static int getLunarMonthDays(int year, int month) {
        // Month 1 tests bit 15 (0x10000 >> 1 = 0x8000) and month 12 tests bit 4 (0x10), matching
        // the months-12-to-1 order of bits 4-15.
        return (info(year) & (0x10000 >> month)) != 0 ? 30 : 29;
    }

    /**
     * Days of the month at a wheel position 1..13, where the leap month takes the place right after
     * its regular month and the later months move one place on.
     */
    public static int getFakeLunarMonthDays(int year, int fakeMonth) {
        int leap = getLunarLeapMonth(year);
        // With leap month 4, positions 1..4 are regular months 1..4, position 5 is the leap month,
        // and positions 6..13 are regular months 5..12, so position 13 reads regular month 12.
        if (leap == 0 || fakeMonth <= leap) return getLunarMonthDays(year, fakeMonth);
        if (fakeMonth == leap + 1) return getLunarLeapDays(year);
        return getLunarMonthDays(year, fakeMonth - 1);
    }

    /**
     * The twelve regular months plus the leap month if there is one. The conversions use it to
     * skip whole years.
     */
    private static int getLunarYearDays(int year) {
        int days = getLunarLeapDays(year);
        for (int month = 1; month <= 12; month++) {
            days += getLunarMonthDays(year, month);
        }
        return days;
    }

    public static int getSolarMonthDays(int year, int month) {
        if (month == 2) {
            // A year is leap if it divides by 4 but not by 100, or if it divides by 400, so 1900
            // has a 28-day February.
            boolean leap = (year % 4 == 0 && year % 100 != 0) || year % 400 == 0;
            return leap ? 29 : 28;
        }
        // April, June, September and November get 30 days. Any other value, including one outside
        // 1..12, gets 31.
        return (month == 4 || month == 6 || month == 9 || month == 11) ? 30 : 31;
    }

    /** Days from 1970-01-01 to a Gregorian day. */
    private static long epochDay(int year, int month, int day) {
        // The count treats March as the first month, so January and February belong to the
        // previous year and the leap day falls at the end of the counted year.
        long y = month <= 2 ? year - 1 : year;
        // floorDiv keeps era correct for negative years. An era is 400 years of 146097 days (400 ×
        // 365 plus 97 leap days).
        long era = Math.floorDiv(y, 400);
        long yoe = y - era * 400;
        // mp runs from 0 for March to 11 for February. (153 * mp + 2) / 5 gives the days before
        // that month; for example, mp 10 (January) gives 306.
        long mp = (month + 9) % 12;
        long doy = (153 * mp + 2) / 5 + day - 1;
        long doe = yoe * 365 + yoe / 4 - yoe / 100 + doy;
        // Trace for 1970-01-01: y is 1969, era 4, yoe 369, doy 306 and doe 135080. Then 4 × 146097
        // + 135080 − 719468 = 0, so 719468 moves the count to start at 1970-01-01.
        return era * 146097 + doe - 719468;
    }

    /**
     * The inverse of epochDay. 0 gives back 1970-01-01: era 4, doe 135080, yoe 369, doy 306 and mp
     * 10, so day 1, month 1 and year 369 + 1600 + 1.
     */
    private static SolarDate fromEpochDay(long epochDay) {
        long z = epochDay + 719468;
        long era = Math.floorDiv(z, 146097);
        long doe = z - era * 146097;
        // The doe / 1460, doe / 36524 and doe / 146096 terms remove the leap days counted so far,
        // so that dividing by 365 gives the year within the era.
        long yoe = (doe - doe / 1460 + doe / 36524 - doe / 146096) / 365;
        long doy = doe - (365 * yoe + yoe / 4 - yoe / 100);
        long mp = (5 * doy + 2) / 153;
        int day = (int) (doy - (153 * mp + 2) / 5 + 1);
        // mp 0..9 are March to December, and mp 10 and 11 are January and February of the next
        // year, which is why the year below gets +1.
        int month = (int) (mp < 10 ? mp + 3 : mp - 9);
        int year = (int) (yoe + era * 400 + (month <= 2 ? 1 : 0));
        return new SolarDate(year, month, day);
    }

    /**
     * The day number of the anchor that both conversions count from. It is negative because it
     * lies before 1970.
     */
    private static final long BASE_EPOCH_DAY = epochDay(1900, 1, 31);

    static LunarDate solarToLunar(SolarDate solar) {
        // offset is the number of days since the anchor. For example, solar 1900-02-01 gives 1,
        // which ends up as lunar year 1900, month 1, day 2.
        long offset = epochDay(solar.getYear(), solar.getMonth(), solar.getDay()) - BASE_EPOCH_DAY;
        // Days before the anchor have no lunar date here, so the result is null.
        if (offset < 0) return null;
        int year = MIN_YEAR;
        // Removes whole lunar years until the remainder fits inside one year. A date past
        // MAX_YEAR's last day leaves year above MAX_YEAR, which returns null.
        while (year <= MAX_YEAR && offset >= getLunarYearDays(year)) {
            offset -= getLunarYearDays(year);
            year++;
        }
        if (year > MAX_YEAR) return null;
        int leap = getLunarLeapMonth(year);
        // Walks the months in calendar order with the leap month right after its regular month. A
        // day that falls in the leap month comes back with a negative month.
        for (int month = 1; month <= 12; month++) {
            int days = getLunarMonthDays(year, month);
            if (offset < days) return new LunarDate(year, month, (int) offset + 1);
            offset -= days;
            if (month == leap) {
                int leapDays = getLunarLeapDays(year);
                if (offset < leapDays) return new LunarDate(year, -month, (int) offset + 1);
                offset -= leapDays;
            }
        }
        // Not reached for offsets within the year, since the months together make up the year's
        // full length.
        return null;
    }

    static SolarDate lunarToSolar(LunarDate lunar) {
        long offset = 0;
        // Adds whole lunar years counted from MIN_YEAR. A year below MIN_YEAR adds none.
        for (int year = MIN_YEAR; year < lunar.getYear(); year++) {
            offset += getLunarYearDays(year);
        }
        int target = Math.abs(lunar.getMonth());
        int leap = getLunarLeapMonth(lunar.getYear());
        // Each earlier month is followed by its leap month when it has one, so those days count as
        // well.
        for (int month = 1; month < target; month++) {
            offset += getLunarMonthDays(lunar.getYear(), month);
            if (month == leap) offset += getLunarLeapDays(lunar.getYear());
        }
        // A leap (negative) month comes after its regular month, so that month's days are added
        // too. For example, leap month 4 counts months 1..4 and then the day within the leap
        // month.
        if (lunar.getMonth() < 0) offset += getLunarMonthDays(lunar.getYear(), target);
        offset += lunar.getDay() - 1;
        // Lunar 1900-01-01 gives offset 0 and maps back to the anchor day.
        return fromEpochDay(BASE_EPOCH_DAY + offset);
    }

    /** The index (0 白羊座 .. 11 双鱼座) of the sign of a solar month and day. */
    public static int getAstro(int month, int day) {
        // Months outside 1..12 give index 0, the same result as a real 白羊座 date.
        if (month < 1 || month > 12) return 0;
        // The sign that starts in month m is (m + 9) % 12 in ASTRO_NAMES; before its first day it is the previous one.
        int index = (month + 9) % 12;
        // March 21 stays at 0 (白羊座) because ASTRO_START_DAY[2] is 21, while March 20 steps back to
        // 11 (双鱼座). January 19 gives 9 (摩羯座).
        if (day < ASTRO_START_DAY[month - 1]) index = (index + 11) % 12;
        return index;
    }

    public static String getAstroName(int index) {
        // An out-of-range index gives an empty name instead of an exception.
        if (index < 0 || index >= ASTRO_NAMES.length) return "";
        return ASTRO_NAMES[index];
    }
}

/*
 * Checks the lunar calendar tables and conversions. Lunar new year must convert to known solar
 * days and back again. A leap month must come back as a negative month number and take its place
 * in the month wheel after its own month. Dates that do not exist must be refused, and each zodiac
 * sign must start on its first day.
 */
package com.alroza.milsay.bean.date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The lunar table and conversions behind the birthday picker and the zodiac sign. */
public class CalendarDBTest {

    /**
     * Compares the fields one at a time, so a failure shows whether the year, the month or the day
     * is wrong.
     */
    private static void assertSolar(SolarDate date, int year, int month, int day) {
        assertEquals(year, date.getYear());
        assertEquals(month, date.getMonth());
        assertEquals(day, date.getDay());
    }

    @Test
    public void lunarNewYearFallsOnTheKnownSolarDays() {
        // Each row holds a year and the solar month and day of lunar 1/1 in that year; the rows
        // run from 1949 to 2050.
        int[][] newYears = {{1949, 1, 29}, {1990, 1, 27}, {2000, 2, 5}, {2020, 1, 25}, {2023, 1, 22}, {2024, 2, 10}, {2050, 1, 23}};
        for (int[] day : newYears) {
            // Both directions are checked: lunar 1/1 to solar, then the same solar day back to
            // lunar 1/1 of the same year.
            assertSolar(new LunarDate(day[0], 1, 1).toSolarDate(), day[0], day[1], day[2]);
            LunarDate lunar = new SolarDate(day[0], day[1], day[2]).toLunarDate();
            assertEquals(day[0], lunar.getYear());
            assertEquals(1, lunar.getMonth());
            assertEquals(1, lunar.getDay());
        }
    }

    @Test
    public void leapMonthIsNegativeAndTakesTheWheelPlaceAfterItsMonth() {
        assertEquals(4, CalendarDB.getLunarLeapMonth(2020));
        LunarDate leap = new SolarDate(2020, 5, 23).toLunarDate();
        // The first day of the leap fourth month of 2020 has month number -4 and falls on solar
        // 2020-05-23, and converting it back gives that same day.
        assertEquals(-4, leap.getMonth());
        assertEquals(1, leap.getDay());
        assertSolar(leap.toSolarDate(), 2020, 5, 23);
        // Wheel position 5 is the leap fourth month, position 6 the fifth month.
        assertEquals(CalendarDB.getLunarLeapDays(2020), CalendarDB.getFakeLunarMonthDays(2020, 5));
        // So getFakeLunarMonthDays counts wheel positions rather than month numbers: in 2020,
        // position 6 has the length of month 5.
        assertEquals(CalendarDB.getLunarMonthDays(2020, 5), CalendarDB.getFakeLunarMonthDays(2020, 6));
        // 2021 has no leap fourth month, so month -4 is invalid there; lunar 2021/1/31 does not
        // exist, so toSolarDate returns null rather than throwing.
        assertFalse(new LunarDate(2021, -4, 1).isValidDate());
        assertNull(new LunarDate(2021, 1, 31).toSolarDate());
    }

    @Test
    public void signChangesOnItsFirstDay() {
        // The boundaries: Capricorn ends on 1/19 and Aquarius starts on 1/20, Aries starts on
        // 3/21, and 12/22 is already Capricorn.
        assertEquals("摩羯座", CalendarDB.getAstroName(CalendarDB.getAstro(1, 19)));
        assertEquals("水瓶座", CalendarDB.getAstroName(CalendarDB.getAstro(1, 20)));
        assertEquals("白羊座", CalendarDB.getAstroName(CalendarDB.getAstro(3, 21)));
        assertEquals("摩羯座", CalendarDB.getAstroName(CalendarDB.getAstro(12, 22)));
        // Under the Gregorian rule 2024 is a leap year and 2023 is not, so only 2024 has a
        // February 29.
        assertTrue(new SolarDate(2024, 2, 29).isValidDate());
        assertFalse(new SolarDate(2023, 2, 29).isValidDate());
    }
}

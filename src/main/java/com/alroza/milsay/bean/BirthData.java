/*
 * Keeps a birthday in the calendar it was entered in and converts it to either calendar on demand
 * through LunarDate and SolarDate. getIsLunar turns the isLunar flag into the choice that both
 * conversion getters branch on. isSetBirthday and isIgnoreAge tell callers whether the date, and
 * its year, can be used.
 */
package com.alroza.milsay.bean;

import com.alroza.milsay.bean.date.LunarDate;
import com.alroza.milsay.bean.date.SolarDate;

import java.io.Serializable;

/**
 * A birthday as the user entered it: year, month and day in the solar or the lunar calendar
 * (isLunar 1). Year 0 means the year is not given; month or day not above 0 means no birthday is
 * set. A negative lunar month is that year's leap month.
 */
public class BirthData implements Serializable {
    protected int year;
    protected int month;
    protected int day;
    /**
     * Only 1 means lunar. The default 0, and any other value, reads as solar.
     */
    protected int isLunar;
    /** The birth time in minutes of the day, -1 when unknown. */
    protected int time = -1;

    /**
     * Leaves year, month and day at 0, so isSetBirthday is false until they are set.
     */
    public BirthData() {
    }

    /**
     * Leaves isLunar at 0 (solar) and time at -1.
     */
    public BirthData(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    /**
     * The raw flag as an int, alongside the boolean getIsLunar.
     */
    public int getIs_lunar() {
        return isLunar;
    }

    public void setIsLunar(int isLunar) {
        this.isLunar = isLunar;
    }

    public boolean getIsLunar() {
        return isLunar == 1;
    }

    public boolean isSetBirthday() {
        // A negative (leap) month still counts as set. For example, month -4 with day 10 gives
        // true, while month 0 gives false.
        return month != 0 && day > 0;
    }

    /** Only month and day are known. */
    public boolean isIgnoreAge() {
        return year <= 0;
    }

    /** The birthday in the solar calendar; null when a lunar day cannot be converted. */
    public SolarDate getSolarBirthday() {
        if (getIsLunar()) {
            return new LunarDate(year, month, day).toSolarDate();
        }
        return new SolarDate(year, month, day);
    }

    /** The birthday in the lunar calendar; null when a solar day cannot be converted. */
    public LunarDate getLunarBirthday() {
        if (getIsLunar()) {
            return new LunarDate(year, month, day);
        }
        return new SolarDate(year, month, day).toLunarDate();
    }
}

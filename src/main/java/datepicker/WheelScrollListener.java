/*
 * Refreshes the month and day wheels after the year wheel moves. In solar mode only the day wheel
 * is recomputed. In lunar mode the month wheel is rebuilt for the new year's leap layout, the
 * previous month number is placed at its new position, and the day wheel is refilled and clamped.
 */
package datepicker;

import com.alroza.milsay.bean.date.CalendarDB;
import com.alroza.milsay.ui.widget.datePicker.DateWheelView;
import com.alroza.milsay.ui.widget.datePicker.WheelView;

public final class WheelScrollListener implements DateChangeListener {

    public final BirthDatePickerDialog dialog;

    @Override
    public final void onChanged(int yearIndex, int second) {
        BirthDatePickerDialog dialog = this.dialog;
        int currentYear = dialog.yearWheel.getCurrentYear();
        int currentDay = dialog.dayWheel.getCurrentDay();
        if (dialog.isSolar) {
            int currentMonth = dialog.monthWheel.getCurrentMonth();
            dialog.dayWheel.updateSolarDays(currentYear, currentMonth, currentDay);
            return;
        }
        // The year is taken as the index plus 1902, and abs drops the leap sign, so a leap month
        // is kept as its plain number.
        int abs = Math.abs(dialog.monthWheel.getLunarMonth(yearIndex + 1902));
        DateWheelView monthWheel = dialog.monthWheel;
        monthWheel.setLunarMonth(currentYear);
        int lunarLeapMonth = CalendarDB.getLunarLeapMonth(currentYear);
        // 有闰月时，闰月之后的月份位置后移一位
        monthWheel.setCurrentItem((lunarLeapMonth != 0 ? abs > lunarLeapMonth ? abs + 1 : lunarLeapMonth == abs * (-1) ? lunarLeapMonth + 1 : abs : abs) - 1);
        WheelView dayWheel = dialog.dayWheel;
        int lunarLeapMonth2 = CalendarDB.getLunarLeapMonth(currentYear);
        if (lunarLeapMonth2 != 0) {
            if (abs > lunarLeapMonth2) {
                abs++;
            } else if (lunarLeapMonth2 == abs * (-1)) {
                abs = lunarLeapMonth2 + 1;
            }
        }
        int fakeLunarMonthDays = CalendarDB.getFakeLunarMonthDays(currentYear, abs);
        String[] dayNames = new String[fakeLunarMonthDays];
        System.arraycopy(CalendarDB.LunarDayDict, 0, dayNames, 0, fakeLunarMonthDays);
        dayWheel.setAdapter(new ArrayWheelAdapter(dayNames));
        // Keeps the day in range, so day 30 becomes index 28 for a 29-day month.
        dayWheel.setCurrentItem(Math.min(currentDay, fakeLunarMonthDays) - 1);
    }

    public WheelScrollListener(BirthDatePickerDialog dialog) {
        this.dialog = dialog;
    }
}

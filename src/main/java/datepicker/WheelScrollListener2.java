/*
 * Refreshes the day wheel after the month wheel moves, using the month index in the second
 * argument. Solar mode rebuilds the days either from Closeables.solarDayNames or through
 * updateSolarDays with the year. Lunar mode rebuilds them from the day count of the leap-adjusted
 * month, and does nothing when hasDefault is set.
 */
package datepicker;

import com.alroza.milsay.bean.date.CalendarDB;
import com.alroza.milsay.ui.widget.datePicker.DateWheelView;
import com.alroza.milsay.ui.widget.datePicker.WheelView;

import common.Closeables;

public final class WheelScrollListener2 implements DateChangeListener {

    public final BirthDatePickerDialog dialog;

    @Override
    public final void onChanged(int first, int monthIndex) {
        BirthDatePickerDialog dialog = this.dialog;
        if (dialog.isSolar) {
            // The wheel index is zero-based, so index 0 is month 1.
            int month = monthIndex + 1;
            if (dialog.hasDefault) {
                DateWheelView w = dialog.dayWheel;
                int currentDay = w.getCurrentDay();
                // This path ignores the year and clamps the day, so day 31 against 30 names
                // becomes index 29.
                String[] dayNames = Closeables.solarDayNames(month);
                w.setAdapter(new ArrayWheelAdapter(dayNames));
                w.setCurrentItem(Math.min(dayNames.length, currentDay) - 1);
                return;
            }
            dialog.dayWheel.updateSolarDays(dialog.yearWheel.getCurrentYear(), month, dialog.dayWheel.getCurrentDay());
        } else if (!dialog.hasDefault) {
            int currentYear = dialog.yearWheel.getCurrentYear();
            WheelView w2 = dialog.dayWheel;
            int lunarMonth = dialog.monthWheel.getLunarMonth(currentYear);
            int lunarLeapMonth = CalendarDB.getLunarLeapMonth(currentYear);
            if (lunarLeapMonth != 0) {
                // Example with leap month 6: month 8 maps to position 9, and leap month -6 maps to
                // position 7, just after regular month 6.
                if (lunarMonth > lunarLeapMonth) {
                    lunarMonth++;
                } else if (lunarLeapMonth == lunarMonth * (-1)) {
                    lunarMonth = lunarLeapMonth + 1;
                }
            }
            // The day count for that position sets how many LunarDayDict names are copied.
            int fakeLunarMonthDays = CalendarDB.getFakeLunarMonthDays(currentYear, lunarMonth);
            String[] dayNames2 = new String[fakeLunarMonthDays];
            System.arraycopy(CalendarDB.LunarDayDict, 0, dayNames2, 0, fakeLunarMonthDays);
            int currentLunarDay = dialog.dayWheel.getCurrentDay();
            // The day item is clamped to the new month length after the adapter change.
            w2.setAdapter(new ArrayWheelAdapter(dayNames2));
            dialog.dayWheel.setCurrentItem(Math.min(fakeLunarMonthDays, currentLunarDay) - 1);
        }
    }

    public WheelScrollListener2(BirthDatePickerDialog dialog) {
        this.dialog = dialog;
    }


}

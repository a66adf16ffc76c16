/*
 * Holds the state of a birth-date picker: year, month and day wheels, a solar/lunar radio group,
 * and the isSolar and hasDefault flags that the listener classes in this package read and change.
 * setSolarDate and setLunarDate load a date into the three wheels, and the lunar path moves month
 * positions around a leap month so the month and day wheels match. A null person starts the picker
 * at 1 January 1990.
 */
package datepicker;

import android.app.Dialog;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alroza.milsay.bean.BirthData;
import com.alroza.milsay.bean.Person;
import com.alroza.milsay.bean.date.CalendarDB;
import com.alroza.milsay.bean.date.LunarDate;
import com.alroza.milsay.bean.date.SolarDate;
import com.alroza.milsay.ui.activity.PerfectUserInfoActivity;
import com.alroza.milsay.ui.widget.datePicker.DateWheelView;
import com.alroza.milsay.ui.widget.datePicker.WheelView;

public final class BirthDatePickerDialog {

    public RadioButton solarButton;

    public RadioButton lunarButton;

    public DateWheelView dayWheel;

    public RadioGroup typeGroup;

    public DateWheelView monthWheel;

    public Dialog dialog;
    public TextView confirmText;
    public DateWheelView yearWheel;

    /**
     * True while the solar calendar is chosen; the listeners branch on it to decide how the day
     * wheel is rebuilt.
     */
    public boolean isSolar = true;

    /**
     * When set, the listeners only relabel the month and day wheels instead of converting the date
     * between calendars.
     */
    public boolean hasDefault = false;

    public PickerCallback listener = null;

    public BirthData birthData;


    public BirthDatePickerDialog(PerfectUserInfoActivity activity, Person person) {
        this.birthData = person;
        if (person == null) {
            this.birthData = new BirthData(1990, 1, 1);
        }
    }

    public final void setLunarDate(LunarDate lunar) {
        this.yearWheel.setLunarYearWithDefault(lunar.getYear());
        // 设置月
        DateWheelView w3 = this.monthWheel;
        int year = lunar.getYear();
        int month = lunar.getMonth();
        w3.setLunarMonth(year);
        int lunarLeapMonth = CalendarDB.getLunarLeapMonth(year);
        // 有闰月时，闰月之后的月份位置后移一位；负数月份表示闰月本身
        if (lunarLeapMonth != 0) {
            // Example with leap month 4: month 5 moves to position 6 (index 5), and the leap
            // month, given as -4, takes position 5 (index 4), right after regular month 4.
            if (month > lunarLeapMonth) {
                month++;
            } else if (lunarLeapMonth == month * (-1)) {
                month = lunarLeapMonth + 1;
            }
        }
        w3.setCurrentItem(month - 1);
        // 设置日
        WheelView w4 = this.dayWheel;
        int year2 = lunar.getYear();
        int month2 = lunar.getMonth();
        int day = lunar.getDay();
        int lunarLeapMonth2 = CalendarDB.getLunarLeapMonth(year2);
        if (lunarLeapMonth2 != 0) {
            if (month2 > lunarLeapMonth2) {
                month2++;
            } else if (lunarLeapMonth2 == month2 * (-1)) {
                month2 = lunarLeapMonth2 + 1;
            }
        }
        // The day names are the first N entries of LunarDayDict, where N is the day count of the
        // shifted month position.
        int fakeLunarMonthDays = CalendarDB.getFakeLunarMonthDays(year2, month2);
        String[] dayNames = new String[fakeLunarMonthDays];
        System.arraycopy(CalendarDB.LunarDayDict, 0, dayNames, 0, fakeLunarMonthDays);
        w4.setAdapter(new ArrayWheelAdapter(dayNames));
        // Clamps the day, so day 30 in a 29-day month selects the last item, index 28.
        w4.setCurrentItem(Math.min(day, fakeLunarMonthDays) - 1);
    }

    public final void setSolarDate(SolarDate solarDate) {
        // A null date leaves all three wheels as they were.
        if (solarDate == null) {
            return;
        }
        this.yearWheel.setSolarYearWithDefault(solarDate.getYear());
        this.monthWheel.setSolarMonthWithDefault(solarDate.getMonth());
        this.dayWheel.updateSolarDays(solarDate.getYear(), solarDate.getMonth(), solarDate.getDay());
    }

    public interface PickerCallback { }

}

/*
 * Switches the birth-date picker between solar and lunar when a button in the radio group is
 * checked. It records the choice in isSolar, then either converts the date on the wheels to the
 * other calendar and refills them, or, with hasDefault set, keeps the month and day numbers and
 * only reloads the wheels.
 */
package datepicker;

import android.widget.RadioGroup;

import com.alroza.milsay.R;
import com.alroza.milsay.bean.date.LunarDate;
import com.alroza.milsay.bean.date.SolarDate;
import com.alroza.milsay.ui.widget.datePicker.DateWheelView;
import com.alroza.milsay.ui.widget.datePicker.WheelView;

import common.Closeables;

public final class BirthTypeCheckListener implements RadioGroup.OnCheckedChangeListener {

    public final BirthDatePickerDialog dialog;

    @Override
    public final void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        BirthDatePickerDialog dialog = this.dialog;
        // A checked id that matches neither button leaves the dialog unchanged.
        if (checkedId == R.id.rb_solar) {
            dialog.isSolar = true;
            // 用户当前页面是换源默认日期的情况。
            if (dialog.hasDefault) {
                // 月设置
                DateWheelView w1 = dialog.monthWheel;
                // The current month and day numbers are kept and passed to the wheels' default
                // setters, so no calendar conversion happens here.
                int currentMonth = w1.getCurrentMonth();
                w1.setLunarMonthWithDefault(currentMonth);

                // 日设置
                DateWheelView w = dialog.dayWheel;
                int currentDay = w.getCurrentDay();
                w.setLunarDayWithDefault(currentDay);
            } else {

                // The wheels still hold a lunar date, so the month is read through getLunarMonth
                // for the picked year before the date is converted and all three wheels are
                // refilled as solar.
                int currentYear = dialog.yearWheel.getCurrentYear();
                int lunarMonth = dialog.monthWheel.getLunarMonth(currentYear);
                int currentDay = dialog.dayWheel.getCurrentDay();
                dialog.setSolarDate(new LunarDate(currentYear, lunarMonth, currentDay).toSolarDate());
            }
        } else if (checkedId == R.id.rb_lunar) {
            dialog.isSolar = false;
            // 用户当前页面是换源默认日期的情况。
            if (dialog.hasDefault) {

                // 月设置
                DateWheelView w1 = dialog.monthWheel;
                int currentMonth = w1.getCurrentMonth();
                w1.setSolarMonthWithDefault(currentMonth);

                // 日各设置
                WheelView w = dialog.dayWheel;
                int currentMonth2 = dialog.monthWheel.getCurrentMonth();
                int currentDay = dialog.dayWheel.getCurrentDay();
                // Day names depend on the month number alone, and the day is then clamped, so day
                // 31 against 30 names selects index 29.
                String[] dayNames = Closeables.solarDayNames(currentMonth2);
                w.setAdapter(new ArrayWheelAdapter(dayNames));
                w.setCurrentItem(Math.min(dayNames.length, currentDay) - 1);
            } else {
                int currentYear = dialog.yearWheel.getCurrentYear();
                int currentMonth = dialog.monthWheel.getCurrentMonth();
                int currentDay = dialog.dayWheel.getCurrentDay();
                // setLunarDate then rebuilds the month and day wheels for the leap layout of the
                // converted year.
                dialog.setLunarDate(new SolarDate(currentYear, currentMonth, currentDay).toLunarDate());
            }
        }
    }

    public BirthTypeCheckListener(BirthDatePickerDialog dialog) {
        this.dialog = dialog;
    }
}

/*
 * Stand-in for AndroidPicker's DatePicker (cn.qqtheme.framework.picker): year, month and day
 * wheels within a date range; each turn is reported to the OnWheelListener, and OK hands the date
 * (month and day as two digits) to the OnYearMonthDayPickListener.
 */
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

public class DatePicker extends WheelPicker {

    private int startYear = 1900, startMonth = 1, startDay = 1;
    private int endYear = 2100, endMonth = 12, endDay = 31;
    private int year, month, day;
    private boolean resetWhileWheel = true;
    private OnYearMonthDayPickListener pickListener;
    private OnWheelListener wheelListener;
    private NumberPicker yearWheel, monthWheel, dayWheel;

    /**
     * This stub always builds three wheels, whereas AndroidPicker's DatePicker also has a
     * constructor taking a mode for year-month or month-day wheels only.
     */
    public DatePicker(Activity activity) {
        super(activity);
    }

    public void setRangeStart(int year, int month, int day) {
        startYear = year;
        startMonth = month;
        startDay = day;
    }

    public void setRangeEnd(int year, int month, int day) {
        endYear = year;
        endMonth = month;
        endDay = day;
    }

    public void setSelectedItem(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    /** True puts month and day back to the first ones when the year (or month for day) turns. */
    public void setResetWhileWheel(boolean resetWhileWheel) {
        this.resetWhileWheel = resetWhileWheel;
    }

    public void setOnDatePickListener(OnYearMonthDayPickListener listener) {
        pickListener = listener;
    }

    public void setOnWheelListener(OnWheelListener listener) {
        wheelListener = listener;
    }

    public String getSelectedYear() {
        return String.valueOf(year);
    }

    public String getSelectedMonth() {
        return twoDigits(month);
    }

    public String getSelectedDay() {
        return twoDigits(day);
    }

    private static String twoDigits(int value) {
        return String.format(Locale.US, "%02d", value);
    }

    private static List<String> numbers(int first, int last, boolean twoDigits) {
        List<String> list = new ArrayList<>();
        for (int i = first; i <= last; i++) {
            list.add(twoDigits ? twoDigits(i) : String.valueOf(i));
        }
        return list;
    }

    private static int value(NumberPicker wheel) {
        return Integer.parseInt(wheel.getDisplayedValues()[wheel.getValue()]);
    }

    @Override
    protected void addWheels(LinearLayout row) {
        yearWheel = addWheel(row);
        monthWheel = addWheel(row);
        dayWheel = addWheel(row);
        year = Math.max(startYear, Math.min(year, endYear));
        setItems(yearWheel, numbers(startYear, endYear, false), year - startYear);
        fillMonths();
        yearWheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                year = value(picker);
                if (resetWhileWheel) {
                    month = 1;
                    day = 1;
                }
                fillMonths();
                if (wheelListener != null) {
                    wheelListener.onYearWheeled(newVal, getSelectedYear());
                }
            }
        });
        monthWheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                month = value(picker);
                if (resetWhileWheel) {
                    day = 1;
                }
                fillDays();
                if (wheelListener != null) {
                    wheelListener.onMonthWheeled(newVal, getSelectedMonth());
                }
            }
        });
        dayWheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                day = value(picker);
                if (wheelListener != null) {
                    wheelListener.onDayWheeled(newVal, getSelectedDay());
                }
            }
        });
    }

    /** Months of the selected year that lie in the range; keeps the month when it still fits. */
    private void fillMonths() {
        int first = year == startYear ? startMonth : 1;
        int last = year == endYear ? endMonth : 12;
        month = Math.max(first, Math.min(month, last));
        setItems(monthWheel, numbers(first, last, true), month - first);
        fillDays();
    }

    private void fillDays() {
        int first = year == startYear && month == startMonth ? startDay : 1;
        int last = year == endYear && month == endMonth ? endDay
                : new GregorianCalendar(year, month - 1, 1).getActualMaximum(Calendar.DAY_OF_MONTH);
        day = Math.max(first, Math.min(day, last));
        setItems(dayWheel, numbers(first, last, true), day - first);
    }

    @Override
    protected void onSubmit() {
        if (pickListener != null) {
            pickListener.onDatePicked(getSelectedYear(), getSelectedMonth(), getSelectedDay());
        }
    }

    public interface OnYearMonthDayPickListener {
        void onDatePicked(String year, String month, String day);
    }

    public interface OnWheelListener {
        void onYearWheeled(int index, String year);

        void onMonthWheeled(int index, String month);

        void onDayWheeled(int index, String day);
    }
}

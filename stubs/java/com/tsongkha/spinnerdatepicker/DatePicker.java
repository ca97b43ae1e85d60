// Stand-in of SpinnerDatePicker (com.tsongkha.spinnerdatepicker): no registry serves it.
package com.tsongkha.spinnerdatepicker;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.text.DateFormatSymbols;
import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * Three spinners: month, day and year (month 0-based, as in Calendar). The day spinner ends at the length of the
 * chosen month.
 */
public class DatePicker extends LinearLayout {
    private final NumberPicker month, day, year;
    private Runnable onDateChanged;

    public DatePicker(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        // Whatever the locale, this stub always places the spinners in month, day, year order; the
        // library's picker orders them by the locale's date format.
        month = spinner(0, 11);
        month.setDisplayedValues(DateFormatSymbols.getInstance().getShortMonths());
        day = spinner(1, 31);
        year = spinner(1900, 2100);
    }

    private NumberPicker spinner(int min, int max) {
        NumberPicker spinner = new NumberPicker(getContext());
        spinner.setMinValue(min);
        spinner.setMaxValue(max);
        spinner.setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        spinner.setOnValueChangedListener((picker, oldValue, newValue) -> dateChanged());
        addView(spinner, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return spinner;
    }

    void init(int year, int monthOfYear, int dayOfMonth, Runnable onDateChanged) {
        this.year.setMinValue(Math.min(this.year.getMinValue(), year));
        this.year.setMaxValue(Math.max(this.year.getMaxValue(), year));
        this.year.setValue(year);
        month.setValue(monthOfYear);
        dateChanged();
        day.setValue(Math.min(dayOfMonth, day.getMaxValue()));
        this.onDateChanged = onDateChanged;
    }

    private void dateChanged() {
        day.setMaxValue(new GregorianCalendar(getYear(), getMonth(), 1).getActualMaximum(Calendar.DAY_OF_MONTH));
        if (onDateChanged != null) onDateChanged.run();
    }

    public int getYear() {
        return year.getValue();
    }

    public int getMonth() {
        return month.getValue();
    }

    public int getDayOfMonth() {
        return day.getValue();
    }
}

// Stand-in of SpinnerDatePicker (com.tsongkha.spinnerdatepicker): no registry serves it.
package com.tsongkha.spinnerdatepicker;

import android.content.Context;

public class SpinnerDatePickerDialogBuilder {
    private Context context;
    private DatePickerDialog.OnDateSetListener callback;
    private int spinnerTheme;
    private int year = DatePickerDialog.thisYear;
    private int monthOfYear;
    private int dayOfMonth = 1;
    private boolean showTitle;

    /** Context of the dialog. */
    public SpinnerDatePickerDialogBuilder context(Context context) {
        this.context = context;
        return this;
    }

    /** Listener told the chosen date. */
    public SpinnerDatePickerDialogBuilder callback(DatePickerDialog.OnDateSetListener callback) {
        this.callback = callback;
        return this;
    }

    /** Style applied to the spinners. */
    public SpinnerDatePickerDialogBuilder spinnerTheme(int spinnerTheme) {
        this.spinnerTheme = spinnerTheme;
        return this;
    }

    /** Year the dialog starts on. */
    public SpinnerDatePickerDialogBuilder defaultYear(int year) {
        this.year = year;
        return this;
    }

    /** Whether the title shows the chosen date. */
    public SpinnerDatePickerDialogBuilder showTitle(boolean showTitle) {
        this.showTitle = showTitle;
        return this;
    }

    /** Month the dialog starts on, 0-based. */
    public SpinnerDatePickerDialogBuilder defaultMonth(int monthOfYear) {
        this.monthOfYear = monthOfYear;
        return this;
    }

    /** Day of the month the dialog starts on. */
    public SpinnerDatePickerDialogBuilder defaultDay(int dayOfMonth) {
        this.dayOfMonth = dayOfMonth;
        return this;
    }

    /** Builds the dialog. */
    public DatePickerDialog build() {
        return new DatePickerDialog(context, spinnerTheme, callback, year, monthOfYear, dayOfMonth, showTitle);
    }
}

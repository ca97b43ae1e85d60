// Stand-in of SpinnerDatePicker (com.tsongkha.spinnerdatepicker): no registry serves it.
package com.tsongkha.spinnerdatepicker;

import android.app.AlertDialog;
import android.content.Context;
import android.view.ContextThemeWrapper;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * A dialog with the date spinners; OK reports the chosen date to the listener.
 */
public class DatePickerDialog extends AlertDialog {
    /** The year the dialog starts on when the builder is given no other (this year). */
    public static int thisYear = Calendar.getInstance().get(Calendar.YEAR);

    DatePickerDialog(Context context, int spinnerTheme, OnDateSetListener listener, int year, int monthOfYear,
                     int dayOfMonth, boolean showTitle) {
        super(context);
        DatePicker picker = new DatePicker(spinnerTheme == 0 ? context : new ContextThemeWrapper(context, spinnerTheme));
        setView(picker);
        setButton(BUTTON_POSITIVE, context.getString(android.R.string.ok), (dialog, which) -> {
            if (listener != null)
                listener.onDateSet(picker, picker.getYear(), picker.getMonth(), picker.getDayOfMonth());
        });
        setButton(BUTTON_NEGATIVE, context.getString(android.R.string.cancel), (dialog, which) -> cancel());
        // the title, when shown, follows the chosen date
        picker.init(year, monthOfYear, dayOfMonth, !showTitle ? null : () -> setTitle(DateFormat.getDateInstance()
                .format(new GregorianCalendar(picker.getYear(), picker.getMonth(), picker.getDayOfMonth()).getTime())));
    }

    public interface OnDateSetListener {
        void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth);
    }
}

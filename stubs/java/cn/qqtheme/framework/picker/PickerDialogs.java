/* Stand-in helper for the AndroidPicker library's pickers (DatePicker, TimePicker,
 * DateTimePicker): package-private code they share to show Android's own DatePickerDialog and
 * TimePickerDialog and to format picked values. */
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;

import java.util.Calendar;
import java.util.Locale;

final class PickerDialogs {
    private PickerDialogs() {
    }

    /** month is 1-based; a year bound of 0 means no bound. */
    static DatePickerDialog showDate(Activity activity, int startYear, int endYear,
                                     int year, int month, int day,
                                     DatePickerDialog.OnDateSetListener listener) {
        DatePickerDialog dialog = new DatePickerDialog(activity, listener, year, month - 1, day);
        if (startYear > 0) {
            dialog.getDatePicker().setMinDate(millis(startYear, Calendar.JANUARY, 1, 0, 0));
        }
        if (endYear > 0) {
            dialog.getDatePicker().setMaxDate(millis(endYear, Calendar.DECEMBER, 31, 23, 59));
        }
        dialog.show();
        return dialog;
    }

    /** Always a 24-hour clock. */
    static TimePickerDialog showTime(Activity activity, int hour, int minute,
                                     TimePickerDialog.OnTimeSetListener listener) {
        TimePickerDialog dialog = new TimePickerDialog(activity, listener, hour, minute, true);
        dialog.show();
        return dialog;
    }

    static String twoDigits(int value) {
        return String.format(Locale.US, "%02d", value);
    }

    static String fourDigits(int value) {
        return String.format(Locale.US, "%04d", value);
    }

    private static long millis(int year, int month, int day, int hour, int minute) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month, day, hour, minute);
        return calendar.getTimeInMillis();
    }
}

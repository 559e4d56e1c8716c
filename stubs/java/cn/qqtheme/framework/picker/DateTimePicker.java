/* Stand-in for the AndroidPicker library's DateTimePicker: Android's DatePickerDialog, then on
 * confirm a TimePickerDialog (24-hour clock), then the listener with a 4-digit year and 2-digit
 * 1-based month, day, hour and minute. Cancelling either dialog calls nothing. */
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.app.TimePickerDialog;

import java.util.Calendar;

public class DateTimePicker {

    public interface OnYearMonthDayTimePickListener {
        void onDateTimePicked(String year, String month, String day, String hour, String minute);
    }

    private final Activity activity;
    private final DatePicker datePicker;
    private int hour;
    private int minute;
    private OnYearMonthDayTimePickListener listener;

    /** mode is accepted for the caller's sake; the stand-in always picks date, then 24-hour time. */
    public DateTimePicker(Activity activity, int mode) {
        this.activity = activity;
        datePicker = new DatePicker(activity);
        Calendar now = Calendar.getInstance();
        hour = now.get(Calendar.HOUR_OF_DAY);
        minute = now.get(Calendar.MINUTE);
    }

    /** Years offered, both ends included. */
    public void setRange(int startYear, int endYear) {
        datePicker.setRange(startYear, endYear);
    }

    /** Date and time shown first; month is 1-based, hour 0-23. */
    public void setSelectedItem(int year, int month, int day, int hour, int minute) {
        datePicker.setSelectedItem(year, month, day);
        this.hour = hour;
        this.minute = minute;
    }

    public void setOnDateTimePickListener(OnYearMonthDayTimePickListener listener) {
        this.listener = listener;
    }

    public void show() {
        datePicker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
            @Override
            public void onDatePicked(final String year, final String month, final String day) {
                PickerDialogs.showTime(activity, hour, minute, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(android.widget.TimePicker view, int h, int min) {
                        if (listener != null) {
                            listener.onDateTimePicked(year, month, day,
                                    PickerDialogs.twoDigits(h), PickerDialogs.twoDigits(min));
                        }
                    }
                });
            }
        });
        datePicker.show();
    }
}

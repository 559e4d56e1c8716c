/* Stand-in for the AndroidPicker library's DateTimePicker: Android's DatePickerDialog, then on
 * confirm a TimePickerDialog (24-hour clock), then the listener with a 4-digit year and 2-digit
 * 1-based month, day, hour and minute. Cancelling either dialog calls nothing. */
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;

import java.util.Calendar;

public class DateTimePicker {

    public interface OnYearMonthDayTimePickListener {
        void onDateTimePicked(String year, String month, String day, String hour, String minute);
    }

    private final Activity activity;
    private int startYear;
    private int endYear;
    private int year;
    private int month;
    private int day;
    private int hour;
    private int minute;
    private OnYearMonthDayTimePickListener listener;

    /** mode is accepted for the caller's sake; the stand-in always picks date, then 24-hour time. */
    public DateTimePicker(Activity activity, int mode) {
        this.activity = activity;
        Calendar now = Calendar.getInstance();
        year = now.get(Calendar.YEAR);
        month = now.get(Calendar.MONTH) + 1;
        day = now.get(Calendar.DAY_OF_MONTH);
        hour = now.get(Calendar.HOUR_OF_DAY);
        minute = now.get(Calendar.MINUTE);
    }

    /** Years offered, both ends included. */
    public void setRange(int startYear, int endYear) {
        this.startYear = startYear;
        this.endYear = endYear;
    }

    /** Date and time shown first; month is 1-based, hour 0-23. */
    public void setSelectedItem(int year, int month, int day, int hour, int minute) {
        this.year = year;
        this.month = month;
        this.day = day;
        this.hour = hour;
        this.minute = minute;
    }

    public void setOnDateTimePickListener(OnYearMonthDayTimePickListener listener) {
        this.listener = listener;
    }

    public void show() {
        PickerDialogs.showDate(activity, startYear, endYear, year, month, day,
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(android.widget.DatePicker view, final int y, final int m, final int d) {
                        PickerDialogs.showTime(activity, hour, minute, new TimePickerDialog.OnTimeSetListener() {
                            @Override
                            public void onTimeSet(android.widget.TimePicker view, int h, int min) {
                                if (listener != null) {
                                    listener.onDateTimePicked(PickerDialogs.fourDigits(y),
                                            PickerDialogs.twoDigits(m + 1), PickerDialogs.twoDigits(d),
                                            PickerDialogs.twoDigits(h), PickerDialogs.twoDigits(min));
                                }
                            }
                        });
                    }
                });
    }
}

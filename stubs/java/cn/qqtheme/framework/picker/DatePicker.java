/* Stand-in for the AndroidPicker library's DatePicker: picks a year, month and day with Android's
 * DatePickerDialog. The listener gets a 4-digit year and 2-digit 1-based month and day ("2024",
 * "03", "07") when the user confirms; cancelling calls nothing. */
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.app.DatePickerDialog;

import java.util.Calendar;

public class DatePicker {

    public interface OnYearMonthDayPickListener {
        void onDatePicked(String year, String month, String day);
    }

    private final Activity activity;
    private int startYear;
    private int endYear;
    private int year;
    private int month;
    private int day;
    private OnYearMonthDayPickListener listener;

    public DatePicker(Activity activity) {
        this.activity = activity;
        Calendar now = Calendar.getInstance();
        year = now.get(Calendar.YEAR);
        month = now.get(Calendar.MONTH) + 1;
        day = now.get(Calendar.DAY_OF_MONTH);
    }

    /** Years offered, both ends included. */
    public void setRange(int startYear, int endYear) {
        this.startYear = startYear;
        this.endYear = endYear;
    }

    /** Date shown first; month is 1-based. */
    public void setSelectedItem(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    public void setOnDatePickListener(OnYearMonthDayPickListener listener) {
        this.listener = listener;
    }

    public void show() {
        PickerDialogs.showDate(activity, startYear, endYear, year, month, day,
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(android.widget.DatePicker view, int y, int m, int d) {
                        if (listener != null) {
                            listener.onDatePicked(PickerDialogs.fourDigits(y),
                                    PickerDialogs.twoDigits(m + 1), PickerDialogs.twoDigits(d));
                        }
                    }
                });
    }
}

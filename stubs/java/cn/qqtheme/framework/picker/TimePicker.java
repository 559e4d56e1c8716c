/* Stand-in for the AndroidPicker library's TimePicker: picks an hour and minute with Android's
 * TimePickerDialog (24-hour clock). The listener gets 2-digit strings ("09", "05") when the user
 * confirms; cancelling calls nothing. */
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.app.TimePickerDialog;

import java.util.Calendar;

public class TimePicker {

    public interface OnTimePickListener {
        void onTimePicked(String hour, String minute);
    }

    private final Activity activity;
    private OnTimePickListener listener;

    /** mode is accepted for the caller's sake; the stand-in always shows a 24-hour clock. */
    public TimePicker(Activity activity, int mode) {
        this.activity = activity;
    }

    /** The original draws a line above its wheels; Android's dialog has none, so this has no effect. */
    public void setTopLineVisible(boolean visible) {
    }

    public void setOnTimePickListener(OnTimePickListener listener) {
        this.listener = listener;
    }

    /** Starts at the current time. */
    public void show() {
        Calendar now = Calendar.getInstance();
        PickerDialogs.showTime(activity, now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE),
                new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(android.widget.TimePicker view, int hour, int minute) {
                        if (listener != null) {
                            listener.onTimePicked(PickerDialogs.twoDigits(hour), PickerDialogs.twoDigits(minute));
                        }
                    }
                });
    }
}

/*
 * Builds an AlertDialog around an inflated time-picker layout. Tapping the confirm view reads the
 * hour and minute, hands them with the TIME string to the listener, and dismisses the dialog.
 */
package time.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.fragment.app.DialogFragment;

import com.lanredex.battery.full.alarm.R;

/**
 * Shows a 24-hour picker. The "TIME" argument must be set before onCreateDialog runs, and listener must be set
 * before confirm is tapped.
 */
public class TimePickerDialog extends DialogFragment {
    /**
     * Both start at 0 and afterwards hold the last confirmed pick.
     */
    public int hour = 0, minute = 0;
    public TimePicker timePicker;
    public TextView confirmView;
    public TimeSetListener listener;
    public String time;


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = getActivity().getLayoutInflater().inflate(R.layout.time_picker_layout, null);
        // getArguments returns null when none were set, and the getString call then throws.
        time = getArguments().getString("TIME");
        timePicker = view.findViewById(R.id.time_picker);
        confirmView = view.findViewById(R.id.confirm_time);
        // In 24-hour view the hour ranges from 0 to 23.
        timePicker.setIs24HourView(true);

        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getHour and getMinute exist only from API 23. Older devices use the deprecated
                // getters, whose Integer results are unboxed here.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    minute = timePicker.getMinute();
                    hour = timePicker.getHour();
                } else {
                    minute = timePicker.getCurrentMinute();
                    hour = timePicker.getCurrentHour();
                }
                // The TIME string goes back unchanged beside the values; picking 07:30 delivers
                // hour 7 and minute 30.
                listener.onTimeSet(time, hour, minute);
                getDialog().dismiss();
            }
        });
        // The dialog has no buttons of its own, so confirm is the only way to deliver a time; back
        // or cancel closes it silently.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(view);

        return builder.create();
    }

    public interface TimeSetListener {
        void onTimeSet(String time, int hour, int minute);
    }
}

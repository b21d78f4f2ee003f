/*
 * Builds a dialog holding a 24-hour time picker from an inflated layout. When the OK text is
 * tapped, it reads the picked hour and minute and sends them, together with the "TIME" argument
 * string, to the registered listener. It then dismisses itself. The caller must supply arguments
 * containing "TIME" and must register a listener through setOnClickListenerDialogChooseTime before
 * the user taps OK.
 */
package com.lanredex.battery.full.alarm.customview;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.fragment.app.DialogFragment;

import com.lanredex.battery.full.alarm.R;

public class DialogChooseTime extends DialogFragment {

    public OnClickListenerDialogChooseTime listener;

    public TimePicker timePicker;
    public TextView okText;

    public int hour = 0;
    public int minute = 0;
    public String time;


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialogchoosealarm, null);
        // Requires the fragment's arguments to be set before the dialog is created. The string is
        // returned unchanged in the callback alongside the chosen time.
        time = getArguments().getString("TIME");
        timePicker = view.findViewById(R.id.timePicker);
        okText = view.findViewById(R.id.txt_okDialog);

        timePicker.setIs24HourView(true);
        okText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // getHour and getMinute exist only from API 23. Older devices use getCurrentHour
                // and getCurrentMinute, which return Integer values that are unboxed into the int
                // fields.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    minute = timePicker.getMinute();
                    hour = timePicker.getHour();
                } else {
                    hour = timePicker.getCurrentHour();
                    minute = timePicker.getCurrentMinute();
                }
                // The listener field must be non-null here; it is set only through
                // setOnClickListenerDialogChooseTime.
                listener.onDialogChooseTimeClicked(time, hour, minute);
                getDialog().dismiss();
            }
        });


        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(view);

        return builder.create();
    }

    public void setOnClickListenerDialogChooseTime(OnClickListenerDialogChooseTime listener) {
        this.listener = listener;

    }

    public interface OnClickListenerDialogChooseTime {
        void onDialogChooseTimeClicked(String time, int hour, int minute);
    }
}

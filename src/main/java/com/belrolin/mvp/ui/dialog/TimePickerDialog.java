/*
 * A DialogFragment that opens the platform time picker at the current time and forwards the chosen
 * hour and minute to a listener given through newInstance.
 */
package com.belrolin.mvp.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.widget.TimePicker;

import androidx.fragment.app.DialogFragment;

import java.util.Calendar;

public class TimePickerDialog extends DialogFragment implements android.app.TimePickerDialog.OnTimeSetListener {

    private android.app.TimePickerDialog.OnTimeSetListener listener;

    public static TimePickerDialog newInstance(android.app.TimePickerDialog.OnTimeSetListener listener) {
        TimePickerDialog fragment = new TimePickerDialog();
        // Kept only in a field, not in the fragment's arguments.
        fragment.listener = listener;
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Calendar c = Calendar.getInstance();
        int hour = c.get(Calendar.HOUR_OF_DAY);
        int minute = c.get(Calendar.MINUTE);
        // The starting values come from the device clock at creation, so 15:42 opens at hour 15
        // and minute 42; the 24-hour flag follows the user's system setting.
        return new android.app.TimePickerDialog(getActivity(), this, hour, minute,
                DateFormat.is24HourFormat(getActivity()));
    }

    @Override
    public void onTimeSet(TimePicker view, int hour, int minute) {
        // The hour is 0–23 whatever the display mode. A picker the system recreated (after a
        // rotation) has no listener, and its pick goes nowhere.
        if (listener != null) {
            listener.onTimeSet(view, hour, minute);
        }
    }

}

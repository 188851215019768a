package com.belrolin.mvp.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.DatePicker;

import androidx.fragment.app.DialogFragment;

import java.util.Calendar;

/**
 * Date picker fragment that opens on today. It forwards the chosen date to the listener given
 * through listener().
 */
public class DatePickerDialog extends DialogFragment implements android.app.DatePickerDialog.OnDateSetListener {

    private android.app.DatePickerDialog.OnDateSetListener listener;

    public void listener(android.app.DatePickerDialog.OnDateSetListener listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);

        android.app.DatePickerDialog dialog = new android.app.DatePickerDialog(getActivity(), this, year, month, day);
        // The minimum is the current moment, so days before today cannot be picked.
        dialog.getDatePicker().setMinDate((c.getTime()).getTime());
        return dialog;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {
        // The month is zero-based as in Calendar, so March arrives as 2. A picker the system
        // recreated (after a rotation) has no listener, and its pick goes nowhere.
        if (listener != null) {
            listener.onDateSet(view, year, month, day);
        }
    }

}

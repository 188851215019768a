/*
 * Collects a start and an end time of day through an AlertDialog with two fields and an OK button.
 * Tapping a field opens a TimePickerFragment. The picked time is written as "HH:mm" only if
 * DateTimeUtil.checkTimings accepts it as a pair with the other field, or the other field is
 * empty. Otherwise the field shows an error and keeps its value. OK repeats the check on both
 * fields before passing the two strings to the listener.
 */
package com.belrolin.mvp.ui.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TimePicker;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.belrolin.mvp.R;
import com.belrolin.mvp.util.DateTimeUtil;
import com.belrolin.mvp.util.TimePickerFragment;

public class SelectTimeDialog {

    public SelectTimeDialog(SelectTimeDialog.Builder builder) {

    }

    public interface CustomDialogInterface {
        interface OnClickListener {
            /**
             * Both arguments are the fields' current text, start first.
             */
            void onClick(String startTime, String endTime);
        }
    }

    public static class Builder {

        private final Context mContext;
        private final LayoutInflater mInflater;

        private AlertDialog.Builder mBuilder;
        private AlertDialog mAlertDialog;

        private CustomDialogInterface.OnClickListener mPositiveButtonListener;

        /**
         * Only the constructor sets it, so the dialog can always be closed by the back key or an
         * outside tap.
         */
        private boolean mCancelable;

        public Builder(Context context) {
            mContext = context;
            mCancelable = true;
            mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        public SelectTimeDialog.Builder listener(CustomDialogInterface.OnClickListener listener) {
            mPositiveButtonListener = listener;
            return this;
        }

        public AlertDialog create() {
            mBuilder = new AlertDialog.Builder(mContext);
            View layout = mInflater.inflate(R.layout.dialog_select_time, null);
            mBuilder.setView(layout);
            mAlertDialog = mBuilder.create();

            final EditText etStartTime = layout.findViewById(R.id.etStartTime);
            final EditText etEndTime = layout.findViewById(R.id.etEndTime);
            Button btnOk = layout.findViewById(R.id.btnOk);

            etStartTime.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clearing first means an error from an earlier rejected pick or OK press does
                    // not linger while a new time is chosen; a rejected pick sets it again.
                    etStartTime.setError(null);
                    TimePickerFragment timePickerFragment = new TimePickerFragment();
                    timePickerFragment.setListener(new android.app.TimePickerDialog.OnTimeSetListener() {
                        @Override
                        public void onTimeSet(TimePicker view, int hour, int minute) {
                            // The candidate goes to checkTimings as the start. For example, hour 9
                            // and minute 5 are formatted "09:05" and checked against the end
                            // field's text. An empty end field skips the check, so the first field
                            // filled is never rejected.
                            if (etEndTime.getText().toString().isEmpty() || DateTimeUtil.checkTimings(String.format("%02d:%02d", hour, minute), etEndTime.getText().toString())) {
                                etStartTime.setText(String.format("%02d:%02d", hour, minute));
                            } else {
                                etStartTime.setError(mContext.getResources().getString(R.string.time_error));
                            }
                        }
                    });
                    // mContext must be an AppCompatActivity, or this cast throws
                    // ClassCastException. A new fragment is created for each tap and shown with
                    // the select_time string as its tag.
                    timePickerFragment.show(((AppCompatActivity)mContext).getSupportFragmentManager(), mContext.getResources().getString(R.string.select_time));
                }
            });

            etEndTime.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    etEndTime.setError(null);
                    TimePickerFragment timePickerFragment = new TimePickerFragment();
                    timePickerFragment.setListener(new android.app.TimePickerDialog.OnTimeSetListener() {
                        @Override
                        public void onTimeSet(TimePicker view, int hour, int minute) {
                            // Mirrors the start field, but here the candidate is passed as the
                            // second argument, so checkTimings always sees (start, end) in that
                            // order.
                            if (etStartTime.getText().toString().isEmpty() || DateTimeUtil.checkTimings(etStartTime.getText().toString(), String.format("%02d:%02d", hour, minute))) {
                                etEndTime.setText(String.format("%02d:%02d", hour, minute));
                            } else {
                                etEndTime.setError(mContext.getResources().getString(R.string.time_error));
                            }
                        }
                    });
                    timePickerFragment.show(((AppCompatActivity)mContext).getSupportFragmentManager(), mContext.getResources().getString(R.string.select_time));
                }
            });

            btnOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // OK checks again because either field may still be empty. On failure both
                    // fields are flagged, since the error concerns the pair, and the dialog stays
                    // open.
                    if (etStartTime.getText().toString().isEmpty() ||
                            etEndTime.getText().toString().isEmpty() ||
                            !DateTimeUtil.checkTimings(etStartTime.getText().toString(), etEndTime.getText().toString())) {
                        etStartTime.setError(mContext.getResources().getString(R.string.time_error));
                        etEndTime.setError(mContext.getResources().getString(R.string.time_error));
                    } else {
                        // The listener runs only with two non-empty times that passed
                        // checkTimings, and only then does the dialog close.
                        mPositiveButtonListener.onClick(etStartTime.getText().toString(), etEndTime.getText().toString());
                        mAlertDialog.dismiss();
                    }
                }
            });

            mAlertDialog.setCancelable(mCancelable);
            mAlertDialog.setCanceledOnTouchOutside(mCancelable);

            return mAlertDialog;
        }

        public AlertDialog show() {
            AlertDialog dialog = create();
            dialog.show();
            return dialog;
        }

        /**
         * Returns an object holding nothing from the builder; create() or show() is what displays
         * the dialog.
         */
        public SelectTimeDialog build() {
            return new SelectTimeDialog(this);
        }
    }
}

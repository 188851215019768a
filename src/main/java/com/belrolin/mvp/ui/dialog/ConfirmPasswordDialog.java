/*
 * Shows an AlertDialog with a password field, an enter icon and a cancel label, built from a fixed
 * layout. Tapping the icon runs the text through ValidationUtil.checkPassword. A pass closes the
 * dialog and hands the text to the listener. A fail marks the field with an error and keeps the
 * dialog open. Cancel closes it with no callback.
 */
package com.belrolin.mvp.ui.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.belrolin.mvp.R;
import com.belrolin.mvp.util.ValidationUtil;

public class ConfirmPasswordDialog {

    public ConfirmPasswordDialog(ConfirmPasswordDialog.Builder builder) {

    }

    public interface CustomDialogInterface {
        interface OnClickListener {
            /**
             * Receives the entered text exactly as typed, and only after checkPassword has
             * accepted it.
             */
            void onClick(String password);
        }
    }

    public static class Builder {

        private final Context mContext;
        private final LayoutInflater mInflater;

        private AlertDialog.Builder mBuilder;
        private AlertDialog mAlertDialog;

        private CustomDialogInterface.OnClickListener mPositiveButtonListener;

        /**
         * Set only in the constructor, so dialogs from this builder can always be closed by the
         * back key or by a tap outside.
         */
        private boolean mCancelable;

        public Builder(Context context) {
            mContext = context;
            mCancelable = true;
            mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        public Builder listener(CustomDialogInterface.OnClickListener listener) {
            mPositiveButtonListener = listener;
            return this;
        }

        public AlertDialog create() {
            mBuilder = new AlertDialog.Builder(mContext);
            // Inflated with a null parent, so the root's layout params are dropped and the
            // AlertDialog sizes the view.
            View layout = mInflater.inflate(R.layout.dialog_confirm_password, null);
            mBuilder.setView(layout);
            mAlertDialog = mBuilder.create();

            EditText etEnterPassword = layout.findViewById(R.id.etEnterPassword);
            ImageView ivEnter = layout.findViewById(R.id.ivEnter);
            TextView tvCancel = layout.findViewById(R.id.tvCancel);

            ivEnter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (ValidationUtil.checkPassword(etEnterPassword.getText().toString())) {
                        // The dialog is closed before the listener runs; with a null listener the
                        // tap only closes it.
                        mAlertDialog.dismiss();
                        if (mPositiveButtonListener != null) {
                            mPositiveButtonListener.onClick(etEnterPassword.getText().toString());
                        }
                    } else {
                        etEnterPassword.setError(mContext.getResources().getString(R.string.password_length_should_be_more_than_6_characters));
                    }

                }
            });

            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mAlertDialog.dismiss();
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
         * Returns an object that keeps nothing from the builder; only create() and show() produce
         * a dialog.
         */
        public ConfirmPasswordDialog build() {
            return new ConfirmPasswordDialog(this);
        }
    }
}

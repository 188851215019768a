/*
 * Builds a styled AlertDialog from a fixed layout with an optional title, a message and up to two
 * buttons, set through chained Builder calls. create() inflates the layout and fills each view
 * from the stored fields. It hides the title and any button whose text was never set, and it wires
 * the cancel and dismiss callbacks. show() is create() followed by showing the dialog. Each button
 * closes the dialog first and then calls its own listener.
 */
package com.belrolin.mvp.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.belrolin.mvp.R;

public class CustomAlertDialog {

    public CustomAlertDialog(Builder builder) {

    }

    public interface CustomDialogInterface {

        interface OnClickListener {
            void onClick();
        }

        interface OnCancelListener {
            void onCancel();
        }

        interface OnDismissListener {
            void onDismiss();
        }
    }

    public static class Builder {

        private final Context mContext;
        private final LayoutInflater mInflater;

        private AlertDialog.Builder mBuilder;
        private AlertDialog mAlertDialog;

        /**
         * Null means not set; create() treats a null title or null button text as the signal to
         * hide that view.
         */
        private CharSequence mTitle;
        private CharSequence mMessage;
        private CharSequence mPositiveButtonText;
        private CharSequence mNegativeButtonText;

        private CustomDialogInterface.OnClickListener mPositiveButtonListener;
        private CustomDialogInterface.OnClickListener mNegativeButtonListener;
        private CustomDialogInterface.OnCancelListener mOnCancelListener;
        private CustomDialogInterface.OnDismissListener mOnDismissListener;

        private boolean mCancelable;

        /**
         * True gives a start-aligned message plus a close icon on the title that dismisses on tap;
         * false, the default, centres the message and shows no icon.
         */
        private boolean isStart;

        public Builder(Context context) {
            mContext = context;
            mCancelable = true;
            mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        public Builder setTitle(int titleId) {
            // getText keeps any styling in the string resource, unlike getString.
            mTitle = mContext.getText(titleId);
            return this;
        }

        public Builder setTitle(CharSequence title) {
            mTitle = title;
            return this;
        }

        public Builder setGravity(boolean isStart) {
            this.isStart = isStart;
            return this;
        }

        public Builder setMessage(int messageId) {
            mMessage = mContext.getText(messageId);
            return this;
        }

        public Builder setMessage(CharSequence message) {
            mMessage = message;
            return this;
        }

        /**
         * Text and listener are stored together, and a later call replaces both; a null listener
         * leaves a button that only closes the dialog.
         */
        public Builder setPositiveButton(int textId, CustomDialogInterface.OnClickListener listener) {
            mPositiveButtonText = mContext.getText(textId);
            mPositiveButtonListener = listener;
            return this;
        }

        public Builder setPositiveButton(CharSequence text, CustomDialogInterface.OnClickListener listener) {
            mPositiveButtonText = text;
            mPositiveButtonListener = listener;
            return this;
        }

        public Builder setNegativeButton(int textId, CustomDialogInterface.OnClickListener listener) {
            mNegativeButtonText = mContext.getText(textId);
            mNegativeButtonListener = listener;
            return this;
        }

        public Builder setNegativeButton(CharSequence text, CustomDialogInterface.OnClickListener listener) {
            mNegativeButtonText = text;
            mNegativeButtonListener = listener;
            return this;
        }

        /**
         * Covers both the back key and a tap outside, since create() applies this one flag to
         * both.
         */
        public Builder setCancelable(boolean cancelable) {
            mCancelable = cancelable;
            return this;
        }

        public Builder setOnCancelListener(CustomDialogInterface.OnCancelListener cancelListener) {
            mOnCancelListener = cancelListener;
            return this;
        }

        public Builder setOnDismissListener(CustomDialogInterface.OnDismissListener dismissListener) {
            mOnDismissListener = dismissListener;
            return this;
        }

        public AlertDialog create() {
            mBuilder = new AlertDialog.Builder(mContext);
            View layout = mInflater.inflate(R.layout.dialog_custom_alert, null);
            mBuilder.setView(layout);
            mAlertDialog = mBuilder.create();

            TextView tvTitle = layout.findViewById(R.id.tvTitle);
            TextView tvMessage = layout.findViewById(R.id.tvMessage);
            Button btnNegative = layout.findViewById(R.id.btnNegative);
            Button btnPositive = layout.findViewById(R.id.btnPositive);

            tvMessage.setGravity(isStart ? Gravity.START : Gravity.CENTER);

            // The icon goes in the end slot (third argument) and is cleared to null otherwise, so
            // the same layout serves both modes.
            tvTitle.setCompoundDrawablesWithIntrinsicBounds(
                    null,
                    null,
                    isStart ? mContext.getResources().getDrawable(R.drawable.ic_close_white) : null,
                    null);

            if (isStart) {
                // The whole title view is the hit area, not just the icon. If no title was set,
                // the view is hidden below, which also hides the icon and this close control.
                tvTitle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mAlertDialog.dismiss();
                    }
                });
            }

            if (mTitle != null) {
                tvTitle.setText(mTitle);
            } else {
                tvTitle.setVisibility(View.GONE);
            }

            // Unlike the title, the message view is never hidden; with no message it keeps
            // whatever text the layout gives it.
            if (mMessage != null) {
                tvMessage.setText(mMessage);
            }

            // A button with no text is hidden even if a listener was set, so setting the text is
            // what makes a button appear.
            if (mPositiveButtonText != null) {
                btnPositive.setText(mPositiveButtonText);

                btnPositive.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Dismissing here fires the dismiss listener, not the cancel listener;
                        // cancel runs only when the dialog is cancelled by the back key or an
                        // outside tap.
                        mAlertDialog.dismiss();
                        if (mPositiveButtonListener != null) {
                            mPositiveButtonListener.onClick();
                        }
                    }
                });
            } else {
                btnPositive.setVisibility(View.GONE);
            }

            if (mNegativeButtonText != null) {
                btnNegative.setText(mNegativeButtonText);

                btnNegative.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mAlertDialog.dismiss();
                        if (mNegativeButtonListener != null) {
                            mNegativeButtonListener.onClick();
                        }
                    }
                });
            } else {
                btnNegative.setVisibility(View.GONE);
            }

            mAlertDialog.setCancelable(mCancelable);
            // A non-cancelable dialog can still be closed by its buttons or, when isStart is set,
            // by tapping the title.
            mAlertDialog.setCanceledOnTouchOutside(mCancelable);

            // Wrappers are installed only for listeners set before create(). Each wrapper reads
            // the field when the event fires, so a listener swapped later on the same builder
            // still runs, but one first set after create() never does.
            if (mOnCancelListener != null) {
                mAlertDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        if (mOnCancelListener != null) {
                            mOnCancelListener.onCancel();
                        }
                    }
                });
            }

            if (mOnDismissListener != null) {
                mAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if (mOnDismissListener != null) {
                            mOnDismissListener.onDismiss();
                        }
                    }
                });
            }

            return mAlertDialog;
        }

        public AlertDialog show() {
            AlertDialog dialog = create();
            dialog.show();
            return dialog;
        }

        /**
         * Gives no dialog; create() or show() is needed to display anything.
         */
        public CustomAlertDialog build() {
            return new CustomAlertDialog(this);
        }
    }

}

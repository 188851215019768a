/*
 * Builds a dialog where the user picks a busy duration of 15, 30 or 45 minutes from a radio group
 * and confirms with OK. Setters store the title, cancelability and listeners on the Builder.
 * create inflates the layout, applies these settings and attaches the handlers, so setters called
 * after create do not affect that dialog. OK reports the chosen label and minute count to the
 * click listener and then dismisses, while Cancel only dismisses.
 */
package com.belrolin.mvp.ui.dialog.stringListDialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.belrolin.mvp.R;

import java.util.ArrayList;

public class BusyTimeListDialog {

    public BusyTimeListDialog(Builder builder) {
    }

    /**
     * Also implements the string adapter's item callback, which forwards a picked string and then
     * dismisses.
     */
    public static class Builder implements DialogStringAdapter.OnItemClick {
        /**
         * Kept by this Builder alone, so each dialog answers the listener set on its own Builder.
         */
        private ListAlertDialogInterface.OnClickListener mClickListener;
        private final Context mContext;
        private CharSequence mTitle;
        /**
         * Defaults to true. When false, the back key and outside touches no longer close the
         * dialog.
         */
        private boolean mCancelable;
        private final LayoutInflater mInflater;
        private AlertDialog mAlertDialog;
        private AlertDialog.Builder mBuilder;
        private ListAlertDialogInterface.OnDismissListener mOnDismissListener;
        private ListAlertDialogInterface.OnCancelListener mOnCancelListener;


        public Builder(Context context) {
            this.mContext = context;
            this.mCancelable = true;
            this.mInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        /**
         * Resolves the string resource immediately, using the Builder's context.
         */
        public Builder setTitle(int titleId) {
            this.mTitle = mContext.getText(titleId);
            return this;
        }

        public Builder setMessage(ArrayList<String> messageList) {
            return this;
        }

        public Builder setTitle(CharSequence text) {
            this.mTitle = text;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.mCancelable = cancelable;
            return this;
        }

        public Builder setOnCancelListener(ListAlertDialogInterface.OnCancelListener onCancelListener) {
            this.mOnCancelListener = onCancelListener;
            return this;
        }

        public Builder setOnDismissListener(ListAlertDialogInterface.OnDismissListener onDismissListener) {
            this.mOnDismissListener = onDismissListener;
            return this;
        }

        public Builder setOnClickListener(ListAlertDialogInterface.OnClickListener onClickListener) {
            mClickListener = onClickListener;
            return this;
        }

        /**
         * Returns a new, unshown dialog. Each call inflates a new view and replaces mAlertDialog.
         */
        public AlertDialog create() {
            mBuilder = new AlertDialog.Builder(mContext);
            final View view = mInflater.inflate(R.layout.busy_list_dialog_layout, null);
            mBuilder.setView(view);
            mAlertDialog = mBuilder.create();

            TextView tvCancel = view.findViewById(R.id.tvCancel);
            TextView tvOk = view.findViewById(R.id.tvOk);
            TextView tvTitle = view.findViewById(R.id.tvTitle);
            RadioGroup rgTime = view.findViewById(R.id.rgTime);
            // The 15-minute option is checked from the start, so OK has a selection even if the
            // user touches nothing.
            rgTime.check(R.id.rb_fifteen_minute);

            // A null title hides the title view instead of showing an empty one.
            if (mTitle != null) {
                tvTitle.setText(mTitle);
            } else {
                tvTitle.setVisibility(View.GONE);
            }

            // Uses dismiss rather than cancel, so the dismiss listener fires but the cancel
            // listener does not.
            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mAlertDialog.dismiss();
                }
            });

            // Maps the checked radio id to its label and minutes, and the int passed in the
            // position slot is the minute count; for example, the thirty-minute option gives 30.
            // The listener is called without a null check, so it must be set before OK is tapped.
            // An id outside the three cases calls nothing but still dismisses.
            tvOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switch (rgTime.getCheckedRadioButtonId()) {
                        case R.id.rb_fifteen_minute:
                            mClickListener.onClick(mContext.getResources().getString(R.string.fifteen_minute), 15);
                            break;
                        case R.id.rb_thirty_minute:
                            mClickListener.onClick(mContext.getResources().getString(R.string.thirty_minute), 30);
                            break;
                        case R.id.rb_forty_five_minute:
                            mClickListener.onClick(mContext.getResources().getString(R.string.forty_five_minute), 45);
                            break;
                    }
                    mAlertDialog.dismiss();
                }
            });

            // The same flag controls both back-key cancel and outside-touch cancel.
            mAlertDialog.setCancelable(mCancelable);
            mAlertDialog.setCanceledOnTouchOutside(mCancelable);

            // Only listeners present at create time are attached. A cancel comes from the back key
            // or an outside touch, not from the Cancel view.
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

            // Fires after any close, including OK, Cancel and cancel events.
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


        /**
         * Creates and shows the dialog in one step, and returns it so the caller can close it
         * later.
         */
        public AlertDialog show() {
            AlertDialog dialog = create();
            dialog.show();
            return dialog;
        }

        public BusyTimeListDialog build() {
            return new BusyTimeListDialog(this);
        }

        /**
         * Forwards an item to the click listener and dismisses. If no listener is set, nothing
         * happens and the dialog stays open.
         */
        @Override
        public void onItemSelected(String data, int position) {
            if (mClickListener != null) {
                mClickListener.onClick(data, position);
                mAlertDialog.dismiss();
            }
        }
    }

    public interface ListAlertDialogInterface {

        interface OnClickListener {
            /**
             * Gets the displayed label and an int whose meaning depends on the caller: the minutes
             * from the OK button, or the list position from item selection.
             */
            void onClick(String message, int position);
        }

        interface OnDismissListener {
            void onDismiss();
        }

        interface OnCancelListener {
            void onCancel();
        }

    }


}

/*
 * Builds a dialog that lists strings and closes when one is picked, passing the string and its
 * position to a click listener. Setters store the title, list, cancelability and listeners. create
 * inflates the layout, attaches a DialogStringAdapter with this Builder as its item callback, and
 * wires the close icon. Listeners set after create are not attached to that dialog, and each
 * create call makes a new dialog that replaces mAlertDialog.
 */
package com.belrolin.mvp.ui.dialog.stringListDialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrolin.mvp.R;

import java.util.ArrayList;

public class ListAlertStringDialog {

    public ListAlertStringDialog(Builder builder) {
    }

    public static class Builder implements DialogStringAdapter.OnItemClick {
        /**
         * Kept by this Builder alone, so each dialog answers the listener set on its own Builder.
         * Its ListAlertDialogInterface is a separate type from the one in BusyTimeListDialog with
         * the same name.
         */
        private ListAlertDialogInterface.OnClickListener mClickListener;
        private final Context mContext;
        private CharSequence mTitle;
        /**
         * Starts empty, so a dialog created without setMessage shows no rows. If setMessage passes
         * null, the list setup is skipped.
         */
        private ArrayList<String> mMessageList = new ArrayList<>();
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

        public Builder setTitle(int titleId) {
            this.mTitle = mContext.getText(titleId);
            return this;
        }

        public Builder setTitle(CharSequence text) {
            this.mTitle = text;
            return this;
        }

        /**
         * Keeps the caller's list itself rather than a copy, so later changes to it appear when
         * rows are bound.
         */
        public Builder setMessage(ArrayList<String> messageList) {
            this.mMessageList = messageList;
            return this;
        }

        /**
         * When false, the back key and outside touches no longer close the dialog.
         */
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
         * Returns a new, unshown dialog built from the current settings.
         */
        public AlertDialog create() {
            mBuilder = new AlertDialog.Builder(mContext);
            final View view = mInflater.inflate(R.layout.dialog_list_layout, null);
            mBuilder.setView(view);
            mAlertDialog = mBuilder.create();

            RecyclerView rvList = view.findViewById(R.id.rvList);
            ImageView ivCancel = view.findViewById(R.id.ivCancel);
            TextView tvTitle = view.findViewById(R.id.tvTitle);

            // A null title hides the title view.
            if (mTitle != null) {
                tvTitle.setText(mTitle);
            } else {
                tvTitle.setVisibility(View.GONE);
            }

            // The adapter calls onItemSelected on this Builder, which links list taps to the click
            // listener and to dismissal.
            if (mMessageList != null) {
                rvList.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
                rvList.setAdapter(new DialogStringAdapter(mMessageList, this));
            }

            // Uses dismiss rather than cancel, so only the dismiss listener fires for the close
            // icon.
            ivCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mAlertDialog.dismiss();
                }
            });

            mAlertDialog.setCancelable(mCancelable);
            mAlertDialog.setCanceledOnTouchOutside(mCancelable);

            // Cancel events come from the back key or an outside touch when the dialog is
            // cancelable. Dismiss events also follow every cancel and every item pick.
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


        /**
         * Creates and shows the dialog, and returns it for later closing.
         */
        public AlertDialog show() {
            AlertDialog dialog = create();
            dialog.show();
            return dialog;
        }

        public ListAlertStringDialog build() {
            return new ListAlertStringDialog(this);
        }

        /**
         * Reports the tapped string and its position, then dismisses; for example, the second row
         * gives position 1. Without a listener the tap is ignored and the dialog stays open.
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
             * Receives the picked string and its zero-based position in the list.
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

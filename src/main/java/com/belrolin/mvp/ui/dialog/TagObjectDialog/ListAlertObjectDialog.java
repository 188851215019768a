/*
 * Builds an android.app.AlertDialog that lists MerchantTagDatum names in a RecyclerView, with a
 * search box, an optional title and a close icon. The setters only store options on the Builder.
 * create() inflates dialog_list_layout, wires the views and listeners and returns the dialog, and
 * show() does the same and then shows it. The Builder itself is the adapter's OnItemClick, so a
 * row tap goes through onItemSelected to the caller's OnClickListener and then dismisses the
 * dialog. Searching swaps in a new adapter over a filtered list, and clearing the box swaps back
 * to the full list.
 */
package com.belrolin.mvp.ui.dialog.TagObjectDialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrolin.mvp.R;
import com.belrolin.mvp.data.model.inventory.MerchantTagDatum;
import com.belrolin.mvp.ui.dialog.ProgressDialog;

import java.util.ArrayList;

public class ListAlertObjectDialog {

    public static class Builder implements DialogObjectAdapter.OnItemClick {
        /**
         * Kept by this Builder alone, so each dialog answers the listener set on its own Builder.
         */
        private ListAlertDialogInterface.OnClickListener mClickListener;
        private final Context mContext;
        private final LayoutInflater mInflater;
        private CharSequence mTitle;
        /**
         * setMessage replaces this reference. If it is null, create() sets no adapter on the list.
         */
        private ArrayList<MerchantTagDatum> mMessageList = new ArrayList<>();
        private android.app.AlertDialog.Builder mBuilder;
        /**
         * Assigned in create(). The close icon and onItemSelected both dismiss through this field,
         * so after a second create() they act on the newest dialog.
         */
        private android.app.AlertDialog mAlertDialog;
        private boolean mCancelable;
        private ListAlertDialogInterface.OnCancelListener mOnCancelListener;
        private ListAlertDialogInterface.OnDismissListener mOnDismissListener;
        /**
         * A single list reused by every search: it is cleared and refilled, and each filter
         * adapter is built over this same object.
         */
        private ArrayList<MerchantTagDatum> filteredMessageList = new ArrayList<>();

        public Builder(Context context) {
            this.mContext = context;
            // Cancelable by default. create() applies this to both the back key and taps outside
            // the dialog.
            this.mCancelable = true;
            mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        public Builder setTitle(int titleId) {
            this.mTitle = mContext.getText(titleId);
            return this;
        }

        public Builder setTitle(CharSequence title) {
            this.mTitle = title;
            return this;
        }

        public Builder setMessage(ArrayList<MerchantTagDatum> messageList) {
            this.mMessageList = messageList;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            mCancelable = cancelable;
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

        public android.app.AlertDialog create() {

            // Each call makes a new builder and dialog from the options set so far.
            mBuilder = new android.app.AlertDialog.Builder(mContext);
            View layout = mInflater.inflate(R.layout.dialog_list_layout, null);
            mBuilder.setView(layout);
            mAlertDialog = mBuilder.create();
            // initiate views
            RecyclerView rvList = layout.findViewById(R.id.rvList);
            ImageView ivCancel = layout.findViewById(R.id.ivCancel);
            TextView tvTitle = layout.findViewById(R.id.tvTitle);
            EditText etSearch = layout.findViewById(R.id.etSearch);
            rvList.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));

            etSearch.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // Filtering starts at four characters. For "milk", any non-null name
                    // containing it in any letter case is kept, such as "Milkshake". With one to
                    // three characters nothing runs, so the list keeps whatever adapter it last
                    // had.
                    if (editable.toString().length() > 3) {
                        filteredMessageList.clear();
                        // Shown before the loop and dismissed after it on the same thread.
                        ProgressDialog.showProgressDialog(mContext);

                        for (int j = 0; j < mMessageList.size(); j++) {
                            if (editable.toString() != null)
                                if (mMessageList.get(j).getName() != null) {
                                    if (mMessageList.get(j).getName().toLowerCase().contains(editable.toString().toLowerCase()))
                                        filteredMessageList.add(mMessageList.get(j));
                                }


                        }
                        DialogObjectAdapter adapter = new DialogObjectAdapter(filteredMessageList, Builder.this);
                        rvList.setAdapter(adapter);
                        ProgressDialog.dismissProgressDialog();
                    }
                    // Only a fully cleared box restores the full list. Deleting from five
                    // characters down to two leaves the last filtered results showing.
                    if (editable.toString().length() == 0) {
                        DialogObjectAdapter adapter = new DialogObjectAdapter(mMessageList, Builder.this);
                        rvList.setAdapter(adapter);
                    }
                }
            });


            // Set title
            if (mTitle != null) {
                tvTitle.setText(mTitle);
            } else {
                tvTitle.setVisibility(View.GONE);
            }

            // Set message list
            if (mMessageList != null) {
                // Starts out showing the whole list before any search is typed.
                DialogObjectAdapter adapter = new DialogObjectAdapter(mMessageList, this);
                rvList.setAdapter(adapter);
            }

            ivCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This is a dismiss, not a cancel, so only the dismiss listener runs.
                    mAlertDialog.dismiss();
                }
            });

            // Make this dialog cancelable or not (default : true)
            mAlertDialog.setCancelable(mCancelable);
            // Outside taps follow the same flag as the back key.
            mAlertDialog.setCanceledOnTouchOutside(mCancelable);

            // Set on cancel listener
            if (mOnCancelListener != null) {
                // Hooked only if a cancel listener was set before create(). The wrapper reads the
                // field when the cancel happens, so a listener replaced after create() is the one
                // called.
                mAlertDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialogInterface) {
                        if (mOnCancelListener != null) {
                            mOnCancelListener.onCancel();
                        }
                    }
                });
            }

            // Set on dismiss listener
            if (mOnDismissListener != null) {
                // Same rule as the cancel listener: hooked only when the listener was already set
                // at create().
                mAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        if (mOnDismissListener != null) {
                            mOnDismissListener.onDismiss();
                        }
                    }
                });
            }
            return mAlertDialog;
        }

        /**
         * Creates AlertDialog and then show it.
         *
         */
        public AlertDialog show() {

            // Builds the dialog with all listeners attached before showing it.
            final android.app.AlertDialog dialog = create();

            // Show the AlertDialog
            dialog.show();

            return dialog;
        }

        public ListAlertObjectDialog build() {
            return new ListAlertObjectDialog(this);
        }

        @Override
        public void onItemSelected(String message, String categoryId,int pos) {
            // With no click listener, a tap does nothing and the dialog stays open. The position
            // is not passed on; the caller gets only the name and the tag id.
            if (mClickListener != null) {
                mClickListener.onClick(message, categoryId);
                mAlertDialog.dismiss();
            }
        }
    }

    public ListAlertObjectDialog(Builder builder) {
    }

    public interface ListAlertDialogInterface {
        /**
         * The categoryId argument carries the tapped item's tag id.
         */
        interface OnClickListener {
            void onClick(String message, String categoryId);
        }

        interface OnCancelListener {
            void onCancel();
        }

        interface OnDismissListener {
            void onDismiss();
        }
    }

}

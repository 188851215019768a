/*
 * Builds an AlertDialog that lists add-on categories by English name, lets the user narrow them
 * with a search box, and reports the tapped entry. The Builder collects the title, list, cancel
 * flag and listeners through chained setters. create() then inflates the list layout, wires the
 * search watcher, the cancel icon and the listeners, and returns the dialog. Each list refresh
 * gives a new AddOnObjectAdapter the Builder itself as its click callback, so a tap comes back to
 * onItemSelected, which passes the name and id on and closes the dialog. The title, the cancel
 * flag and whether each listener is set are read only inside create(), so those setters must run
 * before it.
 */
package com.belrolin.mvp.ui.dialog.addOnDialog;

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
import com.belrolin.mvp.data.model.inventory.AddOnCategoryDatum;
import com.belrolin.mvp.ui.dialog.ProgressDialog;

import java.util.ArrayList;

public class AddOnListAlertObjectDialog {
    public AddOnListAlertObjectDialog(Builder builder) {
    }

    /**
     * Holds the dialog's settings and, after create(), the built dialog; it is also the item-click
     * callback for every adapter it creates.
     */
    public static class Builder implements AddOnObjectAdapter.OnItemClick {
        /**
         * Kept by this Builder alone, so each dialog answers the listener set on its own Builder.
         */
        private ListAlertDialogInterface.OnClickListener mClickListener;
        /**
         * Shown when the search box is empty; setMessage replaces this reference, so the caller's
         * own list is used directly rather than a copy.
         */
        private ArrayList<AddOnCategoryDatum> mMessageList = new ArrayList<>();
        /**
         * Reused by every search: it is cleared and refilled each time, and the adapter built from
         * it holds this same list.
         */
        private ArrayList<AddOnCategoryDatum> filteredMessageList = new ArrayList<>();
        private CharSequence mTitle;
        private final Context mContext;
        private boolean mCancelable;
        private ListAlertDialogInterface.OnCancelListener mOnCancelListener;
        private ListAlertDialogInterface.OnDismissListener mOnDismissListener;
        private android.app.AlertDialog.Builder mBuilder;
        /**
         * Set by create(); the cancel icon and onItemSelected dismiss through it, so after
         * repeated create() calls it refers to the latest dialog.
         */
        private android.app.AlertDialog mAlertDialog;
        private final LayoutInflater mInflater;

        public Builder(Context context) {
            mContext = context;
            mCancelable = true;
            mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        public Builder setTitle(int titleId) {
            mTitle = mContext.getText(titleId);
            return this;
        }

        public Builder setTitle(CharSequence title) {
            mTitle = title;
            return this;
        }

        public Builder setMessage(ArrayList<AddOnCategoryDatum> messageList) {
            mMessageList = messageList;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            mCancelable = cancelable;
            return this;
        }

        public Builder setOnCancelListener(ListAlertDialogInterface.OnCancelListener onCancelListener) {
            mOnCancelListener = onCancelListener;
            return this;
        }

        public Builder setOnDismissListener(ListAlertDialogInterface.OnDismissListener onDismissListener) {
            mOnDismissListener = onDismissListener;
            return this;
        }

        public Builder setOnClickListener(ListAlertDialogInterface.OnClickListener listener) {
            mClickListener = listener;
            return this;
        }

        public android.app.AlertDialog create() {
            mBuilder = new android.app.AlertDialog.Builder(mContext);
            // Inflated with no parent because the AlertDialog supplies the container through
            // setView.
            View view = mInflater.inflate(R.layout.dialog_list_layout, null);
            mBuilder.setView(view);

            mAlertDialog = mBuilder.create();
            RecyclerView rvList = view.findViewById(R.id.rvList);
            ImageView ivCancel = view.findViewById(R.id.ivCancel);
            TextView tvTitle = view.findViewById(R.id.tvTitle);
            EditText etSearch = view.findViewById(R.id.etSearch);
            rvList.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));

            etSearch.addTextChangedListener(new TextWatcher() {
                public void afterTextChanged(Editable s) {

                    // Filter by English name once more than three characters are typed
                    if (s.toString().length() > 3) {

                        // Cleared first so that matches from the previous query do not linger.
                        filteredMessageList.clear();

                        ProgressDialog.showProgressDialog(mContext);
                        // Case-insensitive substring match: typing "chee" keeps an item named
                        // "Extra Cheese" because both sides are lowercased, and items with a null
                        // English name are skipped.
                        for (int i = 0; i < mMessageList.size(); i++) {

                            if (s.toString() != null
                                    && mMessageList.get(i).getNameEn() != null
                                    && mMessageList.get(i).getNameEn()
                                    .toLowerCase()
                                    .contains(s.toString().toLowerCase())
                            ) {
                                filteredMessageList.add(mMessageList.get(i));
                            }
                        }

                        // A fresh adapter is set for each query rather than notifying the old one.
                        AddOnObjectAdapter adapter = new AddOnObjectAdapter(filteredMessageList, Builder.this);
                        rvList.setAdapter(adapter);
                        ProgressDialog.dismissProgressDialog();


                    }
                    // Clearing the box restores the full list, while lengths 1 to 3 leave the
                    // current list alone, so deleting from "chee" down to "che" keeps the "chee"
                    // result until the box is empty.
                    if (s.toString().length() == 0) {
                        AddOnObjectAdapter adapter = new AddOnObjectAdapter(mMessageList, Builder.this);
                        rvList.setAdapter(adapter);
                    }
                }

                public void beforeTextChanged(CharSequence s, int start, int count,
                                              int after) {
                }

                public void onTextChanged(CharSequence s, int start, int before,
                                          int count) {
                }
            });

            // Without a title the header view is removed from the layout rather than left blank.
            if (mTitle != null) {
                tvTitle.setText(mTitle);
            } else {
                tvTitle.setVisibility(View.GONE);
            }

            // Initial contents before any search; with a null list no adapter is set here.
            if (mMessageList != null) {
                AddOnObjectAdapter adapter = new AddOnObjectAdapter(mMessageList, this);
                rvList.setAdapter(adapter);
            }
            ivCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // dismiss() fires the dismiss listener but not the cancel listener, unlike
                    // Back or a touch outside.
                    mAlertDialog.dismiss();
                }
            });
            // One flag governs both Back and touches outside the dialog.
            mAlertDialog.setCancelable(mCancelable);
            mAlertDialog.setCanceledOnTouchOutside(mCancelable);
            // The wrapper is attached only if a listener was set before create(); the inner check
            // reads the field again when the event fires.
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
         * Each call builds a new dialog through create(), shows it and replaces mAlertDialog.
         */
        public android.app.AlertDialog show() {
            android.app.AlertDialog dialog = create();
            dialog.show();
            return dialog;
        }

        public AddOnListAlertObjectDialog build() {
            return new AddOnListAlertObjectDialog(this);
        }

        @Override
        public void onItemSelected(String name,String id, int pos) {
            if (mClickListener != null) {
                mClickListener.onClick(name,id);
                mAlertDialog.dismiss();
            }
        }
    }

    /**
     * Callback types that carry no DialogInterface, so callers get plain events and, for clicks,
     * the row's name and id as strings.
     */
    public interface ListAlertDialogInterface {

        interface OnCancelListener {

            public void onCancel();
        }

        interface OnDismissListener {

            public void onDismiss();
        }

        interface OnClickListener {

            public void onClick(String name,String id);
        }
    }
}

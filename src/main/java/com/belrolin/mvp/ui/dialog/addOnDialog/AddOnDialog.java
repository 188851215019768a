/*
 * Builds an androidx AlertDialog that assembles one add-on category. The user picks a category
 * from a secondary list dialog, adds add-on items one at a time into a list whose rows can be
 * removed, and then submits. create() resets the item list and the Datum payload, then wires
 * handlers that share them. Picking a category sets the id, the add button validates input and
 * appends a CategoryDetail, the row close icon removes an item, and the submit button checks the
 * id and category sort order. On success it attaches the items, passes the Datum to the listener
 * given to listener(), and dismisses the dialog.
 */
package com.belrolin.mvp.ui.dialog.addOnDialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrolin.mvp.R;
import com.belrolin.mvp.data.model.akeed_inventory.CategoryDetail;
import com.belrolin.mvp.data.model.akeed_inventory.Datum;
import com.belrolin.mvp.data.model.inventory.AddOnCategoryDatum;

import java.util.ArrayList;

public class AddOnDialog {

    public static class Builder {
        private final Context mContext;
        private final LayoutInflater mInflater;
        /**
         * The categories offered by the picker. They are read when the category field is tapped,
         * not at create().
         */
        private ArrayList<AddOnCategoryDatum> addOnCategoryData;
        private AlertDialog.Builder mBuilder;
        private AlertDialog mAlertDialog;
        private boolean mCancelable;
        private CustomDialogInterface.OnClickListener mPositiveButtonListener;
        private ArrayList<CategoryDetail> addOnItemPayloadArrayList;
        private AddOnItemListAdapter addOnItemListAdapter;
        private String addOnCategoryId;
        private String addOnCategoryName;
        private Datum addOnCategoryPayload;

        public Builder(Context context) {
            this.mContext = context;
            this.mCancelable = true;
            mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        public Builder listener(CustomDialogInterface.OnClickListener positiveButtonListener) {
            this.mPositiveButtonListener = positiveButtonListener;
            return this;
        }

        public Builder setMessage(ArrayList<AddOnCategoryDatum> messageList) {
            this.addOnCategoryData = messageList;
            return this;
        }

        public AlertDialog create() {

            // Fresh item list and payload on every create(), so each dialog starts empty.
            addOnItemPayloadArrayList = new ArrayList<>();
            addOnCategoryPayload = new Datum();
            // Removes the item at that index and notifies only that row. With three items,
            // removing index 1 moves the third item to index 1.
            addOnItemListAdapter = new AddOnItemListAdapter(addOnItemPayloadArrayList, new AddOnItemListAdapter.RemoveAddOn() {
                @Override
                public void onRemoveAddOn(int pos) {
                    addOnItemPayloadArrayList.remove(pos);
                    addOnItemListAdapter.notifyItemRemoved(pos);
                }
            });

            mBuilder = new AlertDialog.Builder(mContext);
            View layout = mInflater.inflate(R.layout.dialog_add_on, null);
            mBuilder.setView(layout);
            mAlertDialog = mBuilder.create();
            // initiate views
            EditText etAddOnCategory = layout.findViewById(R.id.etAddOnCategory);
            EditText etAddOnCategorySortOrder = layout.findViewById(R.id.etAddOnCategorySortOrder);
            EditText etAddOnName = layout.findViewById(R.id.etAddOnName);
            EditText etAddOnPrice = layout.findViewById(R.id.etAddOnPrice);
            EditText etSortOrder = layout.findViewById(R.id.etSortOrder);
            RecyclerView rvAddOnItems = layout.findViewById(R.id.rvAddOnItems);
            Button btnAddOnCategory = layout.findViewById(R.id.btnAddOnCategory);
            Button btnAdd = layout.findViewById(R.id.btnAdd);
            Switch switchStatus = layout.findViewById(R.id.switchStatus);
            rvAddOnItems.setLayoutManager(new LinearLayoutManager(mContext));
            rvAddOnItems.setAdapter(addOnItemListAdapter);

            etAddOnCategory.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The picker is built anew on each tap, using the current category list.
                    AddOnListAlertObjectDialog.Builder builder = new AddOnListAlertObjectDialog.Builder(mContext);
                    builder.setMessage(addOnCategoryData)
                            .setTitle(mContext.getResources().getString(R.string.select_add_on_category))
                            .setOnClickListener(new AddOnListAlertObjectDialog.ListAlertDialogInterface.OnClickListener() {
                                @Override
                                public void onClick(String message, String categoryId) {
                                    // The chosen name fills the field, and the id is stored both
                                    // here and on the payload. The submit check reads the
                                    // payload's copy.
                                    etAddOnCategory.setText(message);
                                    addOnCategoryId = categoryId;
                                    addOnCategoryName = message;
                                    addOnCategoryPayload.setCategoryId(addOnCategoryId);
                                }
                            })
                            .show();

                }
            });
            btnAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Checks run in order: name, then price, then sort order. Only the first empty
                    // field gets an error, and nothing is added. Whitespace alone counts as empty.
                    if (etAddOnName.getText().toString().trim().isEmpty()) {
                        etAddOnName.setError(mContext.getResources().getString(R.string.err_empty));
                    } else if (etAddOnPrice.getText().toString().trim().isEmpty()) {
                        etAddOnPrice.setError(mContext.getResources().getString(R.string.err_empty));
                    } else if (etSortOrder.getText().toString().trim().isEmpty()) {
                        etSortOrder.setError(mContext.getResources().getString(R.string.err_empty));
                    } else {
                        CategoryDetail addOnItemPayload = new CategoryDetail();
                        // Name and price are stored as typed; trimming is used only for the
                        // emptiness check.
                        addOnItemPayload.setAddonNameEn(etAddOnName.getText().toString());
                        addOnItemPayload.setPrice(etAddOnPrice.getText().toString());
                        // The field takes at most nine digits, so Integer.valueOf always gets a
                        // whole number within int range. Price stays a string.
                        addOnItemPayload.setSortOrder(Integer.valueOf(etSortOrder.getText().toString()));
                        // Switch on gives "1" and off gives "0".
                        addOnItemPayload.setStatus((switchStatus.isChecked()) ? "1" : "0");
                        addOnItemPayloadArrayList.add(addOnItemPayload);
                        // Clears the inputs and turns the switch back on, so the next item
                        // defaults to status "1".
                        if(addOnItemListAdapter!=null) {
                            addOnItemListAdapter.notifyDataSetChanged();
                            etAddOnName.setText("");
                            etAddOnPrice.setText("");
                            etSortOrder.setText("");
                            switchStatus.setChecked(true);
                        }
                        // The submit button is made visible once an item has been added.
                        btnAddOnCategory.setVisibility(View.VISIBLE);
                    }
                }
            });
            btnAddOnCategory.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A category must be picked first. A null or empty id gives a toast and stops
                    // the submit.
                    if (addOnCategoryPayload.getCategoryId() == null || addOnCategoryPayload.getCategoryId().isEmpty()) {
                        Toast.makeText(mContext,
                                mContext.getResources().getString(R.string.err_empty_category_id),
                                Toast.LENGTH_SHORT).show();
                    } else if (etAddOnCategorySortOrder.getText().toString().trim().isEmpty()) {
                        etAddOnCategorySortOrder.setError(mContext.getResources().getString(R.string.err_empty));
                    } else {
                        // The category sort order is kept as the raw string, whereas each item's
                        // sort order is converted to an Integer.
                        addOnCategoryPayload.setAddonCategorySortOrder(etAddOnCategorySortOrder.getText().toString());
                        // Attaches the live item list itself, including any removals made before
                        // submit.
                        addOnCategoryPayload.setCategoryDetail(addOnItemPayloadArrayList);
                        mPositiveButtonListener.onClick(addOnCategoryPayload);
                        mAlertDialog.dismiss();
                    }
                }
            });

            // Make this dialog cancelable or not (default : true)
            mAlertDialog.setCancelable(mCancelable);
            // No setter in this Builder changes mCancelable, so it stays at the constructor's
            // true.
            mAlertDialog.setCanceledOnTouchOutside(mCancelable);

            return mAlertDialog;
        }

        /**
         * Creates AlertDialog and then show it.
         *
         */
        public AlertDialog show() {

            final AlertDialog dialog = create();

            // Show the AlertDialog
            dialog.show();

            return dialog;
        }

        public AddOnDialog build() {
            return new AddOnDialog(this);
        }

    }

    public AddOnDialog(Builder builder) {
    }

    public interface CustomDialogInterface {
        interface OnClickListener {
            /**
             * The payload carries the category id, the category sort order and the list of added
             * items.
             */
            void onClick(Datum addOnCategoryPayload);
        }
    }
}

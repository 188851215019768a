/*
 * Builds an AlertDialog that shows one order's time, number, total, item list, delivery time and
 * instructions, and offers action buttons chosen by the order's status. A caller sets the order
 * with setMessage and the callbacks with listener, then calls create or show. create reads the
 * order at once, so setMessage must come first. The primary and secondary buttons dismiss the
 * dialog and report the order id and status to the listener. The print view hands the order to a
 * printing helper chosen by MyApplication.isAidl().
 */
package com.belrolin.mvp.ui.dialog.orderDetails;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrolin.mvp.MyApplication;
import com.belrolin.mvp.R;
import com.belrolin.mvp.data.model.order_details.OrderDetails;
import com.belrolin.mvp.printer.utils.AidlUtil;
import com.belrolin.mvp.ui.more_items.past_order.pastorderdetails.adpater.OrderDetailItemAdapter;
import com.belrolin.mvp.util.DateTimeUtil;
import com.belrolin.mvp.util.Utils;

public class OrderDetailsDialog {

    public OrderDetailsDialog(Builder builder) {

    }

    /**
     * Collects the order and listener, and does all inflation and wiring in create. The click
     * handlers read the mAlertDialog field at tap time to close the dialog.
     */
    public static class Builder {
        private final Context mContext;
        /**
         * Nothing in this Builder changes it from true, so the back key and outside touches close
         * the dialog.
         */
        private boolean mCancelable;
        private final LayoutInflater mInflater;
        private AlertDialog mAlertDialog;
        private AlertDialog.Builder mBuilder;
        /**
         * Must be set through setMessage before create, since create reads its data without a null
         * check. Its instructions text must also be non-null, because isEmpty is called on it.
         */
        private OrderDetails orderDetails;

        /**
         * Receives the primary and secondary button results. It is called without a null check, so
         * it must be set before those buttons are tapped.
         */
        private CustomDialogInterface.OnClickListener onClickListener;

        public Builder(final Context context) {
            this.mContext = context;
            this.mCancelable = true;
            this.mInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        public Builder listener(CustomDialogInterface.OnClickListener onClickListener) {
            this.onClickListener = onClickListener;
            return this;
        }

        public Builder setMessage(OrderDetails orderDetails) {
            this.orderDetails = orderDetails;
            return this;
        }

        /**
         * Inflates the layout, fills the views from orderDetails, sets button visibility and text
         * by status, and attaches the click handlers. The returned dialog is not shown yet.
         */
        public AlertDialog create() {
            mBuilder = new AlertDialog.Builder(mContext);
            final View view = mInflater.inflate(R.layout.layout_order_details_dialog, null);
            mBuilder.setView(view);
            // The dialog is created before the handlers are attached, so each handler can dismiss
            // it through mAlertDialog.
            mAlertDialog = mBuilder.create();
            ImageView ivClose = view.findViewById(R.id.ivClose);
            CheckBox cbInstructions = view.findViewById(R.id.cbInstructions);
            RecyclerView rvOrderItems = view.findViewById(R.id.rvOrderItems);
            TextView tvOrderTime = view.findViewById(R.id.tvOrderTime);
            TextView tvOrderId = view.findViewById(R.id.tvOrderId);
            TextView tvOrderAmount = view.findViewById(R.id.tvOrderAmount);
            TextView tvPrimaryButton = view.findViewById(R.id.tvPrimaryButton);
            TextView tvSecondaryButton = view.findViewById(R.id.tvSecondaryButton);
            TextView tvDeliveryTime = view.findViewById(R.id.tvDeliveryTime);
            TextView tvItemCount = view.findViewById(R.id.tvItemCount);
            TextView tvPrint = view.findViewById(R.id.tvPrint);


            // Nested scrolling is turned off so the item list does not take nested scroll gestures
            // itself.
            rvOrderItems.setLayoutManager(new LinearLayoutManager(mContext));
            rvOrderItems.setNestedScrollingEnabled(false);

            // An empty instructions string hides the box. The primary button later uses that
            // hidden state to skip the instructions check.
            if (orderDetails.getData().getINSTRUCTIONS().isEmpty()) {
                cbInstructions.setVisibility(View.GONE);
            } else {
                cbInstructions.setVisibility(View.VISIBLE);
            }
            cbInstructions.setText(orderDetails.getData().getINSTRUCTIONS());

            ivClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mAlertDialog.dismiss();
                }
            });

            // The creation time is parsed as 24-hour and shown on a 12-hour clock with the day
            // first, so a time of 14:05:00 is shown as 02:05 PM.
            tvOrderTime.setText(DateTimeUtil.formatDate(orderDetails.getData().getCREATEDON(), "yyyy-MM-dd HH:mm:ss", "dd-MM-yyyy hh:mm a"));
            tvOrderId.setText("#" + orderDetails.getData().getAkeedOrderId());
            tvOrderAmount.setText(mContext.getResources().getString(R.string.currency_code) + " " + orderDetails.getData().getGRANDTOTAL());
            tvItemCount.setText(orderDetails.getData().getQuantityCount());

            // Builds the delivery text from two optional parts: the formatted delivery time, then
            // the as-soon-as label with a leading space. If only the type is as_soon_as, the text
            // is a space followed by the label. If neither part is present, the view is hidden.
            StringBuilder stringBuilder = new StringBuilder();

            if (orderDetails.getData().getFormatedDeliveryTime() != null && !orderDetails.getData().getFormatedDeliveryTime().isEmpty()) {
                stringBuilder.append(DateTimeUtil.formatDate(orderDetails.getData().getFormatedDeliveryTime(), "dd-MM-yyyy hh:mm:ss a", "dd-MM-yyyy hh:mm a"));
            }
            if (orderDetails.getData().getDeliveryTimeType() != null && orderDetails.getData().getDeliveryTimeType().equals("as_soon_as")) {
                stringBuilder.append(" " + mContext.getResources().getString(R.string.as_soon_as));
            }
            if (stringBuilder.length() != 0) {
                tvDeliveryTime.setText(stringBuilder);
            } else {
                tvDeliveryTime.setVisibility(View.GONE);
            }

            rvOrderItems.setAdapter(new OrderDetailItemAdapter(orderDetails.getData().getItemList()));

            // The status is unboxed here, so a null status throws. A status with no case leaves
            // both buttons with the layout's own visibility and text.
            switch (orderDetails.getData().getSTATUSID()) {
                // Status 1 shows both buttons, labelled accept and reject.
                case 1:
                    tvPrimaryButton.setVisibility(View.VISIBLE);
                    tvSecondaryButton.setVisibility(View.VISIBLE);
                    tvPrimaryButton.setText(mContext.getResources().getString(R.string.accept));
                    tvSecondaryButton.setText(mContext.getResources().getString(R.string.reject));
                    break;
                case 2:
                case 3:
                    tvPrimaryButton.setVisibility(View.VISIBLE);
                    tvSecondaryButton.setVisibility(View.GONE);
                    tvPrimaryButton.setText(mContext.getResources().getString(R.string.ready_for_pickup));
                    break;
                // Statuses 4 and 5 show only the secondary button, as a label, and show the
                // instructions box ticked and unable to change. The secondary handler below
                // ignores taps for these statuses.
                case 5:
                case 4:
                    tvSecondaryButton.setVisibility(View.VISIBLE);
                    tvPrimaryButton.setVisibility(View.GONE);
                    cbInstructions.setChecked(true);
                    cbInstructions.setEnabled(false);
                    if (orderDetails.getData().getSTATUSID().intValue() == 5) {
                        tvSecondaryButton.setText(mContext.getResources().getString(R.string.out_for_delivery));
                    } else {
                        tvSecondaryButton.setText(mContext.getResources().getString(R.string.awaiting_pickup));
                    }
                    break;
                case 8:
                    tvPrimaryButton.setVisibility(View.VISIBLE);
                    tvSecondaryButton.setVisibility(View.GONE);
                    tvPrimaryButton.setText(mContext.getResources().getString(R.string.ready_for_pickup));
                    break;
            }

            // For statuses 1 and 2, the listener runs when the instructions box is hidden or
            // ticked. Otherwise the box gets an error and the dialog stays open. Every other
            // status dismisses and reports at once. For example, status 2 with instructions and an
            // unticked box shows err_instructions, and after the box is ticked the next tap
            // reports status 2.
            tvPrimaryButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Orders with status 1 or 2 that carry instructions need the instructions box ticked first
                    if (!((orderDetails.getData().getSTATUSID().intValue() == 1 || orderDetails.getData().getSTATUSID().intValue() == 2) && cbInstructions.getVisibility() == View.GONE)) {

                        // Reached when the status is not 1 or 2, or when the instructions box is
                        // shown.
                        if (!((orderDetails.getData().getSTATUSID().intValue() == 1 || orderDetails.getData().getSTATUSID().intValue() == 2) && !orderDetails.getData().getINSTRUCTIONS().isEmpty() && cbInstructions.isChecked())) {

                            if (!(orderDetails.getData().getSTATUSID().intValue() == 1 || orderDetails.getData().getSTATUSID().intValue() == 2)) {
                                mAlertDialog.dismiss();
                                onClickListener.onPositiveClick(String.valueOf(orderDetails.getData().getOrderId()), orderDetails.getData().getSTATUSID());
                            } else {
                                cbInstructions.setError(mContext.getResources().getString(R.string.err_instructions));
                            }
                        } else {
                            mAlertDialog.dismiss();
                            onClickListener.onPositiveClick(String.valueOf(orderDetails.getData().getOrderId()), orderDetails.getData().getSTATUSID());
                        }

                    } else {
                        mAlertDialog.dismiss();
                        onClickListener.onPositiveClick(String.valueOf(orderDetails.getData().getOrderId()), orderDetails.getData().getSTATUSID());
                    }

                }
            });

            // Reports a negative click for every status except 4 and 5. For those two the button
            // only shows a state and taps are ignored.
            tvSecondaryButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!((orderDetails.getData().getSTATUSID().intValue() == 5 || orderDetails.getData().getSTATUSID().intValue() == 4))) {
                        mAlertDialog.dismiss();
                        onClickListener.onNegativeClick(String.valueOf(orderDetails.getData().getOrderId()), orderDetails.getData().getSTATUSID());
                    }

                }
            });

            // With the AIDL mode on, printing happens only when the AIDL helper exists and reports
            // its service present; otherwise toast_2 is shown. With the mode off, it prints over
            // Bluetooth. Both paths get the order and its display order id as a string.
            tvPrint.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (MyApplication.isAidl()) {
                        if (AidlUtil.getInstance() != null && AidlUtil.getInstance().isAIDLPresent()) {
                            Utils.printByAidl(mContext, orderDetails, "" + orderDetails.getData().getAkeedOrderId());
                        } else {
                            Toast.makeText(mContext, mContext.getResources().getString(R.string.toast_2), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Utils.printByBluTooth(mContext, orderDetails, "" + orderDetails.getData().getAkeedOrderId());
                    }
                }
            });


            mAlertDialog.setCancelable(mCancelable);
            mAlertDialog.setCanceledOnTouchOutside(mCancelable);

            return mAlertDialog;
        }


        /**
         * Creates a fresh dialog through create and shows it at once.
         */
        public AlertDialog show() {
            AlertDialog dialog = create();
            dialog.show();
            return dialog;
        }

        /**
         * build neither creates nor shows a dialog; create or show does that.
         */
        public OrderDetailsDialog build() {
            return new OrderDetailsDialog(this);
        }
    }

    public interface CustomDialogInterface {

        /**
         * Each callback receives the order id as text and the status read from the order at the
         * moment of the tap.
         */
        interface OnClickListener {
            void onPositiveClick(String orderId, int statusID);

            void onNegativeClick(String orderId, int statusID);

            void onPrint(String orderId);
        }
    }

}

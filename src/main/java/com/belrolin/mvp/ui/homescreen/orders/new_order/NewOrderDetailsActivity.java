/*
 * Shows one new order's details on a full screen, rebuilt from the JSON string and list position
 * that the caller put in the launch intent, and lets the vendor accept, reject or print it. Accept
 * and reject go through NewOrdersPresenter.updateStatus with status 2 or 7 and the parsed
 * position. When the presenter reports success through updateStatusSuccess, the activity returns
 * RESULT_OK with that position so the list screen can drop the row. Rejecting first asks for
 * confirmation in a custom dialog.
 */
package com.belrolin.mvp.ui.homescreen.orders.new_order;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.belrolin.mvp.MyApplication;
import com.belrolin.mvp.R;
import com.belrolin.mvp.data.model.order_details.OrderDetails;
import com.belrolin.mvp.data.model.order_list_data.OrderListData;
import com.belrolin.mvp.printer.utils.AidlUtil;
import com.belrolin.mvp.ui.base.BaseActivity;
import com.belrolin.mvp.ui.homescreen.orders.adapter.OrderAdapter;
import com.belrolin.mvp.ui.more_items.past_order.pastorderdetails.adpater.OrderDetailItemAdapter;
import com.belrolin.mvp.util.DateTimeUtil;
import com.belrolin.mvp.util.Utils;

public class NewOrderDetailsActivity extends BaseActivity implements OrderAdapter.OnButtonClick, NewOrdersView {
    private NewOrdersPresenter newOrdersPresenter;
    private ImageView ivBack;
    private TextView tvHeader;
    private OrderDetails orderDetails;
    /**
     * Kept as the string extra it arrives as, and parsed with Integer.parseInt only when a status
     * update is sent.
     */
    private String position;
    private NewOrdersFragment newOrdersFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_order_activity);

        // The presenter gets this view and is attached before any button listener exists that
        // could call it.
        newOrdersPresenter = new NewOrdersPresenterImp(this);
        newOrdersPresenter.onAttach();

        if (getIntent() != null) {
            position = getIntent().getStringExtra("position");
            // The list screen writes this extra with Gson from an OrderDetails object, so the same
            // class reads it back here. If the extra is absent, Gson returns null, the block below
            // is skipped, and only the header and back button work.
            orderDetails = new Gson().fromJson(getIntent().getStringExtra("orderDetails"), OrderDetails.class);
        }

        tvHeader = findViewById(R.id.tvHeader);
        ivBack = findViewById(R.id.ivBack);
        TextView txtTime = findViewById(R.id.txt_time);
        TextView txtOrderNum = findViewById(R.id.txt_order_num);
        TextView txtAmountValue = findViewById(R.id.txt_amount_value);
        TextView tvAccept = findViewById(R.id.tv_accept);
        TextView tvReject = findViewById(R.id.tv_reject);
        TextView txtOrderDetails = findViewById(R.id.txt_order_details);
        TextView imgPrint = findViewById(R.id.img_print);
        CheckBox cbInstructions = findViewById(R.id.cbInstructions);
        RecyclerView rvOrderItems = findViewById(R.id.rvOrderItems);
        rvOrderItems.setLayoutManager(new LinearLayoutManager(this));
        rvOrderItems.setNestedScrollingEnabled(false);

        ivBack.setVisibility(View.VISIBLE);

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        tvHeader.setText(getString(R.string.order_details));

        if (orderDetails != null) {
            imgPrint.setTypeface(imgPrint.getTypeface(), Typeface.BOLD);
            tvReject.setTypeface(tvReject.getTypeface(), Typeface.BOLD);
            tvAccept.setTypeface(tvAccept.getTypeface(), Typeface.BOLD);

            // The checkbox only carries the instructions text and is hidden when that text is
            // empty.
            cbInstructions.setVisibility(orderDetails.getData().getINSTRUCTIONS().isEmpty() ? View.GONE : View.VISIBLE);
            cbInstructions.setText(orderDetails.getData().getINSTRUCTIONS());


            // Converts the server's 24-hour creation timestamp into a 12-hour time with AM/PM,
            // then the day, short month name and year.
            txtTime.setText(DateTimeUtil.formatDate(orderDetails.getData().getCREATEDON(), "yyyy-MM-dd HH:mm:ss", "hh:mm a | dd MMM yyyy"));
            txtOrderNum.setText(" #" + orderDetails.getData().getAkeedOrderId());
            txtOrderNum.setTypeface(txtOrderNum.getTypeface(), Typeface.BOLD);
            txtAmountValue.setText(getResources().getString(R.string.currency_code) + " " + orderDetails.getData().getGRANDTOTAL());
            txtAmountValue.setTypeface(txtAmountValue.getTypeface(), Typeface.BOLD);
            // Shows the item count in parentheses; for example, a quantity count of 3 gives the
            // order-item label followed by " (3)".
            txtOrderDetails.setText(getString(R.string.order_item) + " (" + orderDetails.getData().getQuantityCount() + ")");

            StringBuilder deliveryTime = new StringBuilder();
            // The delivery time is reformatted only when present and non-empty, which drops the
            // seconds from the 12-hour form.
            if (orderDetails.getData().getFormatedDeliveryTime() != null && !orderDetails.getData().getFormatedDeliveryTime().isEmpty()) {
                deliveryTime.append(DateTimeUtil.formatDate(orderDetails.getData().getFormatedDeliveryTime(), "dd-MM-yyyy hh:mm:ss a", "dd-MM-yyyy hh:mm a"));
            }

            // The as-soon-as label is appended with a leading space, so the text starts with a
            // space when there is no formatted time.
            if (orderDetails.getData().getDeliveryTimeType() != null && orderDetails.getData().getDeliveryTimeType().equals("as_soon_as")) {
                deliveryTime.append(" " + getResources().getString(R.string.as_soon_as));
            }

            tvAccept.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Status 2 makes the interactor call the accept endpoint. The position is sent
                    // along so that updateStatusSuccess can report which list row was handled.
                    newOrdersPresenter.updateStatus(2, String.valueOf(orderDetails.getData().getOrderId()), Integer.parseInt(position));
                }
            });
            tvReject.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // For orders with status id 4 or 5, the reject tap does nothing. For all other
                    // statuses, it opens the confirmation dialog.
                    if (!((orderDetails.getData().getSTATUSID() == 5) || (orderDetails.getData().getSTATUSID() == 4)))
                        showCancelDialog(NewOrderDetailsActivity.this);
                }
            });
            imgPrint.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The application flag picks the printer path. The AIDL printer is used if the
                    // device service is present, with a toast shown if it is not. Otherwise the
                    // order prints over Bluetooth. The order number is turned into a string by
                    // concatenating it with an empty string.
                    if (MyApplication.isAidl()) {
                        if (AidlUtil.getInstance() == null || !AidlUtil.getInstance().isAIDLPresent()) {
                            Toast.makeText(NewOrderDetailsActivity.this, getResources().getString(R.string.toast_2), Toast.LENGTH_SHORT).show();
                        } else {
                            Utils.printByAidl(NewOrderDetailsActivity.this, orderDetails, "" + orderDetails.getData().getAkeedOrderId());
                        }
                    } else {
                        Utils.printByBluTooth(NewOrderDetailsActivity.this, orderDetails, "" + orderDetails.getData().getAkeedOrderId());
                    }
                }
            });
            // The item list shows the items that the interactor's second request attached to the
            // details before they were passed here.
            rvOrderItems.setAdapter(new OrderDetailItemAdapter(orderDetails.getData().getItemList()));
        }
    }

    @Override
    public void updateStatusSuccess(int position) {
        // The position goes back as a string under the same "position" key that
        // NewOrdersFragment.onActivityResult parses.
        Intent intent = new Intent();
        intent.putExtra("position", "" + position);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * The list callbacks from NewOrdersView and OrderAdapter.OnButtonClick have nothing to act on
     * in this single-order screen, so they are left empty.
     */
    @Override
    public void setData(OrderListData orderListData, int skip) {

    }

    @Override
    public void openOrderDetails(String orderId, int statusId, OrderDetails details, int position) {

    }

    @Override
    public void onPrimaryButtonClick(String orderId, int position, int statusId) {

    }

    @Override
    public void onSecondaryButtonClick(String orderId, int position) {

    }

    /**
     * Builds a centred, wrap-content confirmation dialog with a transparent window background.
     * Only its confirm or cancel button closes it.
     */
    private void showCancelDialog(Context context) {
        final Dialog dialog = new Dialog(context, R.style.Dialog);
        Window window = dialog.getWindow();
        window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);
        // Android requires window features to be requested before content is set, so this call
        // must come ahead of setContentView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_cancel_order);
        // With cancelable off, neither the back key nor an outside tap dismisses the dialog, which
        // forces an explicit choice.
        dialog.setCancelable(false);
        dialog.show();

        TextView tvTitle = dialog.findViewById(R.id.tv_title);
        tvTitle.setTypeface(tvTitle.getTypeface(), Typeface.BOLD);
        TextView tv_confirm = dialog.findViewById(R.id.tv_confirm);
        TextView tv_cancel = dialog.findViewById(R.id.tv_cancel_dialog);

        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog closes before the request is sent. Status 7 makes the interactor call
                // the reject endpoint.
                dialog.dismiss();
                newOrdersPresenter.updateStatus(7, String.valueOf(orderDetails.getData().getOrderId()), Integer.parseInt(position));
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }
}

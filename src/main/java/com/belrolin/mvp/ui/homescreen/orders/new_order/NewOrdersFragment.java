/*
 * Shows the paged list of new orders (list type 1), with pull-to-refresh, a show-more control, and
 * a reload whenever a local "notification_received" broadcast arrives while the fragment is
 * resumed. Every load goes through NewOrdersPresenter, which calls back setData with the skip it
 * used, updateStatusSuccess after an accept or reject, and openOrderDetails once details have
 * loaded. For a status 1 order, details open in NewOrderDetailsActivity, whose RESULT_OK removes
 * the row. Other statuses are shown in OrderDetailsDialog. The skip field is the shared paging
 * offset: every full reload sets it to 0, and show-more sets it to the current list size.
 */
package com.belrolin.mvp.ui.homescreen.orders.new_order;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.belrolin.mvp.R;
import com.belrolin.mvp.data.db.Prefs;
import com.belrolin.mvp.data.model.CommonResponse;
import com.belrolin.mvp.data.model.PrintData;
import com.belrolin.mvp.data.model.order_details.OrderDetails;
import com.belrolin.mvp.data.model.order_list_data.Datum;
import com.belrolin.mvp.data.model.order_list_data.OrderListData;
import com.belrolin.mvp.data.network.ApiError;
import com.belrolin.mvp.data.network.ResponseResolver;
import com.belrolin.mvp.data.network.RestClient;
import com.belrolin.mvp.ui.base.BaseFragment;
import com.belrolin.mvp.ui.dialog.orderDetails.OrderDetailsDialog;
import com.belrolin.mvp.ui.homescreen.orders.adapter.OrderAdapter;
import com.belrolin.mvp.util.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;

public class NewOrdersFragment extends BaseFragment implements NewOrdersView, View.OnClickListener, OrderAdapter.OnButtonClick, OrderAdapter.OnItemClick {

    private RecyclerView rvReadyForPickup;
    private TextView tvShowMore;
    private TextView tvNoDataFound;
    private OrderAdapter orderAdapter;
    private NewOrdersPresenter newOrdersPresenter;
    /**
     * The adapter is given this same list, so each change here followed by a notify call updates
     * the view.
     */
    private ArrayList<Datum> orderList = new ArrayList<>();
    private BroadcastReceiver notificationReceiver;

    private int limit = 20;
    /**
     * This is the offset for the next list request: 0 for the first page, or the number of rows
     * already loaded.
     */
    private int skip = 0;

    private SwipeRefreshLayout swipeRefOrderList;
    /**
     * This request code tags the detail-activity launch so that onActivityResult reacts only to
     * that result.
     */
    int UPDATE_STATUS = 1001;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ready_for_pickup, container, false);
        init(view);
        return view;
    }

    private void init(View view) {
        tvShowMore = view.findViewById(R.id.tvShowMore);
        tvNoDataFound = view.findViewById(R.id.tvNoDataFound);
        tvNoDataFound.setText(getResources().getString(R.string.no_new_orders));
        swipeRefOrderList = view.findViewById(R.id.swipeRefOrderList);
        rvReadyForPickup = view.findViewById(R.id.rvReadyForPickup);
        rvReadyForPickup.setLayoutManager(new LinearLayoutManager(getContext()));
        orderAdapter = new OrderAdapter(orderList, 1, this, this);
        rvReadyForPickup.setAdapter(orderAdapter);
        newOrdersPresenter = new NewOrdersPresenterImp(this);
        newOrdersPresenter.onAttach();

        listener();

        // The receiver is only created here. It is registered in onResume and unregistered in
        // onPause.
        notificationReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                skip = 0;
                newOrdersPresenter.getOrderList(1, limit, skip);
            }
        };

    }

    private void listener() {
        tvShowMore.setOnClickListener(this);
        swipeRefOrderList.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                skip = 0;
                // The refresh spinner is turned off right away, before the reload is requested.
                if (swipeRefOrderList.isRefreshing()) {
                    swipeRefOrderList.setRefreshing(false);
                }
                newOrdersPresenter.getOrderList(1, limit, skip);
            }
        });
    }

    /**
     * Used from the dialog path. It fetches the invoice with the stored token, converts the reply
     * to PrintData and hands its data to Utils.printOrder. The loading indicator is hidden on
     * every outcome.
     */
    private void printOrder(String orderId) {
            showLoading();
            Map<String, String> params = new HashMap<>();
            // Reads the token from Prefs, with an empty string as the default.
            params.put("access_token", Prefs.getInstance().getString("pref_access_token", ""));
            params.put("order_id", orderId);

            Call<CommonResponse> call = RestClient.getApiInterface().generateOrderInvoice(params);
            call.enqueue(new ResponseResolver<CommonResponse>() {
                @Override
                public void onSuccess(CommonResponse commonResponse) {
                    PrintData printData = commonResponse.toResponseModel(PrintData.class);
                    Utils.printOrder(getContext(), printData.getData());
                    hideLoading();
                }

                @Override
                public void onError(ApiError error) {
                    hideLoading();
                    showErrorMessage(error);
                }

                @Override
                public void onFailure(Throwable throwable) {
                    hideLoading();
                    showErrorMessage(throwable.getMessage(), null);
                }
            });

    }

    @Override
    public void setData(OrderListData orderListData, int skip) {
        // A skip of 0 replaces the whole list and shows the empty text when nothing came back. Any
        // other skip appends the page and hides the empty text.
        if (skip == 0) {
            orderList.clear();
            orderList.addAll(orderListData.getData());
            orderAdapter.notifyDataSetChanged();
            tvNoDataFound.setVisibility(orderListData.getData().size() > 0 ? View.GONE : View.VISIBLE);
        } else {
            orderList.addAll(orderListData.getData());
            orderAdapter.notifyDataSetChanged();
            tvNoDataFound.setVisibility(View.GONE);
        }

        // Show-more stays visible while the server's total exceeds what is loaded. For example, a
        // count of 45 with 40 rows loaded keeps it visible, and the third page brings 45 rows and
        // hides it.
        tvShowMore.setVisibility(orderListData.getOrderCount() > orderList.size() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void updateStatusSuccess(int position) {
        try {
            // The position is the row index captured when the action started. If it no longer
            // exists in the list, the exception is caught and printed and the list is left as it
            // was.
            orderList.remove(position);
            orderAdapter.notifyItemRemoved(position);
            tvNoDataFound.setVisibility(orderList.size() > 0 ? View.GONE : View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void openOrderDetails(String orderId, int statusId, OrderDetails details, int position) {
        // The display order number is copied from the list row into the details, because both the
        // activity and the dialog read it from the details.
        details.getData().setAkeedOrderId(orderList.get(position).getAkeedOrderId());
        // A status 1 order opens the detail activity for a result. Any other status shows the
        // dialog in place.
        if (statusId != 1) {
            new OrderDetailsDialog.Builder(getContext())
                    .setMessage(details)
                    .listener(new OrderDetailsDialog.CustomDialogInterface.OnClickListener() {
                        @Override
                        public void onPositiveClick(String orderId, int statusId) {
                            // In the dialog, the positive button accepts (2) and the negative
                            // button rejects (7), using this row's position.
                            newOrdersPresenter.updateStatus(2, orderId, position);
                        }

                        @Override
                        public void onNegativeClick(String orderId, int statusId) {
                            newOrdersPresenter.updateStatus(7, orderId, position);
                        }

                        @Override
                        public void onPrint(String orderId) {
                            printOrder(orderId);
                        }
                    }).show();
        } else {
            Intent intent = new Intent(getContext(), NewOrderDetailsActivity.class);
            intent.putExtra("position", "" + position);
            String json = new Gson().toJson(details);
            intent.putExtra("orderDetails", json);
            startActivityForResult(intent, UPDATE_STATUS);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an RESULT_OK result from the detail activity removes a row, and the row comes from
        // the position string it returned.
        if (requestCode == UPDATE_STATUS && resultCode == Activity.RESULT_OK){
            String position = data.getStringExtra("position");
            try {
                orderList.remove(Integer.parseInt(position));
                orderAdapter.notifyItemRemoved(Integer.parseInt(position));
                tvNoDataFound.setVisibility(orderList.size() > 0 ? View.GONE : View.VISIBLE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvShowMore:
                // The next page starts after the rows already loaded; for example, 20 loaded rows
                // gives an offset of 20.
                skip = orderList.size();
                newOrdersPresenter.getOrderList(1, limit, skip);
                break;
        }
    }

    @Override
    public void onPrimaryButtonClick(String orderId, int position, int statusId) {
        // The primary button only loads details. The presenter then calls openOrderDetails, which
        // decides between the activity and the dialog.
        newOrdersPresenter.getOrderDetails(statusId, orderId, position);
    }

    @Override
    public void onSecondaryButtonClick(String orderId, int position) {
        // The secondary button rejects with status 7 straight away, without the confirmation
        // dialog used elsewhere.
        newOrdersPresenter.updateStatus(7, orderId, position);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        newOrdersPresenter.onDetach();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registering here and unregistering in onPause means that broadcasts refresh the list
        // only while the fragment is resumed.
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(notificationReceiver,
                new IntentFilter("notification_received"));
        // Every resume reloads from the first page, which discards any pages added with show-more.
        skip = 0;

        newOrdersPresenter.getOrderList(1, limit, skip);
    }

    @Override
    public void onOrderItemClick(String orderId, int statusId, int position) {
        newOrdersPresenter.getOrderDetails(statusId, orderId, position);
    }

    @Override
    public void onPause() {
        super.onPause();
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(notificationReceiver);
    }
}

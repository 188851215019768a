/*
 * Shows a paged list of orders with status 4 and lets the user load more, pull to refresh, open an
 * order's details and print its invoice. The fragment builds its views and a presenter in init,
 * and the presenter answers through setData, updateStatusSuccess and openOrderDetails. Paging
 * state lives in orderList and skip: onResume and pull-to-refresh set skip to 0 so the next result
 * replaces the list, while the show-more button sets skip to the list size so the next page is
 * appended. Printing does not go through the presenter; it calls the REST client directly.
 */
package com.belrolin.mvp.ui.homescreen.orders.ready_for_pickup_order;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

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

public class ReadyForPickupFragment extends BaseFragment implements ReadyForPickupView, View.OnClickListener, OrderAdapter.OnButtonClick, OrderAdapter.OnItemClick {
    private OrderAdapter orderAdapter;
    private TextView tvShowMore;
    private RecyclerView rvReadyForPickup;
    /**
     * Handed to the adapter in init, so setData and updateStatusSuccess change this list in place
     * and then notify the adapter.
     */
    private ArrayList<Datum> orderList = new ArrayList<>();
    private ReadyForPickupPresenter readyForPickupPresenter;
    /**
     * Page size sent with every list request; skip is the offset of the next page, e.g. with 40
     * rows loaded, show more requests skip 40 and limit 20.
     */
    private int limit = 20;
    private int skip = 0;
    private SwipeRefreshLayout swipeRefOrderList;
    private TextView tvNoDataFound;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_ready_for_pickup, container, false);
        init(view);
        return view;
    }

    private void init(View view) {
        tvShowMore = view.findViewById(R.id.tvShowMore);
        tvNoDataFound = view.findViewById(R.id.tvNoDataFound);
        tvNoDataFound.setText(getResources().getString(R.string.no_awaiting_orders));

        rvReadyForPickup = view.findViewById(R.id.rvReadyForPickup);
        rvReadyForPickup.setLayoutManager(new LinearLayoutManager(getContext()));
        // The same status 4 is sent in every list request below, and this fragment serves as both
        // the button listener and the item listener.
        orderAdapter = new OrderAdapter(orderList, 4, this, this);
        rvReadyForPickup.setAdapter(orderAdapter);

        swipeRefOrderList = view.findViewById(R.id.swipeRefOrderList);

        // onAttach here pairs with onDetach in this fragment's onDetach, tying the presenter's
        // lifetime to the fragment.
        readyForPickupPresenter = new ReadyForPickupPresenterImp(this);
        readyForPickupPresenter.onAttach();

        listener();
    }

    private void listener() {
        tvShowMore.setOnClickListener(this);
        swipeRefOrderList.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting the offset makes setData replace the list instead of appending to it;
                // the swipe spinner is stopped at once because the presenter shows its own loading
                // indicator.
                skip = 0;
                if (swipeRefOrderList.isRefreshing()) {
                    swipeRefOrderList.setRefreshing(false);
                }
                readyForPickupPresenter.getOrderList(4, limit, skip);
            }
        });
    }

    @Override
    public void setData(OrderListData orderListData, int skip) {
        // A zero skip marks the first page, so the list is replaced and the empty text appears
        // only if no rows came back; a later page is appended and the empty text is hidden.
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
        // Show more stays visible while the server total exceeds the loaded rows, e.g. a count of
        // 45 with 40 loaded shows it, and 45 loaded hides it.
        tvShowMore.setVisibility(orderListData.getOrderCount() > orderList.size() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void updateStatusSuccess(int position) {
        // The position comes back from the presenter unchanged, so it must still index the same
        // row in orderList.
        orderList.remove(position);
        orderAdapter.notifyItemRemoved(position);
        tvNoDataFound.setVisibility(orderList.size() > 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void openOrderDetails(String orderId, int orderStatus, OrderDetails orderDetails, int position) {
        // Copies the id from the list row at position into the fetched details before the dialog
        // shows them, so position must still index orderList.
        orderDetails.getData().setAkeedOrderId(orderList.get(position).getAkeedOrderId());
        new OrderDetailsDialog.Builder(getContext())
                .setMessage(orderDetails)
                .listener(new OrderDetailsDialog.CustomDialogInterface.OnClickListener() {
                    @Override
                    public void onPrint(String orderId) {
                        // Only printing does anything from this dialog; the positive and negative
                        // clicks are left empty.
                        printOrder(orderId);
                    }

                    @Override
                    public void onPositiveClick(String orderId, int statusId) {

                    }

                    @Override
                    public void onNegativeClick(String orderId, int statusId) {

                    }
                }).show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvShowMore:
                // Starting the offset at the current size fetches the rows after those already
                // loaded.
                skip = orderList.size();
                readyForPickupPresenter.getOrderList(4, limit, skip);
                break;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        readyForPickupPresenter.onDetach();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume, including the first display, reloads the first page; init does not request
        // the list itself.
        skip = 0;
        readyForPickupPresenter.getOrderList(4, limit, skip);
    }

    @Override
    public void onPrimaryButtonClick(String orderId, int position, int orderStatus) {

    }

    @Override
    public void onSecondaryButtonClick(String orderId, int position) {

    }

    @Override
    public void onOrderItemClick(String orderId, int orderStatus, int position) {
        // The presenter fetches the details and calls openOrderDetails with the same position on
        // success.
        readyForPickupPresenter.getOrderDetails(orderStatus, orderId, position);
    }

    private void printOrder(String orderId) {
        showLoading();
        Map<String, String> params = new HashMap<>();
        // The stored token falls back to an empty string when none is saved.
        params.put("access_token", Prefs.getInstance().getString("pref_access_token", ""));
        params.put("order_id", orderId);

        RestClient.getApiInterface().generateOrderInvoice(params).enqueue(new ResponseResolver<CommonResponse>() {
            @Override
            public void onSuccess(CommonResponse commonResponse) {
                // The invoice response is parsed into PrintData and its data passed to the print
                // helper; loading is hidden only after printing is started.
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
                // Network failures show the throwable's message, with null as the second argument.
                showErrorMessage(throwable.getMessage(), null);
            }
        });
    }
}

/*
 * Shows a paged list of orders fetched with status 2. The user can open an order's details in a
 * dialog, advance the order from that dialog, or print its invoice. The fragment keeps the list,
 * the page size and the current offset. The presenter fetches pages and details and calls back
 * into setData, openOrderDetails and updateStatusSuccess. Every resume and every pull-to-refresh
 * reloads from offset 0, while the show-more label appends the next page starting at the current
 * list size. Printing bypasses the presenter and calls the REST client directly.
 */
package com.belrolin.mvp.ui.homescreen.orders.processing_order;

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
import java.util.Objects;

public class ProcessingOrderFragment extends BaseFragment implements ProcessingOrderView, View.OnClickListener, OrderAdapter.OnButtonClick,
        OrderAdapter.OnItemClick {

    private ProcessingOrderPresenter processingOrderPresenter;
    private OrderAdapter orderAdapter;
    /**
     * Backs the adapter, and every view callback changes this list and then notifies the adapter,
     * so the row positions passed around are indices into it.
     */
    private ArrayList<Datum> orderList = new ArrayList<>();
    private RecyclerView rvReadyForPickup;
    /**
     * limit is the page size; skip is the offset of the page most recently requested, reset to 0
     * for a reload and set to the list size to load more.
     */
    private int limit = 20, skip = 0;
    private TextView tvNoDataFound, tvShowMore;
    private SwipeRefreshLayout swipeRefOrderList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ready_for_pickup, container, false);
        init(view);
        return view;
    }

    private void init(View view) {
        tvShowMore = view.findViewById(R.id.tvShowMore);
        tvNoDataFound = view.findViewById(R.id.tvNoDataFound);
        tvNoDataFound.setText(getResources().getString(R.string.no_processing_orders));
        rvReadyForPickup = view.findViewById(R.id.rvReadyForPickup);
        rvReadyForPickup.setLayoutManager(new LinearLayoutManager(getContext()));
        // The fragment is passed as both the button click handler and the item click handler.
        orderAdapter = new OrderAdapter(orderList, 2, this, this);
        rvReadyForPickup.setAdapter(orderAdapter);


        swipeRefOrderList = view.findViewById(R.id.swipeRefOrderList);
        processingOrderPresenter = new ProcessingOrderPresenterImp(this);
        // The presenter is attached before any request is made; the first request starts in
        // onResume, which runs after the view has been created.
        processingOrderPresenter.onAttach();
        listener();
    }

    private void listener() {
        tvShowMore.setOnClickListener(this);
        swipeRefOrderList.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                skip = 0;
                // The swipe spinner is dismissed at once, and the presenter's showLoading
                // indicator covers the reload instead.
                if (swipeRefOrderList.isRefreshing()) {
                    swipeRefOrderList.setRefreshing(false);
                }
                processingOrderPresenter.getOrderList(2, limit, skip);
            }
        });
    }

    @Override
    public void setData(OrderListData data, int skip) {
        // skip 0 means a fresh load: the list is replaced, and the empty label shows only if the
        // page is empty. Any other skip appends, and the empty label is hidden even if the page
        // added nothing.
        if (skip == 0) {
            orderList.clear();
            orderList.addAll(data.getData());
            orderAdapter.notifyDataSetChanged();
            tvNoDataFound.setVisibility(data.getData().size() > 0 ? View.GONE : View.VISIBLE);
        } else {
            orderList.addAll(data.getData());
            orderAdapter.notifyDataSetChanged();
            tvNoDataFound.setVisibility(View.GONE);
        }
        // Example with order count 45 and limit 20: after the first page the list holds 20, so
        // show more is visible. The second load gives 40, still visible. The third gives 45, and
        // the label hides.
        tvShowMore.setVisibility(data.getOrderCount() > orderList.size() ? View.VISIBLE : View.GONE);
    }


    @Override
    public void updateStatusSuccess(int position) {
        // A position that is no longer in the list, such as after a reload between request and
        // reply, throws here and is only logged.
        try {
            orderList.remove(position);
            orderAdapter.notifyItemRemoved(position);
            tvNoDataFound.setVisibility(orderList.size() > 0 ? View.GONE : View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void openOrderDetails(String orderId, int statusId, OrderDetails data, int position) {
        try {
            // The list row's akeed order id is copied onto the details before display. If the row
            // or the data is missing, the error is logged and the dialog still opens.
            data.getData().setAkeedOrderId(orderList.get(position).getAkeedOrderId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        new OrderDetailsDialog.Builder(Objects.requireNonNull(getContext()))
                .setMessage(data)
                .listener(new OrderDetailsDialog.CustomDialogInterface.OnClickListener() {
                    @Override
                    public void onPositiveClick(String orderId, int statusId) {
                        // Confirming sends status 4 through the presenter; on success the row at
                        // position is removed from this list.
                        processingOrderPresenter.updateStatus(4, orderId, position);
                    }

                    @Override
                    public void onNegativeClick(String orderId, int statusId) {

                    }

                    @Override
                    public void onPrint(String orderId) {
                        printOrder(orderId);
                    }
                }).show();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvShowMore:
                // The next page starts right after the rows already held, so 20 rows gives offset
                // 20.
                skip = orderList.size();
                processingOrderPresenter.getOrderList(2, limit, skip);
                break;
        }
    }

    @Override
    public void onPrimaryButtonClick(String orderId, int position, int statusId) {
        // The primary button and a row tap both only fetch details; the status change happens only
        // from the dialog's positive button.
        processingOrderPresenter.getOrderDetails(statusId, orderId, position);
    }

    @Override
    public void onSecondaryButtonClick(String orderId, int position) {

    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Pairs with onAttach in init, ending the presenter's attachment to this fragment.
        processingOrderPresenter.onDetach();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume reloads the first page from offset 0, so returning to the screen replaces
        // any pages loaded before.
        skip = 0;
        processingOrderPresenter.getOrderList(2, limit, skip);
    }

    @Override
    public void onOrderItemClick(String orderId, int statusId, int position) {
        processingOrderPresenter.getOrderDetails(statusId, orderId, position);
    }

    private void printOrder(String orderId) {
        showLoading();
        Map<String, String> map = new HashMap<>();
        // The stored access token is read directly and defaults to an empty string when none is
        // saved.
        map.put("access_token", Prefs.getInstance().getString("pref_access_token", ""));
        map.put("order_id", orderId);
        RestClient.getApiInterface().generateOrderInvoice(map).enqueue(new ResponseResolver<CommonResponse>() {
            @Override
            public void onSuccess(CommonResponse response) {
                PrintData data = response.toResponseModel(PrintData.class);
                // The invoice response is converted to PrintData and its payload is handed to the
                // print helper; loading is hidden only after that call returns.
                Utils.printOrder(getContext(), data.getData());
                hideLoading();
            }

            @Override
            public void onError(ApiError error) {
                hideLoading();
                showErrorMessage(error);
            }

            @Override
            public void onFailure(Throwable t) {
                hideLoading();
                // Transport failures show only the throwable's message.
                showErrorMessage(t.getMessage(), null);
            }
        });
    }
}

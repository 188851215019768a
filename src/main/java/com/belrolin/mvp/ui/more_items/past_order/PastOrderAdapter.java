/*
 * Shows past orders in a paged list that can be filtered by a status chip and a from/to date
 * range, and opens an order's details when a row is tapped. init builds the adapter over the
 * shared orderDataList and creates the presenter. Each filter change or "show more" tap calls the
 * presenter with the current selectedStatus, startDate, endDate, limit and skip, and setData then
 * either replaces the list or appends to it. Filter changes reset skip to 0 so that a fresh first
 * page is loaded. onAttach must run before any clicks, since it supplies the dialog context and
 * the listener used to switch fragments.
 */
package com.belrolin.mvp.ui.more_items.past_order;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belrolin.mvp.R;
import com.belrolin.mvp.data.model.order_list_data.Datum;
import com.belrolin.mvp.util.DateTimeUtil;
import com.belrolin.mvp.util.Utils;

import java.util.ArrayList;

/**
 * Binds a list of past orders into RecyclerView rows, each showing the order's display id, its
 * creation date and price, and a status label with a matching background. The fragment passes in
 * the list it owns together with a click callback. Rows read that shared list at bind time, so the
 * owner's changes appear once it notifies the adapter. Tapping a row hands the order's display id,
 * order id and status id back to the callback.
 */
public class PastOrderAdapter extends RecyclerView.Adapter<PastOrderAdapter.PastOrderViewHolder> {

    private OrderClick orderClick;
    private ArrayList<Datum> orderDataList;
    /**
     * Taken from the parent in onCreateViewHolder and used in onBindViewHolder for string and
     * drawable lookups; this works because a holder is always created before it is bound.
     */
    private Context context;

    /**
     * The list reference is stored as given, so the fragment's later clear and addAll calls change
     * what is shown once it calls notifyDataSetChanged.
     */
    PastOrderAdapter(ArrayList<Datum> orderDataList,PastOrderAdapter.OrderClick orderClick) {
        this.orderDataList = orderDataList;
        this.orderClick = orderClick;
    }

    public interface OrderClick {
        void onOrderClick(String akeedOrderId, String orderId, int orderStatusId);
    }

    @Override
    public PastOrderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_past_orders,
                parent, false);
        return new PastOrderViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(final PastOrderViewHolder holder, int position) {
        holder.tvOrderId.setText(context.getResources().getString(R.string.order) + " " +
                orderDataList.get(holder.getAdapterPosition()).getAkeedOrderId());
        // The server timestamp is reformatted from "yyyy-MM-dd'T'HH:mm:ss" to a day-first 12-hour
        // form, and the price is printed with three decimals after the currency code, e.g. 12.5
        // shows as 12.500 on a second line.
        holder.tvOrderDate.setText(DateTimeUtil.formatDate(orderDataList.get(holder.getAdapterPosition()).getCreationDate(),
                "yyyy-MM-dd'T'HH:mm:ss", "dd-MM-yyyy hh:mm a") +
                "\n" + context.getResources().getString(R.string.currency_code) + " " +
                String.format("%.3f", Double.valueOf(orderDataList.get(holder.getAdapterPosition()).getPrice())));
        holder.tvOrderStatus.setText(Utils.getStatusName(context,
                orderDataList.get(holder.getAdapterPosition()).getOrderStatusId()));
        holder.tvOrderStatus.setBackground(Utils.getStatusDrawable(context,
                orderDataList.get(holder.getAdapterPosition()).getOrderStatusId()));
        // The position is read when the click happens rather than when the row was bound, so the
        // callback gets the row's current item even after the list has shifted.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                orderClick.onOrderClick(String.valueOf(orderDataList.get(holder.getAdapterPosition()).getAkeedOrderId()),
                        String.valueOf(orderDataList.get(holder.getAdapterPosition()).getOrderId()),
                        orderDataList.get(holder.getAdapterPosition()).getOrderStatusId());
            }
        });
    }

    @Override
    public int getItemCount() {
        return orderDataList.size();
    }

    /**
     * Looks up the three text views once for each inflated row, so binding can reuse them.
     */
    static class PastOrderViewHolder extends RecyclerView.ViewHolder {

        private TextView tvOrderId, tvOrderDate, tvOrderStatus;

        PastOrderViewHolder(View itemView) {
            super(itemView);
            tvOrderId = itemView.findViewById(R.id.tvOrderId);
            tvOrderDate = itemView.findViewById(R.id.tvOrderDate);
            tvOrderStatus = itemView.findViewById(R.id.tvOrderStatus);
        }

    }


}

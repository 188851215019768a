/*
 * RecyclerView adapter for one list of orders, whose buttons depend on a status code fixed for the
 * whole adapter rather than on each order. Each row shows the order number, an optional delivery
 * time, the price, and either a primary button or a secondary label. Taps on the button, the label
 * and the row are forwarded to the two callback interfaces given at construction. The callbacks
 * receive the order id as a String and the row's current adapter position.
 */
package com.belrolin.mvp.ui.homescreen.orders.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belrolin.mvp.R;
import com.belrolin.mvp.data.model.order_list_data.Datum;
import com.belrolin.mvp.util.CommonUtil;
import com.belrolin.mvp.util.DateTimeUtil;

import java.util.ArrayList;

public class OrderAdapter extends RecyclerView.Adapter<OrderAdapter.OrderViewHolder> {

    private ArrayList<Datum> orderList;
    private Context context;
    /**
     * List-wide status chosen by the caller. It picks the button layout in onBindViewHolder and
     * decides whether the secondary view gets a listener.
     */
    private int orderStatus;
    private OnButtonClick onButtonClick;
    private OnItemClick onItemClick;

    public OrderAdapter(ArrayList<Datum> orderList, int orderStatus, OnButtonClick onButtonClick, OnItemClick onItemClick) {
        this.orderList = orderList;
        this.orderStatus = orderStatus;
        this.onButtonClick = onButtonClick;
        this.onItemClick = onItemClick;
    }

    @NonNull
    @Override
    public OrderViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Kept for the string lookups in onBindViewHolder.
        context = parent.getContext();
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_list, parent, false);
        return new OrderViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull final OrderViewHolder holder, int position) {

        // Shown with a leading #, so an id of 42 reads #42.
        holder.tvOrderId.setText("#" + orderList.get(holder.getAdapterPosition()).getAkeedOrderId());
        StringBuilder deliveryTime = new StringBuilder();
        if (orderList.get(holder.getAdapterPosition()).getDelivered_time() != null && !orderList.get(holder.getAdapterPosition()).getDelivered_time().isEmpty()) {
            // Converts a 24-hour, year-first timestamp into day-first 12-hour text with AM or PM.
            deliveryTime.append(DateTimeUtil.formatDate(orderList.get(holder.getAdapterPosition()).getDelivered_time(), "yyyy-MM-dd HH:mm:ss", "dd-MM-yyyy hh:mm a"));
        }

        if (orderList.get(holder.getAdapterPosition()).getDelivery_time_type() != null && orderList.get(holder.getAdapterPosition()).getDelivery_time_type().equals("as_soon_as")) {
            // Appended after any formatted time with no separator, so both can appear together.
            // When neither applies, the builder stays empty.
            deliveryTime.append(context.getResources().getString(R.string.as_soon_as));
        }

        // Visibility is set on both branches because the holder may be reused from a row that
        // showed a time.
        if (deliveryTime.length() != 0) {
            holder.tvDeliveryTime.setVisibility(View.VISIBLE);
            holder.tvDeliveryTime.setText(deliveryTime);
        } else {
            holder.tvDeliveryTime.setVisibility(View.GONE);
        }


        // The price reads as the currency-code string, a space, then the value formatted by
        // CommonUtil.
        holder.tvPrice.setText(context.getResources().getString(R.string.currency_code) + " " + CommonUtil.getFormattedPrice(orderList.get(holder.getAdapterPosition()).getPrice()));

        switch (orderStatus) {
            // Status 1 shows only the primary button, labelled with the view_details string.
            case 1:
                holder.tvPrimaryButton.setVisibility(View.VISIBLE);
                holder.tvSecondaryButton.setVisibility(View.GONE);
                holder.tvPrimaryButton.setText(context.getResources().getString(R.string.view_details));
                break;

            case 2:
            case 3:
            // Statuses 2, 3 and 8 show the same single primary button, and the hidden secondary
            // view is set clickable for them.
            case 8:

                holder.tvPrimaryButton.setVisibility(View.VISIBLE);
                holder.tvSecondaryButton.setVisibility(View.GONE);
                holder.tvPrimaryButton.setText(context.getResources().getString(R.string.view_details));
                holder.tvSecondaryButton.setClickable(true);

                break;

            case 4:
            case 5:
                holder.tvSecondaryButton.setVisibility(View.VISIBLE);
                holder.tvPrimaryButton.setVisibility(View.GONE);

                // Within a list of status 4 or 5, each order's own status id picks the label: 5
                // gives out_for_delivery, and anything else gives awaiting_pickup.
                if (orderList.get(holder.getAdapterPosition()).getOrderStatusId() == 5) {
                    holder.tvSecondaryButton.setText(context.getResources().getString(R.string.out_for_delivery));
                } else {
                    holder.tvSecondaryButton.setText(context.getResources().getString(R.string.awaiting_pickup));
                }
                holder.tvSecondaryButton.setClickable(false);
                break;

        }

        // The listeners read getAdapterPosition() at click time rather than using the bound
        // position, so they follow items that have moved since binding; a row that has left the
        // list (e.g. while it is animated out) ignores the tap.
        holder.tvPrimaryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) {
                    return;
                }
                // Passes the id, the current position and the order's own status id, which can
                // differ from the list-wide orderStatus.
                onButtonClick.onPrimaryButtonClick(String.valueOf(orderList.get(holder.getAdapterPosition()).getOrderId()), holder.getAdapterPosition(), orderList.get(holder.getAdapterPosition()).getOrderStatusId());
            }
        });

        // A listener makes a view clickable again, so the read-only label of statuses 4 and 5
        // gets none, and a tap on it lands on the row.
        if (orderStatus != 4 && orderStatus != 5) {
            holder.tvSecondaryButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // Unlike the primary callback, the secondary one receives no status.
                    onButtonClick.onSecondaryButtonClick(String.valueOf(orderList.get(holder.getAdapterPosition()).getOrderId()), holder.getAdapterPosition());
                }
            });
        }


        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) {
                    return;
                }
                // Row taps pass the status before the position, the reverse of the argument order
                // in the button callbacks.
                onItemClick.onOrderItemClick(String.valueOf(orderList.get(holder.getAdapterPosition()).getOrderId()), orderList.get(holder.getAdapterPosition()).getOrderStatusId(), holder.getAdapterPosition());
            }
        });
    }


    @Override
    public int getItemCount() {
        return orderList.size();
    }

    /**
     * The holder caches the row's views once, so each bind avoids repeated findViewById lookups.
     */
    static class OrderViewHolder extends RecyclerView.ViewHolder {
        private RecyclerView rvItem;
        private TextView tvOrderId, tvDeliveryTime, tvPrice, tvPrimaryButton, tvSecondaryButton;

        OrderViewHolder(View itemView) {
            super(itemView);

            rvItem = itemView.findViewById(R.id.rvItem);
            tvOrderId = itemView.findViewById(R.id.tvOrderId);
            tvDeliveryTime = itemView.findViewById(R.id.tvDeliveryTime);
            tvPrice = itemView.findViewById(R.id.tvPrice);
            tvPrimaryButton = itemView.findViewById(R.id.tvPrimaryButton);
            tvSecondaryButton = itemView.findViewById(R.id.tvSecondaryButton);
        }
    }

    public interface OnButtonClick {
        void onPrimaryButtonClick(String orderId, int position, int orderStatus);

        void onSecondaryButtonClick(String orderId, int position);
    }

    public interface OnItemClick {
        void onOrderItemClick(String orderId, int orderStatus, int position);
    }
}

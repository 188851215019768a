/*
 * Shows the items of a past order as rows of bold text: each row gives the item and its menu
 * category, any add-ons one per line, the quantity as "x<n>", and the total price with the
 * currency code. The Context kept in onCreateViewHolder is later used in onBindViewHolder to read
 * the currency string, so a row is always created before it is bound.
 */
package com.belrolin.mvp.ui.more_items.past_order.pastorderdetails.adpater;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belrolin.mvp.R;
import com.belrolin.mvp.data.model.order_item_details.Datum;
import com.belrolin.mvp.util.CommonUtil;

import java.util.ArrayList;

public class OrderDetailItemAdapter extends RecyclerView.Adapter<OrderDetailItemAdapter.PastOrderViewHolder> {
    /**
     * Backing list handed in by the caller; getItemCount reports its size, so a null list cannot
     * be shown.
     */
    private ArrayList<Datum> itemsList;
    private Context context;

    public OrderDetailItemAdapter(ArrayList<Datum> itemsList) {
        this.itemsList = itemsList;
    }

    @Override
    public PastOrderViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Stored for onBindViewHolder, which needs resources for the currency code.
        context = viewGroup.getContext();
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_past_order_list, viewGroup, false);
        return new PastOrderViewHolder(v);
    }

    @Override
    public void onBindViewHolder(PastOrderViewHolder holder, int position) {
        String menu = itemsList.get(holder.getAdapterPosition()).getMENUCATEGORYNAME();
        // Text is set only when the row and its isAddon flag are present; otherwise the row keeps
        // whatever text its view already held.
        if (itemsList.get(holder.getAdapterPosition()) != null && itemsList.get(holder.getAdapterPosition()).getIsAddon() != null) {
            // Add-ons are listed only when the flag parses to 1 and the add-on string is not
            // blank; any other value shows the name alone.
            if (Integer.parseInt(itemsList.get(holder.getAdapterPosition()).getIsAddon()) == 1 && !itemsList.get(holder.getAdapterPosition()).getAddons().trim().isEmpty()) {

                String addons = itemsList.get(holder.getAdapterPosition()).getAddons();
                // A trailing comma is dropped so the list does not end with an empty "- " line.
                String lastChar = addons.substring(addons.length() - 1);

                if (lastChar.equals(",")) {
                    addons = addons.substring(0, addons.length() - 1);
                }

                // Commas become line breaks, so "Cheese,Olives," with item "Pizza" and menu
                // "Mains" gives "Pizza (Mains)", "- Cheese", "- Olives" on three lines.
                holder.tvItemName.setText(itemsList.get(holder.getAdapterPosition()).getITEMNAME() + " (" + menu + ")" + "\n- " + addons.replace(",", "\n- "));
            } else {
                holder.tvItemName.setText(itemsList.get(holder.getAdapterPosition()).getITEMNAME() + " (" + menu + ")");
            }

            holder.tvItemName.setTypeface(holder.tvItemName.getTypeface(), Typeface.BOLD);

            holder.tvItemCount.setText("x" + itemsList.get(holder.getAdapterPosition()).getQuantity());
            holder.tvItemCount.setTypeface(holder.tvItemCount.getTypeface(), Typeface.BOLD);

            // The total price string is parsed as a double and then formatted by CommonUtil before
            // the currency code and a space are put in front.
            holder.tvItemPrice.setText(context.getResources().getString(R.string.currency_code) + " " + CommonUtil.getFormattedPrice(Double.valueOf(itemsList.get(holder.getAdapterPosition()).getTotalPrice())));
            holder.tvItemPrice.setTypeface(holder.tvItemPrice.getTypeface(), Typeface.BOLD);
        }
    }

    @Override
    public int getItemCount() {
        return itemsList.size();
    }

    static class PastOrderViewHolder extends RecyclerView.ViewHolder {
        TextView tvItemName, tvItemCount, tvItemPrice;

        PastOrderViewHolder(View v) {
            super(v);
            tvItemName = v.findViewById(R.id.tvItemName);
            tvItemCount = v.findViewById(R.id.tvItemCount);
            tvItemPrice = v.findViewById(R.id.tvItemPrice);
        }
    }
}

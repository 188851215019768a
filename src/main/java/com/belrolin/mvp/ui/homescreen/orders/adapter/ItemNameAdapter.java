/*
 * RecyclerView adapter that lists the items of an order, one row each, showing the item name, a
 * veg or non-veg icon and the item's add-on names.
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
import com.belrolin.mvp.data.model.order_list_data.Item;

import java.util.ArrayList;

public class ItemNameAdapter extends RecyclerView.Adapter<ItemNameAdapter.ViewHolder> {

    private ArrayList<Item> itemList;
    private Context context;

    ItemNameAdapter(ArrayList<Item> itemList) {
        this.itemList = itemList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The context is kept from the parent so onBindViewHolder can load the icons, which means
        // binding relies on a holder having been created first.
        context = parent.getContext();
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_order_item_name, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.tvItemName.setText(itemList.get(holder.getAdapterPosition()).getItemName());

        if (itemList.get(holder.getAdapterPosition()).getOrderType() != null) {
            // Only the exact strings NON-VEG and Non-Veg give the non-veg icon. Any other non-null
            // value, including other spellings, gets the veg icon. The icon is placed to the left
            // of the name.
            holder.tvItemName.setCompoundDrawablesWithIntrinsicBounds(itemList.get(holder.getAdapterPosition()).getOrderType().equals("NON-VEG") || itemList.get(holder.getAdapterPosition()).getOrderType().equals("Non-Veg") ? context.getDrawable(R.drawable.ic_non_veg) : context.getDrawable(R.drawable.ic_veg), null, null, null);
        }


        // getAddonNames() must not be null here, and an empty string hides the add-on line.
        holder.tvItemAddOn.setVisibility(itemList.get(holder.getAdapterPosition()).getAddonNames().isEmpty() ? View.GONE : View.VISIBLE);
        // A space is added after each comma, so a,b becomes a, b.
        holder.tvItemAddOn.setText(itemList.get(holder.getAdapterPosition()).getAddonNames().replace(",", ", "));


    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvItemName, tvItemAddOn;

        public ViewHolder(View v) {
            super(v);
            tvItemName = v.findViewById(R.id.tvItemName);
            tvItemAddOn = v.findViewById(R.id.tvItemAddOn);
        }
    }
}

/*
 * Shows one category's items as rows with name, price, description, a veg or non-veg icon, a stock
 * switch and edit, hide and delete actions. Every action goes to OnItemClick with the item, a 0/1
 * stock state, one true action flag, the row position and this category's position. In search mode
 * the stock state comes from the item's own status. In list mode it is the list-wide isInStock
 * filter. context is set in onCreateViewHolder and read during binding for strings and drawables.
 */
package com.belrolin.mvp.ui.more_items.inventory.view_inventory;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.belrolin.mvp.R;
import com.belrolin.mvp.data.model.inventory.ItemData;

import java.util.ArrayList;

public class ItemInventoryAdapter extends RecyclerView.Adapter<ItemInventoryAdapter.ViewHolder> {
    private ArrayList<ItemData> itemDataList;
    private OnItemClick onItemClickListener;
    private Context context;
    /**
     * In list mode this value is the stock state reported for every row, whatever the item's own
     * status is.
     */
    private int isInStock;
    /**
     * Index of the category this adapter shows, passed back with each callback as
     * categoryPosition.
     */
    private int parentPosition;
    /**
     * Chooses whether the switch and the reported stock state come from each item's status or from
     * isInStock.
     */
    private boolean isSearch;

    public ItemInventoryAdapter(ArrayList<ItemData> itemDataList, int isInStock, OnItemClick clickListener, int parentPosition, boolean isSearch) {
        this.itemDataList = itemDataList;
        this.isInStock = isInStock;
        this.parentPosition = parentPosition;
        this.onItemClickListener = clickListener;
        this.isSearch = isSearch;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Kept for onBindViewHolder, which needs resources to compare the type string and load
        // icons.
        context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_inventory_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {

        // Rows read their item by the holder's current adapter position, the same index the
        // listeners report.
        holder.tvItemName.setText(itemDataList.get(holder.getAdapterPosition()).getItemNameEn());
        holder.tvPrice.setText(String.valueOf(itemDataList.get(holder.getAdapterPosition()).getPrice()));
        holder.tvDescription.setText(itemDataList.get(holder.getAdapterPosition()).getDescriptionEn());
        // Only a type equal to the veg string resource gets the veg icon; every other value gets
        // the non-veg icon.
        if (itemDataList.get(holder.getAdapterPosition()).getType().equals(context.getResources().getString(R.string.veg))) {
            holder.tvItemName.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.ic_veg, null), null, null, null);
        } else {
            holder.tvItemName.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.ic_non_veg, null), null, null, null);
        }
        // In search results the switch follows each item's own status "1". In list mode it is set
        // only when status agrees with the list's filter and is left unchanged otherwise. A reused
        // row's listener belongs to the item it showed before, so it is dropped first.
        holder.switchOutOfStock.setOnCheckedChangeListener(null);
        if (isSearch){
            holder.switchOutOfStock.setChecked(itemDataList.get(holder.getAdapterPosition()).getStatus().equals("1"));
        }
        else {
            if (isInStock == 1 && itemDataList.get(holder.getAdapterPosition()).getStatus().equals("1")) {
                holder.switchOutOfStock.setChecked(true);
            } else if (isInStock == 0 && itemDataList.get(holder.getAdapterPosition()).getStatus().equals("0")) {
                holder.switchOutOfStock.setChecked(false);
            }
        }
        holder.switchOutOfStock.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The reported state is worked out when the switch is clicked. In search mode an
                // item with status "1" gives 1 and any other status gives 0. In list mode it is
                // always isInStock. The position is read at click time too, so the index is
                // current even if rows have shifted.
                onItemClickListener.onItemClick(itemDataList.get(holder.getAdapterPosition()), isSearch ? itemDataList.get(holder.getAdapterPosition()).getStatus().equals("1") ? 1 : 0 : isInStock, true, false, false, false, holder.getAdapterPosition(), parentPosition);
            }
        });

        holder.tvEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same item, stock state and positions as the switch, with only isEdit set.
                onItemClickListener.onItemClick(itemDataList.get(holder.getAdapterPosition()), isSearch ? itemDataList.get(holder.getAdapterPosition()).getStatus().equals("1") ? 1 : 0 : isInStock, false, true, false, false, holder.getAdapterPosition(), parentPosition);
            }
        });

        holder.tvHide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same arguments, with only isHide set.
                onItemClickListener.onItemClick(itemDataList.get(holder.getAdapterPosition()), isSearch ? itemDataList.get(holder.getAdapterPosition()).getStatus().equals("1") ? 1 : 0 : isInStock, false, false, true, false, holder.getAdapterPosition(), parentPosition);
            }
        });

        holder.tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same arguments, with only isDelete set; the presenter's deleteItem later takes
                // these positions.
                onItemClickListener.onItemClick(itemDataList.get(holder.getAdapterPosition()), isSearch ? itemDataList.get(holder.getAdapterPosition()).getStatus().equals("1") ? 1 : 0 : isInStock, false, false, false, true, holder.getAdapterPosition(), parentPosition);
            }
        });

    }

    @Override
    public int getItemCount() {
        return itemDataList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * Found once per inflated row, so rebinding a reused row does no view lookups.
         */
        private TextView tvItemName, tvPrice, tvDescription, tvHide, tvEdit, tvDelete;
        private SwitchCompat switchOutOfStock;

        public ViewHolder(@NonNull View view) {
            super(view);

            tvItemName = view.findViewById(R.id.tvItemName);
            tvPrice = view.findViewById(R.id.tvPrice);
            tvDescription = view.findViewById(R.id.tvDescription);
            tvHide = view.findViewById(R.id.tvHide);
            tvEdit = view.findViewById(R.id.tvEdit);
            tvDelete = view.findViewById(R.id.tvDelete);
            switchOutOfStock = view.findViewById(R.id.switchOutOfStock);

        }
    }

    /**
     * The four booleans select stock change, edit, hide or delete, and each listener sets exactly
     * one to true. isInStock carries a 0/1 stock state.
     */
    public interface OnItemClick {
        void onItemClick(ItemData itemData, int isInStock, boolean isStockChange, boolean isEdit, boolean isHide, boolean isDelete, int itemPosition, int categoryPosition);
    }
}

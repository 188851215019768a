/*
 * Shows inventory categories as rows, each with a nested RecyclerView whose ItemInventoryAdapter
 * lists that category's items. Item actions from the nested adapters come back through
 * onItemClick, which adds this adapter's isSearch flag and hands them to the ItemClick listener.
 * The listener can then tell whether the item and category positions point into a search list or a
 * stock list. The list is held by reference, so the owner changes it in place and then calls the
 * notify methods.
 */
package com.belrolin.mvp.ui.more_items.inventory.view_inventory;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrolin.mvp.R;
import com.belrolin.mvp.data.model.inventory.ItemData;
import com.belrolin.mvp.data.model.inventory.formatted.FormattedCategoryData;

import java.util.ArrayList;

public class CategoryInventoryAdapter extends RecyclerView.Adapter<CategoryInventoryAdapter.ViewHolder> implements ItemInventoryAdapter.OnItemClick {
    /**
     * Shared with the owning fragment, which removes items and categories from this same list
     * before notifying.
     */
    private ArrayList<FormattedCategoryData> categoryDataArrayList;
    private Context context;
    private ItemClick itemClick;
    private boolean isSearch;
    private int isInStock;

    public CategoryInventoryAdapter(ArrayList<FormattedCategoryData> categoryData, boolean isSearch, int isInStock, ItemClick itemClick) {
        this.categoryDataArrayList = categoryData;
        this.itemClick = itemClick;
        this.isInStock = isInStock;
        this.isSearch = isSearch;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Kept for the layout manager made in onBindViewHolder; RecyclerView always creates a
        // holder before it binds one.
        context = viewGroup.getContext();
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_category_list_item, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        viewHolder.tvCategoryName.setText(categoryDataArrayList.get(viewHolder.getAdapterPosition()).getCategoryName());
        // Each bind makes a new layout manager and a new inner adapter, so notifyItemChanged on a
        // row rebuilds its item list from the current data. The bound position becomes the
        // categoryPosition reported on clicks.
        viewHolder.rvItems.setLayoutManager(new LinearLayoutManager(context));
        ItemInventoryAdapter itemInventoryAdapter = new ItemInventoryAdapter(categoryDataArrayList.get(viewHolder.getAdapterPosition()).getItemDataList(),
                isInStock, this, viewHolder.getAdapterPosition(), isSearch);
        viewHolder.rvItems.setAdapter(itemInventoryAdapter);
    }

    @Override
    public int getItemCount() {
        return categoryDataArrayList.size();
    }

    @Override
    public void onItemClick(ItemData itemData, int status, boolean isChangeStatus, boolean isEdit, boolean isDetails, boolean isDelete, int itemPosition, int categoryPosition) {
        // Adds isSearch so the listener knows which list the positions refer to.
        itemClick.onItemClick(itemData, isSearch, status, isChangeStatus, isEdit, isDetails, isDelete, itemPosition, categoryPosition);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvCategoryName;
        private RecyclerView rvItems;

        public ViewHolder(View itemView) {
            super(itemView);
            tvCategoryName = itemView.findViewById(R.id.tvCategoryName);
            rvItems = itemView.findViewById(R.id.rvItems);
        }
    }

    public interface ItemClick {
        void onItemClick(ItemData itemData, boolean isSearch, int status, boolean isChangeStatus, boolean isEdit, boolean isDetails, boolean isDelete, int itemPosition, int categoryPosition);
    }
}

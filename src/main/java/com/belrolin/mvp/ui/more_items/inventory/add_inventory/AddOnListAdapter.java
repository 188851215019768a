/*
 * Lists the add-on categories chosen for an item, one row per Datum, showing the category id and
 * the English names of its add-ons next to a close icon. Tapping the icon only reports the row's
 * position through RemoveAddOn. The adapter never changes the list itself, so the listener must
 * remove the entry and notify the adapter.
 */
package com.belrolin.mvp.ui.more_items.inventory.add_inventory;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belrolin.mvp.R;
import com.belrolin.mvp.data.model.akeed_inventory.Datum;

import java.util.ArrayList;

public class AddOnListAdapter extends RecyclerView.Adapter<AddOnListAdapter.ViewHolder> {
    /**
     * Kept by reference from the constructor, so row count and content follow the caller's list as
     * it is now.
     */
    private ArrayList<Datum> addOnPayloads;
    private RemoveAddOn removeAddOn;

    AddOnListAdapter(ArrayList<Datum> addOnPayloads, RemoveAddOn removeAddOn) {
        this.addOnPayloads = addOnPayloads;
        this.removeAddOn = removeAddOn;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                                  .inflate(R.layout.layout_text_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(addOnPayloads.get(holder.getAdapterPosition())
                                          .getCategoryId());

        for (int i = 0; i < addOnPayloads.get(holder.getAdapterPosition())
                                         .getCategoryDetail().size(); i++) {
            stringBuilder.append("\n");
            stringBuilder.append(addOnPayloads.get(holder.getAdapterPosition())
                                              .getCategoryDetail().get(i).getAddonNameEn());
        }

        holder.tvText.setText(stringBuilder);

        holder.ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read when the icon is tapped, not captured at bind time, so it
                // stays correct after earlier rows are removed.
                removeAddOn.onRemoveAddOn(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return addOnPayloads.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvText;
        private ImageView ivClose;

        public ViewHolder(View itemView) {
            super(itemView);
            tvText = itemView.findViewById(R.id.tvText);
            ivClose = itemView.findViewById(R.id.ivClose);
        }
    }

    public interface RemoveAddOn {
        void onRemoveAddOn(int position);
    }
}

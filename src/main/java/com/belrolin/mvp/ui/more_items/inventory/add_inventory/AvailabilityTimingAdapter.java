/*
 * Shows an item's availability time ranges in a RecyclerView, one row per AvailabilityTimingData
 * rendered as its start and end time. It reuses the same text-with-close-icon row layout as the
 * add-on list. The close icon reports the row's current position to RemoveTiming; this adapter
 * never changes the list, so the implementer must remove the entry and notify it.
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
import com.belrolin.mvp.data.model.inventory.AvailabilityTimingData;

import java.util.ArrayList;

public class AvailabilityTimingAdapter extends RecyclerView.Adapter<AvailabilityTimingAdapter.ViewHolder> {
    /**
     * Held by reference, so the row count and content follow the caller's list.
     */
    private ArrayList<AvailabilityTimingData> availabilityTimingList;
    private RemoveTiming removeTiming;

    public AvailabilityTimingAdapter(ArrayList<AvailabilityTimingData> availabilityTimingList, RemoveTiming removeTiming) {
        this.availabilityTimingList = availabilityTimingList;
        this.removeTiming = removeTiming;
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
        // A range starting 09:00 and ending 12:30 shows as "09:00 - 12:30"; the two values are
        // joined as returned, with no formatting.
        holder.tvText.setText(availabilityTimingList.get(holder.getAdapterPosition())
                                      .getStartTime() + " - " +
                availabilityTimingList.get(holder.getAdapterPosition())
                              .getEndTime());

        holder.ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Position is looked up at tap time so it matches the row's current place after
                // other rows were removed.
                removeTiming.onRemoveTiming(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return availabilityTimingList.size();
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

    public interface RemoveTiming {
        void onRemoveTiming(int position);
    }
}

/*
 * Shows each MerchantTagDatum's name as one text row inflated from dialog_text_layout, and reports
 * a tapped row's name, tag id and position to the OnItemClick given at construction. The adapter
 * keeps the caller's list object itself, so it sees later changes to that list once it is notified
 * or rebound.
 */
package com.belrolin.mvp.ui.dialog.TagObjectDialog;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belrolin.mvp.R;
import com.belrolin.mvp.data.model.inventory.MerchantTagDatum;

import java.util.ArrayList;

public class DialogObjectAdapter extends RecyclerView.Adapter<DialogObjectAdapter.ViewHolder> {

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvList;

        ViewHolder(View itemView) {
            super(itemView);
            tvList = itemView.findViewById(R.id.tvList);
        }
    }

    /**
     * Same list object the caller passed in; getItemCount and both lookups read it directly.
     */
    private ArrayList<MerchantTagDatum> merchantTagData;
    private OnItemClick onItemClick;

    public DialogObjectAdapter(ArrayList<MerchantTagDatum> merchantTagData,
                               OnItemClick onItemClick) {
        this.merchantTagData = merchantTagData;
        this.onItemClick = onItemClick;
    }

    public interface OnItemClick {
        /**
         * The categoryId argument receives the item's tag id, from getTagId.
         */
        void onItemSelected(String name, String categoryId, int position);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.dialog_text_layout, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        // Looks the item up by the holder's adapter position rather than the bound position
        // argument.
        holder.tvList.setText(merchantTagData.get(holder.getAdapterPosition()).getName());
        holder.tvList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // All three values are read when the row is tapped, so they match the row's
                // position in the list at that moment, not when it was bound.
                onItemClick.onItemSelected(
                        merchantTagData.get(holder.getAdapterPosition()).getName(),
                        merchantTagData.get(holder.getAdapterPosition()).getTagId(),holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return merchantTagData.size();
    }


}

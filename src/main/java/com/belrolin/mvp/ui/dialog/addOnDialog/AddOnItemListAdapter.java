package com.belrolin.mvp.ui.dialog.addOnDialog;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belrolin.mvp.R;
import com.belrolin.mvp.data.model.akeed_inventory.CategoryDetail;

import java.util.ArrayList;

/**
 * Lists the pending add-on items by English name, with a close icon per row. It does not change
 * the list itself. On a close tap, the owner must remove the item and notify this adapter.
 */
public class AddOnItemListAdapter extends RecyclerView.Adapter<AddOnItemListAdapter.ViewHolder> {
    private ArrayList<CategoryDetail> addOnPayloads;
    private RemoveAddOn removeAddOn;

    public interface RemoveAddOn {
        void onRemoveAddOn(int pos);
    }

    AddOnItemListAdapter(ArrayList<CategoryDetail> addOnPayloads, RemoveAddOn removeAddOn) {
        this.addOnPayloads = addOnPayloads;
        this.removeAddOn = removeAddOn;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_text_item, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        // The position is read from the holder so the row stays in step after earlier removals.
        holder.tvText.setText(addOnPayloads.get(holder.getAdapterPosition()).getAddonNameEn());
        holder.ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is taken when the close icon is tapped, not when the row was bound.
                // After a removal above this row, it still points at the right item; a row already
                // being removed has none, and a tap on it is ignored.
                if (holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                    removeAddOn.onRemoveAddOn(holder.getAdapterPosition());
                }
            }
        });
    }


    @Override
    public int getItemCount() {
        // This is backed by the list passed to the constructor, which the owning dialog also
        // changes.
        return addOnPayloads.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tvText;
        private ImageView ivClose;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvText = itemView.findViewById(R.id.tvText);
            ivClose = itemView.findViewById(R.id.ivClose);
        }
    }
}

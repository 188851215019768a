/*
 * RecyclerView adapter that shows each add-on category's English name in a text row and reports
 * taps to an OnItemClick callback with the name, the id as a string and the row position. It keeps
 * the list reference it is given rather than a copy.
 */
package com.belrolin.mvp.ui.dialog.addOnDialog;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belrolin.mvp.R;
import com.belrolin.mvp.data.model.inventory.AddOnCategoryDatum;

import java.util.ArrayList;

public class AddOnObjectAdapter extends RecyclerView.Adapter<AddOnObjectAdapter.ViewHolder> {

    private ArrayList<AddOnCategoryDatum> addOnCategoryData;

    private OnItemClick onItemClick;

    public AddOnObjectAdapter(ArrayList<AddOnCategoryDatum> addOnCategoryData, OnItemClick onItemClick) {
        this.addOnCategoryData = addOnCategoryData;
        this.onItemClick = onItemClick;
    }

    public interface OnItemClick {
        void onItemSelected(String name,String id, int pos);
    }

    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.dialog_text_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // getAdapterPosition is read again inside the click handler, so a tap reports the row's
        // current position and data, not those from bind time.
        holder.tvList.setText(addOnCategoryData.get(holder.getAdapterPosition()).getNameEn());

        holder.tvList.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onItemClick.onItemSelected(addOnCategoryData.get(holder.getAdapterPosition()).getNameEn(),
                        String.valueOf(addOnCategoryData.get(holder.getAdapterPosition()).getId()), holder.getAdapterPosition());
            }
        });

    }

    @Override
    public int getItemCount() {
        return addOnCategoryData.size();
    }


    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvList;

        ViewHolder(View itemView) {
            super(itemView);
            // Looked up once per holder so that binding does not repeat findViewById.
            tvList = itemView.findViewById(R.id.tvList);
        }


    }
}

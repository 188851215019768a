/*
 * Shows a list of strings in a RecyclerView, one text row per entry, and reports the string and
 * position of a tapped row through OnItemClick. The list is held by reference, so its size and
 * contents are read each time the RecyclerView binds rows.
 */
package com.belrolin.mvp.ui.dialog.stringListDialog;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belrolin.mvp.R;

import java.util.ArrayList;

public class DialogStringAdapter extends RecyclerView.Adapter<DialogStringAdapter.ViewHolder> {

    private ArrayList<String> msgList;
    private OnItemClick onItemClick;

    public DialogStringAdapter(ArrayList<String> msgList, OnItemClick onItemClick) {
        this.msgList = msgList;
        this.onItemClick = onItemClick;
    }

    @Override
    public DialogStringAdapter.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                             int viewType) {
        // Inflated with the parent for layout parameters but not attached, since RecyclerView
        // attaches the row itself.
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.dialog_text_layout, parent, false);
        return new DialogStringAdapter.ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(DialogStringAdapter.ViewHolder holder, int position) {
        // The position is read from the holder both here and at tap time, so a tap reports the
        // row's current place in the list. Each bind replaces the row's click listener as views
        // are reused.
        holder.tvList.setText(msgList.get(holder.getAdapterPosition()));

        holder.tvList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClick.onItemSelected(msgList.get(holder.getAdapterPosition()), holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return msgList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvList;

        ViewHolder(View v) {
            super(v);
            tvList = v.findViewById(R.id.tvList);
        }
    }

    public interface OnItemClick {
        void onItemSelected(String data, int position);
    }

}

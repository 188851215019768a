/*
 * Binds a list of Country rows to RecyclerView items that show the name and dialling code, and
 * forwards a tapped row's Country to the listener given at construction. The adapter holds the
 * caller's list as given and reads it on every bind, count and tap.
 */
package com.belrolin.mvp.ui.dialog.countryCodePicker.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belrolin.mvp.R;
import com.belrolin.mvp.ui.dialog.countryCodePicker.model.Country;

import java.util.ArrayList;

/**
 * One row per country, showing its name and dialling code. A tap hands the country to
 * OnCountrySelectedListener.
 */
public class CountryPickerAdapter extends RecyclerView.Adapter<CountryPickerAdapter.ViewHolder> {

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvCountryName;
        TextView tvCountryCode;

        ViewHolder(View itemView) {
            super(itemView);
            tvCountryName = itemView.findViewById(R.id.tvCountryName);
            tvCountryCode = itemView.findViewById(R.id.tvCountryCode);
        }
    }

    /**
     * The caller's list, used by reference; getItemCount is its size, so an empty list shows no
     * rows.
     */
    private ArrayList<Country> countryList;
    private OnCountrySelectedListener onCountrySelectedListener;

    public CountryPickerAdapter(ArrayList<Country> countryList, OnCountrySelectedListener onCountrySelectedListener) {
        this.countryList = countryList;
        this.onCountrySelectedListener = onCountrySelectedListener;
    }

    public interface OnCountrySelectedListener {
        void onCountrySelected(Country country);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_country, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        holder.tvCountryName.setText(countryList.get(position).getName());
        holder.tvCountryCode.setText(countryList.get(position).getCountryCode());
        // A new click listener is set on each bind, replacing the one a recycled holder carried.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read at tap time from the holder, not from the bind-time
                // position, so the tapped row maps to its current index in the list.
                onCountrySelectedListener.onCountrySelected(countryList.get(holder.getAdapterPosition()));
            }
        });
    }

    @Override
    public int getItemCount() {
        return countryList.size();
    }
}

/*
 * Shows one row per item analysis entry: the item name, its share of revenue and its share of
 * orders. The adapter keeps the list it was given by reference, and each row reads its entry by
 * adapter position when it is bound.
 */
package com.belrolin.mvp.ui.homescreen.menu_analysis.menu_analysis_details;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belrolin.mvp.R;
import com.belrolin.mvp.data.model.menu_analysis.ItemAnalysisDatum;

import java.util.ArrayList;

public class MenuAnalysisDetailsAdapter extends RecyclerView.Adapter<MenuAnalysisDetailsAdapter.ViewHolder> {
    private ArrayList<ItemAnalysisDatum> analysisDataList;
    /**
     * Taken from the parent in onCreateViewHolder and used at bind time to read the percentage
     * symbol string, so binding relies on a holder having been created first.
     */
    private Context context;

    public MenuAnalysisDetailsAdapter(ArrayList<ItemAnalysisDatum> analysisDataList) {
        this.analysisDataList = analysisDataList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_menu_detail_analysis, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The holder's adapter position is used instead of the position argument. Each percentage
        // text is the raw number, a space, then the percentage_symbol resource.
        holder.tvItemName.setText(analysisDataList.get(holder.getAdapterPosition()).getItemName());
        holder.tvRevenueContribution.setText(analysisDataList.get(holder.getAdapterPosition()).getRevenuePer() + " " + context.getResources().getString(R.string.percentage_symbol));
        holder.tvOrderPercentage.setText(analysisDataList.get(holder.getAdapterPosition()).getOrderToItemPer() + " " + context.getResources().getString(R.string.percentage_symbol));
    }

    @Override
    public int getItemCount() {
        return analysisDataList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvItemName;
        private TextView tvRevenueContribution;
        private TextView tvOrderPercentage;

        /**
         * Looks up the three text views once, so binding does not search the row layout again.
         */
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvItemName = itemView.findViewById(R.id.tvItemName);
            tvRevenueContribution = itemView.findViewById(R.id.tvRevenueContribution);
            tvOrderPercentage = itemView.findViewById(R.id.tvOrderPercentage);
        }
    }
}

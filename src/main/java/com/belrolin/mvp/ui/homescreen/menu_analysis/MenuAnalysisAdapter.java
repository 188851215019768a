/*
 * Shows a ranked list of revenue rows in a RecyclerView, built from one of two lists chosen once
 * by the isItem flag. Item rows show a name, a revenue share and a veg or non-veg icon, while
 * category rows show the tag name and share with the icon hidden. onCreateViewHolder inflates a
 * row and keeps the parent's Context, which onBindViewHolder later uses to read string and
 * drawable resources.
 */
package com.belrolin.mvp.ui.homescreen.menu_analysis;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belrolin.mvp.R;
import com.belrolin.mvp.data.model.menu_analysis.CategoryAnalysisDatum;
import com.belrolin.mvp.data.model.menu_analysis.ItemAnalysisDatum;

import java.util.ArrayList;

public class MenuAnalysisAdapter extends RecyclerView.Adapter<MenuAnalysisAdapter.ViewHolder>
{

    /**
     * Fixed at construction; it selects both which list getItemCount sizes and which branch
     * onBindViewHolder takes, so this instance never reads the other list.
     */
    private boolean isItem;
    private Context context;
    private ArrayList<ItemAnalysisDatum> itemAnalysisDataList;
    private ArrayList<CategoryAnalysisDatum> categoryAnalysisDataList;

    public MenuAnalysisAdapter(ArrayList<ItemAnalysisDatum> itemAnalysisDatumList, ArrayList<CategoryAnalysisDatum> categoryAnalysisDatumList , boolean isItem)
    {
        this.itemAnalysisDataList = itemAnalysisDatumList;
        this.categoryAnalysisDataList = categoryAnalysisDatumList;
        this.isItem = isItem;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        // Kept in a field because onBindViewHolder has no parent to get resources from.
        context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_menu_analysis, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position)
    {
        // The rank shown is one-based: the row at position 0 shows 1, and position 4 shows 5.
        holder.tvItemCounter.setText(String.valueOf(holder.getAdapterPosition() + 1));

        if(isItem)
        {
            holder.tvItemName.setText( itemAnalysisDataList.get(holder.getAdapterPosition()).getItemName() );
            // Joins revenuePer, a space and the percentage_revenue_contribution string into one
            // label.
            holder.tvRevenueContribution.setText(itemAnalysisDataList.get(holder.getAdapterPosition()).getRevenuePer() + " " + context.getResources().getString(R.string.percentage_revenue_contribution) );
            holder.ivVegNonVeg.setVisibility( View.VISIBLE );

            // Only the exact values VEG and Veg pick the veg icon; any other type, such as veg in
            // lower case, gets the non-veg icon.
            if( itemAnalysisDataList.get(holder.getAdapterPosition()).getType().equals("VEG") || itemAnalysisDataList.get(holder.getAdapterPosition()).getType().equals("Veg") )
                holder.ivVegNonVeg.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_veg, null));
            else
                holder.ivVegNonVeg.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_non_veg, null));
        }
        else
        {
            holder.tvItemName.setText( categoryAnalysisDataList.get(holder.getAdapterPosition()).getPrimaryTagName() );
            holder.tvRevenueContribution.setText(categoryAnalysisDataList.get(holder.getAdapterPosition()).getRevenuePer() + " " + context.getResources().getString(R.string.percentage_revenue_contribution) );
            // GONE rather than INVISIBLE, so the icon takes no space in category rows.
            holder.ivVegNonVeg.setVisibility( View.GONE );
        }
    }

    @Override
    public int getItemCount()
    {
        // Counts whichever list isItem selected.
        if(isItem)
            return itemAnalysisDataList.size();
        else
            return categoryAnalysisDataList.size();
    }

    /**
     * Looks up the row's four views once per inflated layout so binding does not search the view
     * tree again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder
    {
        private TextView tvItemCounter, tvItemName, tvRevenueContribution;
        private ImageView ivVegNonVeg;

        public ViewHolder(View view)
        {
            super(view);
            tvItemCounter = view.findViewById(R.id.tvItemCounter);
            tvItemName = view.findViewById(R.id.tvItemName);
            tvRevenueContribution = view.findViewById(R.id.tvRevenueContribution);
            ivVegNonVeg = view.findViewById(R.id.ivVegNonVeg);
        }

    }

}

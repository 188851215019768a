/*
 * Renders the preparation-time list as two kinds of row, chosen per position from each
 * PrepTimeData's isTitle flag: a heading row and a label/value row. getItemViewType picks the
 * kind, and onCreateViewHolder inflates the matching layout and records the parent's Context.
 * onBindViewHolder then fills the holder from the list and gives value rows a rounded background
 * tinted by the row's type.
 */
package com.belrolin.mvp.ui.more_items.prep_time;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belrolin.mvp.R;
import com.belrolin.mvp.data.model.prep_time.PrepTimeData;

import java.util.ArrayList;

public class PrepTimeAdapter extends RecyclerView.Adapter {

    /**
     * View type codes returned by getItemViewType and compared in onCreateViewHolder; a row with
     * isTitle 1 maps to VIEW_TITLE, and any other value maps to VIEW_ITEM.
     */
    private static final int VIEW_TITLE = 0;
    private static final int VIEW_ITEM = 1;

    private ArrayList<PrepTimeData> prepTimeData;
    /**
     * Captured in onCreateViewHolder, which RecyclerView runs before a holder is bound, so
     * onBindViewHolder can read resources and colors from it.
     */
    private Context context;


    public PrepTimeAdapter(ArrayList<PrepTimeData> prepTimeData) {
        this.prepTimeData = prepTimeData;
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        context = parent.getContext();
        if (viewType == VIEW_TITLE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_prep_time_title, parent, false);
            return new TitleViewHolder(view);
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_prep_time_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Heading rows show getData, not getTitle, because the fragment stores heading text in the
        // data field and leaves the title empty.
        if (holder instanceof TitleViewHolder) {
            ((TitleViewHolder) holder).tvTitle.setText(prepTimeData.get(holder.getAdapterPosition()).getData());
        } else if (holder instanceof ViewHolder) {
            ((ViewHolder) holder).tvTitle.setText(prepTimeData.get(holder.getAdapterPosition()).getTitle());
            ((ViewHolder) holder).tvData.setText(prepTimeData.get(holder.getAdapterPosition()).getData());
            ((ViewHolder) holder).tvData.setBackground(context.getResources().getDrawable(R.drawable.background_round_corner));
            // The cast requires background_round_corner to inflate as a GradientDrawable, which
            // setColor below then tints; any other drawable type would throw ClassCastException
            // here.
            GradientDrawable gradientDrawable = (GradientDrawable) ((ViewHolder) holder).tvData.getBackground();
            // Types 1, 2 and 3 tint with the breakfast, lunch and dinner colors; for example, the
            // fragment's lunch rows carry type 2. No tint is set for any other value.
            switch (prepTimeData.get(holder.getAdapterPosition()).getType()) {
                case 1:
                    gradientDrawable.setColor(context.getResources().getColor(R.color.breakfast));
                    break;
                case 2:
                    gradientDrawable.setColor(context.getResources().getColor(R.color.lunch));
                    break;
                case 3:
                    gradientDrawable.setColor(context.getResources().getColor(R.color.dinner));
                    break;
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Title status is read per position, so heading and value rows can be interleaved in any
        // order in the list.
        if (prepTimeData.get(position).getIsTitle() == 1) {
            return VIEW_TITLE;
        } else {
            return VIEW_ITEM;
        }
    }


    @Override
    public int getItemCount() {
        return prepTimeData.size();
    }

    /**
     * Holder for heading rows, exposing only the tvTitle view of layout_prep_time_title.
     */
    public class TitleViewHolder extends RecyclerView.ViewHolder {
        private TextView tvTitle;

        public TitleViewHolder(@NonNull View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tvTitle);
        }
    }

    /**
     * Holder for value rows: tvTitle carries the meal label and tvData the formatted value with
     * its tinted background.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tvTitle, tvData;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tvTitle);
            tvData = itemView.findViewById(R.id.tvData);
        }
    }
}

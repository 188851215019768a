/*
 * Lists FAQ sections as collapsible rows. Each row shows a section title with a nested list of
 * that section's questions, built by FaqQuestionAdapter. Tapping the title shows or hides the
 * nested list and swaps the plus or minus icon to match.
 */
package com.belrolin.mvp.ui.more_items.point_of_contact;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrolin.mvp.R;
import com.belrolin.mvp.data.model.faq.Faq;

import java.util.ArrayList;

public class FaqTitleAdapter extends RecyclerView.Adapter<FaqTitleAdapter.ViewHolder> {
    private ArrayList<Faq> faqTitleList;
    /**
     * Taken from the parent in onCreateViewHolder; the nested layout manager and the icon
     * drawables need it.
     */
    private Context context;

    public FaqTitleAdapter(ArrayList<Faq> faqModel) {
        faqTitleList = faqModel;
    }

    @Override
    public FaqTitleAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        context = viewGroup.getContext();
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_item_faq_title, viewGroup, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {

        holder.tvFaqTitle.setText(faqTitleList.get(holder.getAdapterPosition()).getLableName());
        // A new layout manager and adapter are set on every bind, so a recycled row shows the
        // questions of the section it is now bound to.
        holder.rvFaqQuestion.setLayoutManager(new LinearLayoutManager(context));
        holder.rvFaqQuestion.setAdapter(new FaqQuestionAdapter(faqTitleList.get(holder.getAdapterPosition()).getValue()));
        holder.tvFaqTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips between VISIBLE and GONE; GONE also removes the space the list takes up.
                holder.rvFaqQuestion.setVisibility(holder.rvFaqQuestion.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                // Visibility is read after the flip, so an expanded list shows the minus icon and
                // a collapsed one shows the plus icon.
                holder.tvFaqTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, holder.rvFaqQuestion.getVisibility() == View.VISIBLE ? context.getResources().getDrawable(R.drawable.ic_minus) : context.getResources().getDrawable(R.drawable.ic_plus), null);
            }
        });
    }


    @Override
    public int getItemCount() {
        return faqTitleList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvFaqTitle;
        private RecyclerView rvFaqQuestion;

        public ViewHolder(View itemView) {
            super(itemView);
            tvFaqTitle = itemView.findViewById(R.id.tvFaqTitle);
            rvFaqQuestion = itemView.findViewById(R.id.rvFaqQuestion);
        }
    }
}

/*
 * Shows each Value of an FAQ section as one row with its question and answer text, inflated from a
 * single item layout. The list is held by reference and only read.
 */
package com.belrolin.mvp.ui.more_items.point_of_contact;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belrolin.mvp.R;
import com.belrolin.mvp.data.model.faq.Value;

import java.util.ArrayList;

/**
 * The questions of one FAQ section, each shown with its answer.
 */
public class FaqQuestionAdapter extends RecyclerView.Adapter<FaqQuestionAdapter.ViewHolder> {
    private ArrayList<Value> faqQuestionList;

    public FaqQuestionAdapter(ArrayList<Value> faqQuestions) {
        faqQuestionList = faqQuestions;
    }

    @Override
    public FaqQuestionAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Inflated with attachToRoot false because the RecyclerView adds the row itself.
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_item_faq_question, viewGroup, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.tvQuestion.setText(faqQuestionList.get(holder.getAdapterPosition()).getQuestion());
        // Both texts come from the same list entry, so a row's question and answer always match.
        holder.tvAnswer.setText(faqQuestionList.get(holder.getAdapterPosition()).getAnswer());
    }

    @Override
    public int getItemCount() {
        return faqQuestionList.size();
    }

    /**
     * Holds the two text views looked up once at creation, so binding a recycled row only sets
     * text.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvQuestion;
        private TextView tvAnswer;

        public ViewHolder(View itemView) {
            super(itemView);
            tvQuestion = itemView.findViewById(R.id.tvQuestion);
            tvAnswer = itemView.findViewById(R.id.tvAnswer);
        }
    }
}

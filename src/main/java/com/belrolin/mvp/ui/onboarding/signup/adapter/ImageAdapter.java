package com.belrolin.mvp.ui.onboarding.signup.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belrolin.mvp.R;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * Shows each image URL of the list with a remove icon. It does not change the list itself; on a
 * remove tap the owner removes the URL and notifies this adapter.
 */
public class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.ViewHolder> {
    private ArrayList<String> imageList;
    private OnCancelClick onCancelClick;

    public interface OnCancelClick {
        void onRemoveImage(int pos);
    }

    public ImageAdapter(ArrayList<String> imageList, OnCancelClick onCancelClick) {
        this.imageList = imageList;
        this.onCancelClick = onCancelClick;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_image_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        Glide.with(holder.ivImage.getContext())
                .load(imageList.get(holder.getAdapterPosition()))
                .placeholder(R.drawable.ic_image_placeholder)
                .error(R.drawable.ic_image_placeholder)
                .into(holder.ivImage);
        holder.ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read at tap time, so it stays right after earlier removals.
                onCancelClick.onRemoveImage(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return imageList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView ivImage;
        private ImageView ivClose;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ivImage = itemView.findViewById(R.id.ivImage);
            ivClose = itemView.findViewById(R.id.ivClose);
        }
    }
}

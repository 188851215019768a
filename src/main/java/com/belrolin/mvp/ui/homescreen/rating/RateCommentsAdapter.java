/*
 * Supplies one swipeable page per customer comment. Each page shows the vendor rating, the order
 * id after a localized prefix, and the comment text. Tapping the text opens a dialog with the
 * whole comment. Pages are read from the caller's list passed at construction.
 */
package com.belrolin.mvp.ui.homescreen.rating;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.PagerAdapter;

import com.belrolin.mvp.R;
import com.belrolin.mvp.data.model.rating.Comment;
import com.belrolin.mvp.ui.dialog.CustomAlertDialog;

import java.util.ArrayList;

public class RateCommentsAdapter extends PagerAdapter {

    private ArrayList<Comment> commentList;
    private Context context;
    /**
     * Holds only the most recently created comment dialog; each tap replaces it.
     */
    private AlertDialog mAlertDialog;

    public RateCommentsAdapter(Context context, ArrayList<Comment> commentList) {
        this.commentList = commentList;
        this.context = context;
    }

    @Override
    public int getCount() {
        return commentList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // instantiateItem returns the inflated page view itself as the key, so an identity
        // comparison is enough.
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = LayoutInflater.from(container.getContext())
                .inflate(R.layout.layout_comment_item, container, false);
        TextView tvRating = view.findViewById(R.id.tvRating);
        TextView tvOrderId = view.findViewById(R.id.tvOrderId);
        TextView tvComment = view.findViewById(R.id.tvComment);
        tvRating.setText(commentList.get(position).getVendorRating());
        tvComment.setText(commentList.get(position).getVendorComments());
        tvOrderId.setText(context.getString(R.string.order_id) + commentList.get(position).getOrder_id());

        // position is captured when the page is built, so the dialog shows that page's comment
        // whenever it is tapped.
        tvComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CustomAlertDialog.Builder builder = new CustomAlertDialog.Builder(context);
                builder.setTitle(context.getString(R.string.comment))
                        .setGravity(true)
                        .setMessage(commentList.get(position).getVendorComments());
                mAlertDialog = builder.create();
                mAlertDialog.show();
            }
        });

        // The pager expects instantiateItem to add the page itself, which is why inflate was
        // called with attachToRoot false.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // object is the page returned by instantiateItem; the cast needs the root of
        // layout_comment_item to be a LinearLayout, otherwise it throws ClassCastException.
        container.removeView((LinearLayout) object);
    }
}

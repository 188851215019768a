/*
 * Shows the vendor rating and written review left on a past order, read from the "order_data"
 * OrderDetails argument. A field that is null leaves its view as the layout defines it.
 */
package com.belrolin.mvp.ui.more_items.past_order.pastorderdetails.order_feedback;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import com.belrolin.mvp.R;
import com.belrolin.mvp.data.model.order_details.OrderDetails;
import com.belrolin.mvp.ui.base.BaseFragment;

public class OrderFeedbackFragment extends BaseFragment {
    private RatingBar rbRating;
    private TextView tvFeedback;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_order_feedback, container, false);
        init(v);
        return v;
    }

    private void init(View v) {
        rbRating = v.findViewById(R.id.rbRating);
        tvFeedback = v.findViewById(R.id.tvFeedback);
        // Read in init, straight after the views are found, so both views exist before they are
        // filled.
        OrderDetails orderDetails = getArguments().getParcelable("order_data");
        if (orderDetails != null) {
            if (orderDetails.getData().getVendorRating() != null) {
                // The rating string is parsed to a float, so "4" fills four stars.
                rbRating.setRating(Float.valueOf(orderDetails.getData().getVendorRating()));
            }
            if (orderDetails.getData().getOrderReview() != null) {
                tvFeedback.setText(orderDetails.getData().getOrderReview());
            }
        }
    }

}

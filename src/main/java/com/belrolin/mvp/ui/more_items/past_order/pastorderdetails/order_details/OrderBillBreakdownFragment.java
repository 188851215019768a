/*
 * Shows the bill for one past order: the ordered items in a list, then subtotal, discount,
 * delivery charge, tax, service tax and grand total. The OrderDetails object is read from the
 * fragment's "order_data" argument. onCreateView calls init before setData, because setData writes
 * into the views that init looks up.
 */
package com.belrolin.mvp.ui.more_items.past_order.pastorderdetails.order_details;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrolin.mvp.R;
import com.belrolin.mvp.data.model.order_details.OrderDetails;
import com.belrolin.mvp.ui.more_items.past_order.pastorderdetails.adpater.OrderDetailItemAdapter;

public class OrderBillBreakdownFragment extends Fragment {
    /**
     * One label for each amount of the bill; tvTourismTax shows the service-tax field.
     */
    private TextView tvItemTotal, tvDiscount, tvDeliveryChange, tvTax, tvTourismTax, tvOrderTotal;

    private RecyclerView mRecyclerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_order_bill_breakdown, container, false);
        init(v);
        setData();
        return v;
    }

    public void init(View v) {
        tvItemTotal = v.findViewById(R.id.tvItemTotal);
        tvDiscount = v.findViewById(R.id.tvDiscount);
        tvDeliveryChange = v.findViewById(R.id.tvDeliveryChange);
        tvTax = v.findViewById(R.id.tvTax);
        tvTourismTax = v.findViewById(R.id.tvTourismTax);
        tvOrderTotal = v.findViewById(R.id.tvOrderTotal);
        mRecyclerView = v.findViewById(R.id.rv_past_order_list);
        // The list needs a layout manager before setData gives it an adapter.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    private void setData() {
        // The arguments bundle must be set, since it is read without a null check; if the parcel
        // is missing, nothing is filled in.
        OrderDetails orderDetails = getArguments().getParcelable("order_data");
        if (orderDetails != null) {
            mRecyclerView.setAdapter(new OrderDetailItemAdapter(orderDetails.getData().getItemList()));
            // Each amount is parsed and printed to three decimals, so "12.5" shows as "12.500"; a
            // null field shows "0.000".
            tvItemTotal.setText(orderDetails.getData().getSUBTOTAL() != null ? String.format("%.3f", Double.valueOf(orderDetails.getData().getSUBTOTAL())) : "0.000");
            tvDiscount.setText(orderDetails.getData().getDiscountAmount() != null ? String.format("%.3f", Double.valueOf(orderDetails.getData().getDiscountAmount())) : "0.000");
            tvDeliveryChange.setText(orderDetails.getData().getDELIVERYCHARGE() != null ? String.format("%.3f", Double.valueOf(orderDetails.getData().getDELIVERYCHARGE())) : "0.000");
            tvTax.setText(orderDetails.getData().getTAX() != null ? String.format("%.3f", Double.valueOf(orderDetails.getData().getTAX())) : "0.000");
            tvTourismTax.setText(orderDetails.getData().getSERVICETAX() != null ? String.format("%.3f", Double.valueOf(orderDetails.getData().getSERVICETAX())) : "0.000");
            tvOrderTotal.setText(orderDetails.getData().getGRANDTOTAL() != null ? String.format("%.3f", Double.valueOf(orderDetails.getData().getGRANDTOTAL())) : "0.000");

        }

    }
}

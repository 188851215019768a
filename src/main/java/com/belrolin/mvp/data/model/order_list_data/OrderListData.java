package com.belrolin.mvp.data.model.order_list_data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One page of orders from GET /merchant/orders, with the total number of orders that match the
 * request's statuses and dates.
 */
public class OrderListData {

    @SerializedName("data")
    @Expose
    private List<Datum> data = null;

    @SerializedName("order_count")
    @Expose
    private int orderCount;

    public List<Datum> getData() {
        return data;
    }

    public int getOrderCount() {
        return orderCount;
    }
}

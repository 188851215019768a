package com.belrolin.mvp.data.model.compliance_data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One day of this week, Sunday first: the delivered revenue and the order count for the requested
 * status.
 */
public class CurWeekDatum {

    @SerializedName("total_price")
    @Expose
    private Double totalPrice;
    @SerializedName("orders_count")
    @Expose
    private Integer ordersCount;

    public Double getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(Double totalPrice) {
        this.totalPrice = totalPrice;
    }

    public Integer getOrdersCount() {
        return ordersCount;
    }

    public void setOrdersCount(Integer ordersCount) {
        this.ordersCount = ordersCount;
    }
}

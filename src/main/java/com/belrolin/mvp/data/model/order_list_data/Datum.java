/*
 * Gson fills one order row; orderStatusId is a primitive int, so a missing status reads as 0,
 * while the two order ids are Integer and read as null.
 */
package com.belrolin.mvp.data.model.order_list_data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One order row of a list page.
 */
public class Datum {

    @SerializedName("order_id")
    @Expose
    private Integer orderId;

    @SerializedName("akeed_order_id")
    @Expose
    private Integer akeedOrderId;

    @SerializedName("order_status_id")
    @Expose
    private int orderStatusId;

    /**
     * Price and the three time values stay text as sent; callers parse them before any sum or date
     * arithmetic.
     */
    @SerializedName("price")
    @Expose
    private String price;

    @SerializedName("creation_date")
    @Expose
    private String creationDate;

    @SerializedName("delivered_time")
    @Expose
    private String delivered_time;

    @SerializedName("delivery_time_type")
    @Expose
    private String delivery_time_type;

    public Integer getOrderId() {
        return orderId;
    }

    public Integer getAkeedOrderId() {
        return akeedOrderId;
    }

    public int getOrderStatusId() {
        return orderStatusId;
    }

    public String getPrice() {
        return price;
    }

    public String getCreationDate() {
        return creationDate;
    }

    /**
     * The getters keep the snake_case of their fields, so their names differ in style from the
     * others.
     */
    public String getDelivered_time() {
        return delivered_time;
    }

    public String getDelivery_time_type() {
        return delivery_time_type;
    }
}

/*
 * Gson fills the code, message and line items; data starts as null and stays null when the reply
 * has no data key.
 */
package com.belrolin.mvp.data.model.order_item_details;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Reply of the akeed order-item call: {"httpCode":200,"message":"...","data":[...]}, the line
 * items of one order.
 */
public class OrderItemDetails {

    @SerializedName("httpCode")
    @Expose
    private Integer httpCode;

    @SerializedName("message")
    @Expose
    private String message;

    @SerializedName("data")
    @Expose
    private ArrayList<Datum> data = null;

    public Integer getHttpCode() {
        return httpCode;
    }

    public String getMessage() {
        return message;
    }

    public ArrayList<Datum> getData() {
        return data;
    }
}

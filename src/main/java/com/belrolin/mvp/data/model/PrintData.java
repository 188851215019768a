package com.belrolin.mvp.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The invoice text of one order from /merchant/generate_order_invoice.
 */
public class PrintData {

    @SerializedName("data")
    @Expose
    private String data;

    public String getData() {
        return data;
    }
}

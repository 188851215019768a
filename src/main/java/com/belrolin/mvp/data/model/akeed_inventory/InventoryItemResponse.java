package com.belrolin.mvp.data.model.akeed_inventory;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of the item details call: the body's own httpCode (200 on success), a message and the
 * item. The item's add-ons come from a second call and are set into the item afterwards.
 */
public class InventoryItemResponse {

    @SerializedName("httpCode")
    @Expose
    private Integer httpCode;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("data")
    @Expose
    private Data data;

    public Integer getHttpCode() {
        return httpCode;
    }

    public String getMessage() {
        return message;
    }

    public Data getData() {
        return data;
    }
}

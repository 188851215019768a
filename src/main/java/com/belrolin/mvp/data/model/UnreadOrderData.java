/*
 * Holds the unread order count read from the JSON key unread_orders; a missing key leaves it at 0.
 */
package com.belrolin.mvp.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UnreadOrderData {
    @SerializedName("unread_orders")
    @Expose
    private int unreadOrders;

    public int getUnreadOrders() {
        return unreadOrders;
    }

    public void setUnreadOrders(int unreadOrders) {
        this.unreadOrders = unreadOrders;
    }
}

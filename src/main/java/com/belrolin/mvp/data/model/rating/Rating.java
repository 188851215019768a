/*
 * Holds a vendor rating summary parsed by Gson: total orders, the rating, and how many orders were
 * rated. All three are primitive ints, so a key missing from the JSON leaves 0, which callers
 * cannot tell apart from a real zero count.
 */
package com.belrolin.mvp.data.model.rating;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Rating {

    @SerializedName("total_orders")
    @Expose
    private int totalOrders;
    @SerializedName("vendor_rating")
    @Expose
    private int vendorRating;
    @SerializedName("total_rated_orders")
    @Expose
    private int totalRatedOrders;

    public int getTotalOrders() {
        return totalOrders;
    }

    public void setTotalOrders(int totalOrders) {
        this.totalOrders = totalOrders;
    }

    public int getVendorRating() {
        return vendorRating;
    }

    public void setVendorRating(int vendorRating) {
        this.vendorRating = vendorRating;
    }

    public int getTotalRatedOrders() {
        return totalRatedOrders;
    }

    public void setTotalRatedOrders(int totalRatedOrders) {
        this.totalRatedOrders = totalRatedOrders;
    }

}

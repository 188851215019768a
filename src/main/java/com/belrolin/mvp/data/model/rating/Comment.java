/*
 * Holds one vendor rating entry parsed by Gson: the rating, the comment text and the order it
 * belongs to, all as Strings. Absent keys leave fields null, and the rating here stays text,
 * whereas Rating holds its vendor_rating as an int.
 */
package com.belrolin.mvp.data.model.rating;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Comment {

    @SerializedName("vendor_rating")
    @Expose
    private String vendorRating;

    @SerializedName("vendor_comments")
    @Expose
    private String vendorComments;

    @SerializedName("order_id")
    @Expose
    private String order_id;

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getVendorRating() {
        return vendorRating;
    }

    public void setVendorRating(String vendorRating) {
        this.vendorRating = vendorRating;
    }

    public String getVendorComments() {
        return vendorComments;
    }

    public void setVendorComments(String vendorComments) {
        this.vendorComments = vendorComments;
    }

}

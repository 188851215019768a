/*
 * Gson fills each field from one inventory list entry, and status is the only field that can
 * change afterwards, through setStatus.
 */
package com.belrolin.mvp.data.model.inventory;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One item of the inventory list. Status is "1" in stock and "0" out of stock; the primary tag is
 * the tag id the list groups by.
 */
public class ItemData {
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("item_name_en")
    @Expose
    private String itemNameEn;
    @SerializedName("description_en")
    @Expose
    private String descriptionEn;
    @SerializedName("price")
    @Expose
    private String price;
    /**
     * The id to group by; primaryTagName beside it carries the display text, so both come from the
     * same entry.
     */
    @SerializedName("primary_tag")
    @Expose
    private String primaryTag;
    @SerializedName("primary_tag_name")
    @Expose
    private String primaryTagName;
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("type")
    @Expose
    private String type;

    public String getId() {
        return id;
    }

    public String getItemNameEn() {
        return itemNameEn;
    }

    public String getDescriptionEn() {
        return descriptionEn;
    }

    public String getPrice() {
        return price;
    }

    public String getPrimaryTag() {
        return primaryTag;
    }

    public String getPrimaryTagName() {
        return primaryTagName;
    }

    public String getStatus() {
        return status;
    }

    /**
     * Stores the text as given; the list reads "1" as in stock and "0" as out of stock, and any
     * other value is kept unchecked.
     */
    public void setStatus(String status) {
        this.status = status;
    }

    public String getType() {
        return type;
    }
}

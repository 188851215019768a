/*
 * Holds one add-on as Gson reads it, and every field has a setter, so an add-on can be edited in
 * place after parsing.
 */
package com.belrolin.mvp.data.model.akeed_inventory;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One add-on of an add-on category. Price stays text as entered; status is "1" for available and
 * "0" for not.
 */
public class CategoryDetail {

    @SerializedName("addon_name_en")
    @Expose
    private String addonNameEn;
    @SerializedName("price")
    @Expose
    private String price;
    /**
     * Unlike price and status this is an Integer, so an absent sort order reads as null and a
     * non-numeric one fails the parse.
     */
    @SerializedName("sort_order")
    @Expose
    private Integer sortOrder;
    @SerializedName("status")
    @Expose
    private String status;

    public String getAddonNameEn() {
        return addonNameEn;
    }

    public void setAddonNameEn(String addonNameEn) {
        this.addonNameEn = addonNameEn;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public Integer getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(Integer sortOrder) {
        this.sortOrder = sortOrder;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}

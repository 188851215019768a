/*
 * Gson-mapped record that pairs a category id and an addon category sort order, both kept as
 * strings, with a list of CategoryDetail entries; ItemPayload carries a list of these as its
 * add-on data.
 */
package com.belrolin.mvp.data.model.akeed_inventory;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Datum {

    @SerializedName("addon_category_sort_order")
    @Expose
    private String addonCategorySortOrder;
    /**
     * Stays null, not empty, when the response omits category_detail, so callers must check before
     * iterating.
     */
    @SerializedName("category_detail")
    @Expose
    private ArrayList<CategoryDetail> categoryDetail = null;
    @SerializedName("categoryId")
    @Expose
    private String categoryId;

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getAddonCategorySortOrder() {
        return addonCategorySortOrder;
    }

    public void setAddonCategorySortOrder(String addonCategorySortOrder) {
        this.addonCategorySortOrder = addonCategorySortOrder;
    }

    public ArrayList<CategoryDetail> getCategoryDetail() {
        return categoryDetail;
    }

    public void setCategoryDetail(ArrayList<CategoryDetail> categoryDetail) {
        this.categoryDetail = categoryDetail;
    }

}

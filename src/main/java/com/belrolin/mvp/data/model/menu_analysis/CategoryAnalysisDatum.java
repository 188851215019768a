/*
 * Holds one category row of a menu analysis, filled by Gson from keys such as primary_tag,
 * category_price and category_count, and read through plain getters and setters.
 */
package com.belrolin.mvp.data.model.menu_analysis;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CategoryAnalysisDatum {

    @SerializedName("primary_tag")
    @Expose
    private Integer primaryTag;
    @SerializedName("primary_tag_name")
    @Expose
    private String primaryTagName;
    /**
     * Boxed Double and Integer fields stay null when their key is absent, so check before
     * unboxing.
     */
    @SerializedName("category_price")
    @Expose
    private Double categoryPrice;
    @SerializedName("category_count")
    @Expose
    private Integer categoryCount;
    /**
     * Kept as a String, so any arithmetic on it needs parsing first.
     */
    @SerializedName("revenue_per")
    @Expose
    private String revenuePer;

    public Integer getPrimaryTag() {
        return primaryTag;
    }

    public void setPrimaryTag(Integer primaryTag) {
        this.primaryTag = primaryTag;
    }

    public String getPrimaryTagName() {
        return primaryTagName;
    }

    public void setPrimaryTagName(String primaryTagName) {
        this.primaryTagName = primaryTagName;
    }

    public Double getCategoryPrice() {
        return categoryPrice;
    }

    public void setCategoryPrice(Double categoryPrice) {
        this.categoryPrice = categoryPrice;
    }

    public Integer getCategoryCount() {
        return categoryCount;
    }

    public void setCategoryCount(Integer categoryCount) {
        this.categoryCount = categoryCount;
    }

    public String getRevenuePer() {
        return revenuePer;
    }

    public void setRevenuePer(String revenuePer) {
        this.revenuePer = revenuePer;
    }

}

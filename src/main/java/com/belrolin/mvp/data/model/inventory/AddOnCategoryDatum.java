package com.belrolin.mvp.data.model.inventory;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One add-on category. Mandatory is "1" when the customer must choose from it, "0" otherwise.
 */
public class AddOnCategoryDatum {
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("name_en")
    @Expose
    private String nameEn;
    @SerializedName("mandatory")
    @Expose
    private String mandatory;

    public String getId() {
        return id;
    }

    public String getNameEn() {
        return nameEn;
    }

    public String getMandatory() {
        return mandatory;
    }
}

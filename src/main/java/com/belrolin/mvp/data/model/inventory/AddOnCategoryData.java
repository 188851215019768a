package com.belrolin.mvp.data.model.inventory;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Reply of the add-on category list: the body's own httpCode (200 on success), a message and the
 * vendor's add-on categories.
 */
public class AddOnCategoryData {
    @SerializedName("httpCode")
    @Expose
    private Integer httpCode;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("data")
    @Expose
    private ArrayList<AddOnCategoryDatum> data = null;

    public Integer getHttpCode() {
        return httpCode;
    }

    public String getMessage() {
        return message;
    }

    public ArrayList<AddOnCategoryDatum> getData() {
        return data;
    }
}

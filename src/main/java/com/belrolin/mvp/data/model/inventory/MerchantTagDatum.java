package com.belrolin.mvp.data.model.inventory;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One menu tag. Items name it by tag id as their primary or secondary tag.
 */
public class MerchantTagDatum {
    @SerializedName("tag_id")
    @Expose
    private String tagId;
    @SerializedName("name")
    @Expose
    private String name;

    public String getTagId() {
        return tagId;
    }

    public String getName() {
        return name;
    }
}

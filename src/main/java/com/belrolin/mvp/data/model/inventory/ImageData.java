package com.belrolin.mvp.data.model.inventory;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Data of the /s3/upload_image reply: the full URL of the stored file.
 */
public class ImageData {

    @SerializedName("original")
    @Expose
    private String original;

    public String getOriginal() {
        return original;
    }
}

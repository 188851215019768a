/*
 * Gson fills the code and message; httpCode is an Integer, so it is null when the reply lacks it,
 * not 0.
 */
package com.belrolin.mvp.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Plain akeed reply {"httpCode":200,"message":"..."}; callers check httpCode themselves.
 */
public class CustomAkeedData {

    @SerializedName("httpCode")
    @Expose
    private Integer httpCode;

    @SerializedName("message")
    @Expose
    private String message;

    public Integer getHttpCode() {
        return httpCode;
    }

    public String getMessage() {
        return message;
    }
}

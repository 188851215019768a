package com.belrolin.mvp.data.network;

import com.google.gson.annotations.SerializedName;

/**
 * Wire shape of an error body. Getters substitute defaults so callers never see 0 or null.
 */
public class ApiError {
    @SerializedName("statusCode")
    private final int statusCode;

    @SerializedName("message")
    private final String message;

    public ApiError(int statusCode, String message) {
        this.message    = message;
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        // A status code of 0 means the field was absent or unset, and it maps to the default.
        return this.statusCode == 0 ? ErrorUtils.DEFAULT_STATUS_CODE : this.statusCode;
    }

    public String getMessage() {
        return this.message == null ? "" : this.message;
    }
}

package com.belrolin.mvp.data.model;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Envelope of every main-base reply: {"statusCode":200,"message":"...","data":{...}}.
 * A numeric statusCode is read as its text, so 200 becomes "200".
 */
public class CommonResponse {

    @SerializedName("statusCode")
    @Expose
    private String statusCode;

    @SerializedName("message")
    @Expose
    private String message;

    /**
     * Kept as parsed JSON so toResponseModel can convert it into any model class.
     */
    @SerializedName("data")
    @Expose
    private JsonElement data;

    public String getStatusCode() {
        return statusCode;
    }

    public String getMessage() {
        return message;
    }

    /**
     * The payload as org.json: a JSONObject for an object, a JSONArray for an array, the text for
     * a plain value, and null when absent.
     */
    public Object getData() {
        if (data == null || data.isJsonNull()) {
            return null;
        }
        try {
            if (data.isJsonObject()) {
                return new JSONObject(data.toString());
            } else if (data.isJsonArray()) {
                return new JSONArray(data.toString());
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return data.getAsString();
    }

    /**
     * Converts the data member into the given model; null when there is no data.
     */
    public <T> T toResponseModel(Class<T> classOfT) {
        return new Gson().fromJson(data, classOfT);
    }
}

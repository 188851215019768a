/*
 * Carries the order-detail reply and moves httpCode, message and data through a Parcel, writing
 * and reading them in the same order.
 */
package com.belrolin.mvp.data.model.order_details;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of the akeed order-detail call: {"httpCode":200,"message":"...","data":{...}}. The
 * callers add the order's items to data afterwards. It travels as JSON to NewOrderDetailsActivity
 * and as a Parcelable to the past-order tabs.
 */
public class OrderDetails implements Parcelable {

    @SerializedName("httpCode")
    @Expose
    private Integer httpCode;

    @SerializedName("message")
    @Expose
    private String message;

    @SerializedName("data")
    @Expose
    private Data data;

    public OrderDetails() {
    }

    public Integer getHttpCode() {
        return httpCode;
    }

    public String getMessage() {
        return message;
    }

    public Data getData() {
        return data;
    }

    @Override
    public int describeContents() {
        // 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue tags the type, so a null httpCode survives the trip and readValue gives null
        // back.
        dest.writeValue(this.httpCode);
        dest.writeString(this.message);
        // data must itself be Parcelable; it is rebuilt with its own class loader on the reading
        // side.
        dest.writeParcelable(this.data, flags);
    }

    /**
     * Reads in exactly the order writeToParcel wrote; changing one order without the other mixes
     * up the fields.
     */
    protected OrderDetails(Parcel in) {
        this.httpCode = (Integer) in.readValue(Integer.class.getClassLoader());
        this.message = in.readString();
        this.data = in.readParcelable(Data.class.getClassLoader());
    }

    /**
     * Android rebuilds OrderDetails from a Parcel through this public static CREATOR field.
     */
    public static final Parcelable.Creator<OrderDetails> CREATOR = new Parcelable.Creator<OrderDetails>() {
        @Override
        public OrderDetails createFromParcel(Parcel source) {
            return new OrderDetails(source);
        }

        @Override
        public OrderDetails[] newArray(int size) {
            return new OrderDetails[size];
        }
    };
}

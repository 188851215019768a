/*
 * Holds order statistics deserialized from JSON. For delivered, vendor-rejected and
 * customer-cancelled orders it keeps a base value, a count, and _comp variants of both, plus a
 * value and a count for ongoing orders. Every value is a double, so a key missing from the
 * response reads back as 0.0 rather than failing. The delivered and vendor-rejected groups have
 * setters, while the customer-cancelled and ongoing groups have only getters, so their values come
 * only from deserialization, which writes the fields directly.
 */
package com.belrolin.mvp.data.model.business;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BusinessData {

    /**
     * Each status group follows one key pattern: key, key_count, key_comp and key_count_comp.
     */
    @SerializedName("delivered_orders")
    @Expose
    private double deliveredOrders;
    /**
     * Counts use double like the other values, so this reads back 12.0 for a JSON 12, and a caller
     * wanting an integer must convert it.
     */
    @SerializedName("delivered_orders_count")
    @Expose
    private double deliveredOrdersCount;
    @SerializedName("delivered_orders_comp")
    @Expose
    private double deliveredOrdersComp;
    @SerializedName("delivered_orders_count_comp")
    @Expose
    private double deliveredOrdersCountComp;
    @SerializedName("vendor_rejected_orders")
    @Expose
    private double vendorRejectedOrders;
    @SerializedName("vendor_rejected_orders_count")
    @Expose
    private double vendorRejectedOrdersCount;
    @SerializedName("vendor_rejected_orders_comp")
    @Expose
    private double vendorRejectedOrdersComp;
    @SerializedName("vendor_rejected_orders_count_comp")
    @Expose
    private double vendorRejectedOrdersCountComp;
    @SerializedName("customer_cancelled_orders")
    @Expose
    private double customerCancelledOrders;
    @SerializedName("customer_cancelled_orders_count")
    @Expose
    private double customerCancelledOrdersCount;
    @SerializedName("customer_cancelled_orders_comp")
    @Expose
    private double customerCancelledOrdersComp;
    @SerializedName("customer_cancelled_orders_count_comp")
    @Expose
    private double customerCancelledOrdersCountComp;
    /**
     * The JSON key ongoing_orders_orders maps to a field named for price, and
     * ongoing_orders_orders_count maps to the count; ongoing orders have no _comp variants.
     */
    @SerializedName("ongoing_orders_orders")
    @Expose
    private double ongoingOrdersPrice;
    @SerializedName("ongoing_orders_orders_count")
    @Expose
    private double ongoingOrdersCount;

    public double getDeliveredOrders() {
        return deliveredOrders;
    }

    public void setDeliveredOrders(double deliveredOrders) {
        this.deliveredOrders = deliveredOrders;
    }

    public double getDeliveredOrdersCount() {
        return deliveredOrdersCount;
    }

    public void setDeliveredOrdersCount(double deliveredOrdersCount) {
        this.deliveredOrdersCount = deliveredOrdersCount;
    }

    public double getDeliveredOrdersComp() {
        return deliveredOrdersComp;
    }

    public void setDeliveredOrdersComp(double deliveredOrdersComp) {
        this.deliveredOrdersComp = deliveredOrdersComp;
    }

    public double getDeliveredOrdersCountComp() {
        return deliveredOrdersCountComp;
    }

    public void setDeliveredOrdersCountComp(double deliveredOrdersCountComp) {
        this.deliveredOrdersCountComp = deliveredOrdersCountComp;
    }

    public double getVendorRejectedOrders() {
        return vendorRejectedOrders;
    }

    public void setVendorRejectedOrders(double vendorRejectedOrders) {
        this.vendorRejectedOrders = vendorRejectedOrders;
    }

    public double getVendorRejectedOrdersCount() {
        return vendorRejectedOrdersCount;
    }

    public void setVendorRejectedOrdersCount(double vendorRejectedOrdersCount) {
        this.vendorRejectedOrdersCount = vendorRejectedOrdersCount;
    }

    public double getVendorRejectedOrdersComp() {
        return vendorRejectedOrdersComp;
    }

    public void setVendorRejectedOrdersComp(double vendorRejectedOrdersComp) {
        this.vendorRejectedOrdersComp = vendorRejectedOrdersComp;
    }

    public double getVendorRejectedOrdersCountComp() {
        return vendorRejectedOrdersCountComp;
    }

    public void setVendorRejectedOrdersCountComp(double vendorRejectedOrdersCountComp) {
        this.vendorRejectedOrdersCountComp = vendorRejectedOrdersCountComp;
    }

    /**
     * These four getters read the fields mapped from customer_cancelled_orders and its _count,
     * _comp and _count_comp keys.
     */
    public double getCustomerCancelledOrders() {
        return customerCancelledOrders;
    }

    public double getCustomerCancelledOrdersCount() {
        return customerCancelledOrdersCount;
    }

    public double getCustomerCancelledOrdersComp() {
        return customerCancelledOrdersComp;
    }

    public double getCustomerCancelledOrdersCountComp() {
        return customerCancelledOrdersCountComp;
    }

    /**
     * Ongoing order getters; these two values have no comparison counterparts in this class.
     */
    public double getOngoingOrdersCount() {
        return ongoingOrdersCount;
    }

    public double getOngoingOrdersPrice() {
        return ongoingOrdersPrice;
    }
}

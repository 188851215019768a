/*
 * Carries a preparation-time summary that Gson parses from JSON: a time and an order count for
 * each of breakfast, lunch and dinner, plus an average preparation time and an overall order
 * total. Every value, counts included, is kept as a String exactly as received, so callers must
 * parse it before doing any arithmetic, and a missing key leaves its field null. It is a plain
 * getter/setter bean with no Parcelable support, so it cannot be put into an Intent or Bundle as a
 * Parcelable.
 */
package com.belrolin.mvp.data.model.prep_time;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Datum {

    /**
     * Each meal is described by a pair of keys, one ending in _time and one ending in _orders,
     * held side by side; keep that pairing for any meal added later.
     */
    @SerializedName("breakfast_time")
    @Expose
    private String breakfastTime;
    @SerializedName("breakfast_orders")
    @Expose
    private String breakfastOrders;
    @SerializedName("lunch_time")
    @Expose
    private String lunchTime;
    @SerializedName("lunch_orders")
    @Expose
    private String lunchOrders;
    @SerializedName("dinner_time")
    @Expose
    private String dinnerTime;
    @SerializedName("dinner_orders")
    @Expose
    private String dinnerOrders;
    @SerializedName("avg_prep_time")
    @Expose
    private String avgPrepTime;
    @SerializedName("total_orders")
    @Expose
    private String totalOrders;

    public String getBreakfastTime() {
        return breakfastTime;
    }

    public void setBreakfastTime(String breakfastTime) {
        this.breakfastTime = breakfastTime;
    }

    public String getBreakfastOrders() {
        return breakfastOrders;
    }

    public void setBreakfastOrders(String breakfastOrders) {
        this.breakfastOrders = breakfastOrders;
    }

    public String getLunchTime() {
        return lunchTime;
    }

    public void setLunchTime(String lunchTime) {
        this.lunchTime = lunchTime;
    }

    public String getLunchOrders() {
        return lunchOrders;
    }

    public void setLunchOrders(String lunchOrders) {
        this.lunchOrders = lunchOrders;
    }

    public String getDinnerTime() {
        return dinnerTime;
    }

    public void setDinnerTime(String dinnerTime) {
        this.dinnerTime = dinnerTime;
    }

    public String getDinnerOrders() {
        return dinnerOrders;
    }

    public void setDinnerOrders(String dinnerOrders) {
        this.dinnerOrders = dinnerOrders;
    }

    public String getAvgPrepTime() {
        return avgPrepTime;
    }

    public void setAvgPrepTime(String avgPrepTime) {
        this.avgPrepTime = avgPrepTime;
    }

    public String getTotalOrders() {
        return totalOrders;
    }

    public void setTotalOrders(String totalOrders) {
        this.totalOrders = totalOrders;
    }

}

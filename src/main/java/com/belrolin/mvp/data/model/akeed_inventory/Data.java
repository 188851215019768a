/*
 * Gson fills every reply field, and the add-on list is the only field with a setter. Nothing is
 * parsed or checked here: numbers, flags, times and paths reach callers as the text that arrived,
 * or null when a key is missing.
 */
package com.belrolin.mvp.data.model.akeed_inventory;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * One menu item as the details call sends it. Everything is text: flags are "0"/"1", times "HH:mm",
 * images are paths without a host, and a discount type of "" means no discount.
 */
public class Data {

    @SerializedName("item_name_en")
    @Expose
    private String itemNameEn;
    @SerializedName("description_en")
    @Expose
    private String descriptionEn;
    /**
     * Price, discount amount and discount percentage are text; callers must parse them before any
     * arithmetic.
     */
    @SerializedName("price")
    @Expose
    private String price;
    /**
     * Holds a tag id, the value MerchantTagDatum.getTagId gives, not the tag's display name.
     */
    @SerializedName("primary_tag")
    @Expose
    private String primaryTag;
    /**
     * All secondary tags arrive in this one string, not as a list.
     */
    @SerializedName("secondary_tags")
    @Expose
    private String secondaryTags;
    @SerializedName("type")
    @Expose
    private String type;
    /**
     * Read with discountAmount and discountPercentage; when it is "" there is no discount,
     * whatever those two hold.
     */
    @SerializedName("discount_type")
    @Expose
    private String discountType;
    @SerializedName("discount_amount")
    @Expose
    private String discountAmount;
    @SerializedName("discount_percentage")
    @Expose
    private String discountPercentage;
    /**
     * Text here, though an add-on's sort order is an Integer; compared as strings "10" sorts
     * before "9", so parse it to order items by number.
     */
    @SerializedName("sort_order")
    @Expose
    private String sortOrder;
    @SerializedName("bar_code")
    @Expose
    private String barCode;
    @SerializedName("sku_code")
    @Expose
    private String skuCode;
    @SerializedName("aisle_index")
    @Expose
    private String aisleIndex;
    @SerializedName("shelf_index")
    @Expose
    private String shelfIndex;
    @SerializedName("brand_index")
    @Expose
    private String brandIndex;
    /**
     * The full-week flag and the seven day flags are separate values from the reply; nothing in
     * this class keeps them consistent.
     */
    @SerializedName("full_week")
    @Expose
    private String fullWeek;
    @SerializedName("monday")
    @Expose
    private String monday;
    @SerializedName("tuesday")
    @Expose
    private String tuesday;
    @SerializedName("wednesday")
    @Expose
    private String wednesday;
    @SerializedName("thursday")
    @Expose
    private String thursday;
    @SerializedName("friday")
    @Expose
    private String friday;
    @SerializedName("saturday")
    @Expose
    private String saturday;
    @SerializedName("sunday")
    @Expose
    private String sunday;
    /**
     * Beside fullDay come four from/to pairs, each the shape of one AvailabilityTimingData slot,
     * so an item holds at most four slots.
     */
    @SerializedName("full_day")
    @Expose
    private String fullDay;
    @SerializedName("available_from_time1")
    @Expose
    private String availableFromTime1;
    @SerializedName("available_to_time1")
    @Expose
    private String availableToTime1;
    @SerializedName("available_from_time2")
    @Expose
    private String availableFromTime2;
    @SerializedName("available_to_time2")
    @Expose
    private String availableToTime2;
    @SerializedName("available_from_time3")
    @Expose
    private String availableFromTime3;
    @SerializedName("available_to_time3")
    @Expose
    private String availableToTime3;
    @SerializedName("available_from_time4")
    @Expose
    private String availableFromTime4;
    @SerializedName("available_to_time4")
    @Expose
    private String availableToTime4;
    @SerializedName("is_addon")
    @Expose
    private String isAddon;
    /**
     * Up to four image paths; since they carry no host, a base URL must be prepended to load one,
     * unlike the full URL ImageData.getOriginal returns.
     */
    @SerializedName("image1")
    @Expose
    private String image1;
    @SerializedName("image2")
    @Expose
    private String image2;
    @SerializedName("image3")
    @Expose
    private String image3;
    @SerializedName("image4")
    @Expose
    private String image4;
    /**
     * Not part of the details reply: filled from the item's add-on list call.
     */
    private ArrayList<Datum> addOnCategoryList;

    public String getItemNameEn() {
        return itemNameEn;
    }

    public String getDescriptionEn() {
        return descriptionEn;
    }

    public String getPrice() {
        return price;
    }

    public String getPrimaryTag() {
        return primaryTag;
    }

    public String getSecondaryTags() {
        return secondaryTags;
    }

    public String getType() {
        return type;
    }

    public String getDiscountType() {
        return discountType;
    }

    public String getDiscountAmount() {
        return discountAmount;
    }

    public String getDiscountPercentage() {
        return discountPercentage;
    }

    public String getSortOrder() {
        return sortOrder;
    }

    public String getBarCode() {
        return barCode;
    }

    public String getSkuCode() {
        return skuCode;
    }

    public String getAisleIndex() {
        return aisleIndex;
    }

    public String getShelfIndex() {
        return shelfIndex;
    }

    public String getBrandIndex() {
        return brandIndex;
    }

    public String getFullWeek() {
        return fullWeek;
    }

    public String getMonday() {
        return monday;
    }

    public String getTuesday() {
        return tuesday;
    }

    public String getWednesday() {
        return wednesday;
    }

    public String getThursday() {
        return thursday;
    }

    public String getFriday() {
        return friday;
    }

    public String getSaturday() {
        return saturday;
    }

    public String getSunday() {
        return sunday;
    }

    public String getFullDay() {
        return fullDay;
    }

    public String getAvailableFromTime1() {
        return availableFromTime1;
    }

    public String getAvailableToTime1() {
        return availableToTime1;
    }

    public String getAvailableFromTime2() {
        return availableFromTime2;
    }

    public String getAvailableToTime2() {
        return availableToTime2;
    }

    public String getAvailableFromTime3() {
        return availableFromTime3;
    }

    public String getAvailableToTime3() {
        return availableToTime3;
    }

    public String getAvailableFromTime4() {
        return availableFromTime4;
    }

    public String getAvailableToTime4() {
        return availableToTime4;
    }

    public String getIsAddon() {
        return isAddon;
    }

    public String getImage1() {
        return image1;
    }

    public String getImage2() {
        return image2;
    }

    public String getImage3() {
        return image3;
    }

    public String getImage4() {
        return image4;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it show in this item.
     */
    public ArrayList<Datum> getAddOnCategoryList() {
        return addOnCategoryList;
    }

    /**
     * Keeps the given list object as is; passing null removes the add-ons again.
     */
    public void setAddOnCategoryList(ArrayList<Datum> addOnCategoryList) {
        this.addOnCategoryList = addOnCategoryList;
    }
}

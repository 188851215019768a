/*
 * Collects everything that describes one item for a request: names and descriptions, tags, per-day
 * availability flags, up to four time windows, discount settings, add-on groups as a list of
 * Datum, four images, pricing, stock codes and an access token. Setting the English name or
 * description also fills the Arabic and slug fields, which have no accessors of their own. Day
 * flags are stored as strings but exposed as ints. Several string getters turn null into an empty
 * string, so a caller reading an unset field gets either null or "" depending on the getter.
 */
package com.belrolin.mvp.data.model.inventory;

import com.belrolin.mvp.data.model.akeed_inventory.Datum;

import java.util.ArrayList;

public class ItemPayload {

    private String item_name_en;
    private String item_name_ar;
    private String item_desc_en;
    private String item_desc_ar;
    private String item_name_slug;
    private String primary_tag;
    private String primary_tag_name;
    private String secondary_tags;
    private String secondary_tag_names;
    private String monday;
    private String tuesday;
    private String wednesday;
    private String thursday;
    private String friday;
    private String saturday;
    private String sunday;
    /**
     * Four from/to time pairs whose getters return "" when unset, so an unused window reads as an
     * empty string rather than null.
     */
    private String available_from_time1;
    private String available_to_time1;
    private String available_from_time2;
    private String available_to_time2;
    private String available_from_time3;
    private String available_to_time3;
    private String available_from_time4;
    private String available_to_time4;
    /**
     * The three discount fields are stored independently, and nothing here clears one when another
     * is set.
     */
    private String discount_type;
    private double discount_percentage;
    private double discount_amount;
    /**
     * Add-on groups travel as Datum objects, each with a category id, a sort order and a
     * CategoryDetail list.
     */
    private ArrayList<Datum> add_on_data;
    private String image1;
    private String image2;
    private String image3;
    private String image4;
    private String type;
    /**
     * sort_order is a string here, unlike the int sort orders in AddOnPayload.
     */
    private String sort_order;
    /**
     * full_week, full_day and is_add_on are ints with no initializer, so they read 0 until set.
     */
    private int full_week;
    private int full_day;
    private int is_add_on;
    /**
     * price is a string here, while AddOnPayload uses a double.
     */
    private String price;
    /**
     * status starts at 1 and has no accessor, so each instance carries 1.
     */
    private int status = 1;
    private String access_token;
    private String menu_item_id;
    private String bar_code;
    private String sku_code;
    private String aisle_index;
    private String shelf_index;
    private String brand_index;

    /**
     * Seeding every day with "0" matters because the day getters call Integer.valueOf, which
     * throws on a null string; for example, getMonday on a fresh object returns 0 instead of
     * failing.
     */
    public ItemPayload() {
        this.monday = "0";
        this.tuesday = "0";
        this.wednesday = "0";
        this.thursday = "0";
        this.friday = "0";
        this.saturday = "0";
        this.sunday = "0";
    }

    public String getItem_name_en() {
        return item_name_en;
    }

    // The Arabic name and the slug mirror the English name
    public void setItem_name_en(String item_name_en) {
        this.item_name_en = item_name_en;
        this.item_name_ar = item_name_en;
        this.item_name_slug = item_name_en;
    }

    public String getItem_desc_en() {
        return item_desc_en;
    }

    /**
     * Also copies the description into item_desc_ar, which has no getter or setter of its own, so
     * the last call here decides both.
     */
    public void setItem_desc_en(String item_desc_en) {
        this.item_desc_en = item_desc_en;
        this.item_desc_ar = item_desc_en;
    }

    public String getPrimary_tag() {
        return primary_tag;
    }

    public void setPrimary_tag(String primary_tag) {
        this.primary_tag = primary_tag;
    }

    public String getPrimary_tag_name() {
        return primary_tag_name;
    }

    public void setPrimary_tag_name(String primary_tag_name) {
        this.primary_tag_name = primary_tag_name;
    }

    public String getSecondary_tags() {
        return secondary_tags;
    }

    public void setSecondary_tags(String secondary_tags) {
        this.secondary_tags = secondary_tags;
    }

    public String getSecondary_tag_names() {
        return secondary_tag_names;
    }

    public void setSecondary_tag_names(String secondary_tag_names) {
        this.secondary_tag_names = secondary_tag_names;
    }

    /**
     * Returns "" for an unset start of window 1, and the other seven time getters follow the same
     * rule.
     */
    public String getAvailable_from_time1() {
        return available_from_time1 == null ? "" : available_from_time1;
    }

    public void setAvailable_from_time1(String available_from_time1) {
        this.available_from_time1 = available_from_time1;
    }

    public String getAvailable_to_time1() {
        return available_to_time1 == null ? "" : available_to_time1;
    }

    public void setAvailable_to_time1(String available_to_time1) {
        this.available_to_time1 = available_to_time1;
    }

    public String getAvailable_from_time2() {
        return available_from_time2 == null ? "" : available_from_time2;
    }

    public void setAvailable_from_time2(String available_from_time2) {
        this.available_from_time2 = available_from_time2;
    }

    public String getAvailable_to_time2() {
        return available_to_time2 == null ? "" : available_to_time2;
    }

    public void setAvailable_to_time2(String available_to_time2) {
        this.available_to_time2 = available_to_time2;
    }

    public String getAvailable_from_time3() {
        return available_from_time3 == null ? "" : available_from_time3;
    }

    public void setAvailable_from_time3(String available_from_time3) {
        this.available_from_time3 = available_from_time3;
    }

    public String getAvailable_to_time3() {
        return available_to_time3 == null ? "" : available_to_time3;
    }

    public void setAvailable_to_time3(String available_to_time3) {
        this.available_to_time3 = available_to_time3;
    }

    public String getAvailable_from_time4() {
        return available_from_time4 == null ? "" : available_from_time4;
    }

    public void setAvailable_from_time4(String available_from_time4) {
        this.available_from_time4 = available_from_time4;
    }

    public String getAvailable_to_time4() {
        return available_to_time4 == null ? "" : available_to_time4;
    }

    public void setAvailable_to_time4(String available_to_time4) {
        this.available_to_time4 = available_to_time4;
    }

    /**
     * full_week and full_day are stored as given, and no code here links them to the day flags or
     * the time windows.
     */
    public int getFull_week() {
        return full_week;
    }

    public void setFull_week(int full_week) {
        this.full_week = full_week;
    }

    public int getFull_day() {
        return full_day;
    }

    public void setFull_day(int full_day) {
        this.full_day = full_day;
    }

    /**
     * Parses the stored string back to an int; for example, after setMonday(1) the field holds "1"
     * and this returns 1. A non-numeric value placed in the field by other means would make
     * Integer.valueOf throw NumberFormatException.
     */
    public int getMonday() {
        return Integer.valueOf(monday);
    }

    /**
     * Stores the flag as its decimal string, so any int is accepted, not only 0 and 1.
     */
    public void setMonday(int mon) {
        monday = String.valueOf(mon);
    }

    public int getTuesday() {
        return Integer.valueOf(tuesday);
    }

    public void setTuesday(int tue) {
        tuesday = String.valueOf(tue);
    }

    public int getWednesday() {
        return Integer.valueOf(wednesday);
    }

    public void setWednesday(int wed) {
        wednesday = String.valueOf(wed);
    }

    public int getThursday() {
        return Integer.valueOf(thursday);
    }

    public void setThursday(int thur) {
        thursday = String.valueOf(thur);
    }

    public int getFriday() {
        return Integer.valueOf(friday);
    }

    public void setFriday(int fri) {
        friday = String.valueOf(fri);
    }

    public int getSaturday() {
        return Integer.valueOf(saturday);
    }

    public void setSaturday(int sat) {
        saturday = String.valueOf(sat);
    }

    public int getSunday() {
        return Integer.valueOf(sunday);
    }

    public void setSunday(int sun) {
        sunday = String.valueOf(sun);
    }

    /**
     * Null becomes "", so callers comparing the type need not check for null.
     */
    public String getDiscount_type() {
        return discount_type == null ? "" : discount_type;
    }

    public void setDiscount_type(String discount_type) {
        this.discount_type = discount_type;
    }

    public double getDiscount_percentage() {
        return discount_percentage;
    }

    public void setDiscount_percentage(double discount_percentage) {
        this.discount_percentage = discount_percentage;
    }

    public double getDiscount_amount() {
        return discount_amount;
    }

    public void setDiscount_amount(double discount_amount) {
        this.discount_amount = discount_amount;
    }

    /**
     * Returns the stored list itself, or null if it was never set; despite the name, the elements
     * are Datum, not AddOnPayload.
     */
    public ArrayList<Datum> getAddOnPayloads() {
        return add_on_data;
    }

    public void setAddOnPayloads(ArrayList<Datum> add_on_data) {
        this.add_on_data = add_on_data;
    }

    /**
     * The four image fields are independent strings, and nothing here orders or validates them.
     */
    public String getImage1() {
        return image1;
    }

    public void setImage1(String image1) {
        this.image1 = image1;
    }

    public String getImage2() {
        return image2;
    }

    public void setImage2(String image2) {
        this.image2 = image2;
    }

    public String getImage3() {
        return image3;
    }

    public void setImage3(String image3) {
        this.image3 = image3;
    }

    public String getImage4() {
        return image4;
    }

    public void setImage4(String image4) {
        this.image4 = image4;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getSort_order() {
        return sort_order;
    }

    public void setSort_order(String sort_order) {
        this.sort_order = sort_order;
    }

    public int getIs_add_on() {
        return is_add_on;
    }

    public void setIs_add_on(int is_add_on) {
        this.is_add_on = is_add_on;
    }

    /**
     * Price travels as a string, so its formatting and decimal separator are whatever the caller
     * passed in.
     */
    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    /**
     * menu_item_id is null on a fresh object, and this getter returns it without substitution.
     */
    public String getMenu_item_id() {
        return menu_item_id;
    }

    public void setMenu_item_id(String menu_item_id) {
        this.menu_item_id = menu_item_id;
    }

    /**
     * The barcode, SKU, aisle, shelf and brand getters all return "" for null.
     */
    public String getBar_code() {
        return bar_code == null ? "" : bar_code;
    }

    public void setBar_code(String bar_code) {
        this.bar_code = bar_code;
    }

    public String getSku_code() {
        return sku_code == null ? "" : sku_code;
    }

    public void setSku_code(String sku_code) {
        this.sku_code = sku_code;
    }

    public String getAisle_index() {
        return aisle_index == null ? "" : aisle_index;
    }

    public void setAisle_index(String aisle_index) {
        this.aisle_index = aisle_index;
    }

    public String getShelf_index() {
        return shelf_index == null ? "" : shelf_index;
    }

    public void setShelf_index(String shelf_index) {
        this.shelf_index = shelf_index;
    }

    public String getBrand_index() {
        return brand_index == null ? "" : brand_index;
    }

    public void setBrand_index(String brand_index) {
        this.brand_index = brand_index;
    }

    /**
     * Returns the token as set, possibly null; unlike the stock-code getters, it does not turn
     * null into an empty string.
     */
    public String getAccess_token() {
        return access_token;
    }
}

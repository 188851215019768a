/*
 * Holds one item row of a menu analysis: item id and name, its category name, price, count sold
 * and two percentage figures. Gson fills it from the JSON keys in the annotations, and callers
 * read it through plain getters and setters.
 */
package com.belrolin.mvp.data.model.menu_analysis;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ItemAnalysisDatum {

    /**
     * Boxed Integer that stays null when menu_item_id is missing, so unboxing it then throws.
     */
    @SerializedName("menu_item_id")
    @Expose
    private Integer menuItemId;
    @SerializedName("item_name")
    @Expose
    private String itemName;
    /**
     * Uses the same key, primary_tag_name, as the category rows, so both row types carry the
     * category name in the same form.
     */
    @SerializedName("primary_tag_name")
    @Expose
    private String primaryTagName;
    @SerializedName("item_price")
    @Expose
    private Double itemPrice;
    @SerializedName("items_count")
    @Expose
    private Integer itemsCount;
    /**
     * This field and orderToItemPer stay Strings as given in the JSON, so they must be parsed
     * before any arithmetic.
     */
    @SerializedName("revenue_per")
    @Expose
    private String revenuePer;
    @SerializedName("order_to_item_per")
    @Expose
    private String orderToItemPer;
    /**
     * Free-form String with no fixed set of values enforced here.
     */
    @SerializedName("type")
    @Expose
    private String type;

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public String getPrimaryTagName() {
        return primaryTagName;
    }

    public void setPrimaryTagName(String primaryTagName) {
        this.primaryTagName = primaryTagName;
    }

    public Integer getMenuItemId() {
        return menuItemId;
    }

    public void setMenuItemId(Integer menuItemId) {
        this.menuItemId = menuItemId;
    }

    public Double getItemPrice() {
        return itemPrice;
    }

    public void setItemPrice(Double itemPrice) {
        this.itemPrice = itemPrice;
    }

    public Integer getItemsCount() {
        return itemsCount;
    }

    public void setItemsCount(Integer itemsCount) {
        this.itemsCount = itemsCount;
    }

    public String getRevenuePer() {
        return revenuePer;
    }

    public void setRevenuePer(String revenuePer) {
        this.revenuePer = revenuePer;
    }

    public String getOrderToItemPer() {
        return orderToItemPer;
    }

    public void setOrderToItemPer(String orderToItemPer) {
        this.orderToItemPer = orderToItemPer;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

}

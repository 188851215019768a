package com.belrolin.mvp.data.model.order_list_data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One item name of an order row, with its veg/non-veg type and its add-on names joined by commas.
 */
public class Item {

    @SerializedName("item_name")
    @Expose
    private String itemName;

    @SerializedName("order_type")
    @Expose
    private String orderType;

    @SerializedName("addon_names")
    @Expose
    private String addonNames;

    public String getItemName() {
        return itemName;
    }

    public String getOrderType() {
        return orderType;
    }

    public String getAddonNames() {
        return addonNames;
    }
}

/*
 * Deserialized inventory response: counts of in-stock and out-of-stock items plus the list of
 * ItemData entries under the data key.
 */
package com.belrolin.mvp.data.model.inventory;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class InventoryData {
    /**
     * Both counts are ints that read 0 when their key is absent, and they are not derived from the
     * list below.
     */
    @SerializedName("items_in_stock")
    @Expose
    private int itemsInStock;
    @SerializedName("items_out_stock")
    @Expose
    private int itemsOutStock;

    @SerializedName("data")
    @Expose
    private ArrayList<ItemData> data = null;

    public ArrayList<ItemData> getData() {
        return data;
    }

    public void setData(ArrayList<ItemData> data) {
        this.data = data;
    }

    public int getItemsInStock() {
        return itemsInStock;
    }

    public void setItemsInStock(int itemsInStock) {
        this.itemsInStock = itemsInStock;
    }

    public int getItemsOutStock() {
        return itemsOutStock;
    }

    public void setItemsOutStock(int itemsOutStock) {
        this.itemsOutStock = itemsOutStock;
    }
}

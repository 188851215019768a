package com.belrolin.mvp.data.model.inventory.formatted;

import com.belrolin.mvp.data.model.inventory.ItemData;

import java.util.ArrayList;

/**
 * One category of the inventory screen: a tag and the items whose primary tag it is. The item
 * list starts empty, so items can be added to a new group at once.
 */
public class FormattedCategoryData {
    private String categoryId;
    private String categoryName;
    private ArrayList<ItemData> itemDataList = new ArrayList<>();

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public ArrayList<ItemData> getItemDataList() {
        return itemDataList;
    }
}

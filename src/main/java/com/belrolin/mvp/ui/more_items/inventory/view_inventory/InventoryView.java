/*
 * Callbacks the presenter uses to deliver tag-grouped inventory, search results, and the outcome
 * of deletes and stock changes. Each row callback carries the row and category positions.
 */
package com.belrolin.mvp.ui.more_items.inventory.view_inventory;

import com.belrolin.mvp.data.model.inventory.formatted.FormattedCategoryData;
import com.belrolin.mvp.ui.base.BaseView;

import java.util.HashMap;

public interface InventoryView extends BaseView {
    /**
     * Map keys are merchant tag ids. count is the number of items returned for the page at offset.
     */
    void setInventoryData(HashMap<String, FormattedCategoryData> categoryInventoryData, int inStockCount, int outOfStockCount, int isInStock, int offset, int count);

    void setSearchData(HashMap<String, FormattedCategoryData> categoryInventoryData, int inStockCount);

    void searchError();

    void onDeleteItemSuccess(String id, boolean isSearch, int isInStock, int childPosition, int parentPosition);

    void onStockStatusChangeSuccess(String id, boolean isSearch, int isInStock, int childPosition, int parentPosition);

    void onStockStatusChangeFailure(String id, boolean isSearch, int isInStock, int childPosition, int parentPosition);
}

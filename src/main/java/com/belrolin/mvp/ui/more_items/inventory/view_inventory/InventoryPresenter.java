/*
 * Actions the inventory screen asks for; isSearch and both positions are passed through so results
 * can be matched back to a row.
 */
package com.belrolin.mvp.ui.more_items.inventory.view_inventory;

import com.belrolin.mvp.ui.base.BasePresenter;

public interface InventoryPresenter extends BasePresenter {
    void getItemsList(int limit, int offset, int isInStock);

    void getSearchItem(String searchString);

    void deleteItem(String itemId, boolean isSearch, int isInStock, int childPosition, int parentPosition);

    void changeStockStatus(String itemId, boolean isSearch, int isInStock, int childPosition, int parentPosition);
}

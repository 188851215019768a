/*
 * Declares the calls for paged stock lists, merchant tags, search, stock-status change and delete,
 * each answering through a listener.
 */
package com.belrolin.mvp.ui.more_items.inventory.view_inventory;

import com.belrolin.mvp.ui.base.BaseInteractor;

public interface InventoryInteractor extends BaseInteractor {
    void getItemsList(int limit, int offset, int onStock, ApiListener apiListener);

    void getMerchantTag(int limit, int offset, ApiListenerCustom apiListener);

    void getSearchItem(String query, ApiListener apiListener);

    void changeStockStatus(int isInStock, String itemId, ApiListener apiListener);

    void deleteItem(String itemId, ApiListener apiListener);
}

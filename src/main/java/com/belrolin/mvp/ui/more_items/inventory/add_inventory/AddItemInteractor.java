/*
 * Declares the asynchronous network calls that an add-or-edit item screen needs, from image upload
 * and lookup lists to saving, loading and searching items. Each method reports its result through
 * the listener passed to it, either the plain kind or the custom kind.
 */
package com.belrolin.mvp.ui.more_items.inventory.add_inventory;

import com.belrolin.mvp.data.model.inventory.ItemPayload;
import com.belrolin.mvp.ui.base.BaseInteractor;

import java.io.File;

public interface AddItemInteractor extends BaseInteractor {

    void uploadImage(File file, ApiListener apiListener);

    void getAddOnCategories(int limit, int offset, ApiListenerCustom apiListener);

    void getMerchantTag(int limit, int offset, ApiListenerCustom apiListener);

    void addItem(ItemPayload itemPayload, ApiListenerCustom apiListener);

    void editItem(ItemPayload itemPayload, String id, ApiListenerCustom apiListener);

    void getItemDetails(String itemId, ApiListenerCustom apiListener);

    void searchItem(String keyword, ApiListener apiListener);

}

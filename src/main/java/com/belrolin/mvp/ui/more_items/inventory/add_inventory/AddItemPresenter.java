/*
 * Declares presenter calls, on top of BasePresenter, that fetch merchant tags, item details and
 * add-on categories, upload an image file, and submit an ItemPayload with an isEdit flag and an
 * item id.
 */
package com.belrolin.mvp.ui.more_items.inventory.add_inventory;

import com.belrolin.mvp.data.model.inventory.ItemPayload;
import com.belrolin.mvp.ui.base.BasePresenter;

import java.io.File;

public interface AddItemPresenter extends BasePresenter {

    void getMerchantTags();

    void getItemDetails(String itemId);

    void getAddOnCategory();

    void addItem(ItemPayload itemPayload, boolean isEdit,String itemId);

    void uploadImage(File file);
}

/*
 * Callbacks the add/edit item presenter uses to push results into the screen: the uploaded image's
 * original-image value, the add-on category and merchant tag lists, a loaded item to prefill, and
 * separate success signals for adding and editing.
 */
package com.belrolin.mvp.ui.more_items.inventory.add_inventory;

import com.belrolin.mvp.data.model.akeed_inventory.InventoryItemResponse;
import com.belrolin.mvp.data.model.inventory.AddOnCategoryDatum;
import com.belrolin.mvp.data.model.inventory.MerchantTagDatum;
import com.belrolin.mvp.ui.base.BaseView;

import java.util.ArrayList;

public interface AddItemView extends BaseView {
    void setImageData(String original);

    void setAddOnCategoryData(ArrayList<AddOnCategoryDatum> data);

    void setTagData(ArrayList<MerchantTagDatum> data);

    void addItemSuccess();

    void setItemData(InventoryItemResponse response);

    void editItemSuccess();
}

package com.belrolin.mvp.ui.more_items.inventory.add_inventory;

/**
 * One add-on inside an AddOnCategoryPayload. Nothing reads or writes its members, so it has none.
 */
public class AddOnItemPayload {
}

/*
 * Plain holder for one add-on category choice: its id, its sort order as text, and the list of
 * add-on item payloads under it, all set and read through getters and setters.
 */
package com.belrolin.mvp.ui.more_items.inventory.add_inventory;

import java.util.ArrayList;

public class AddOnCategoryPayload {
    /**
     * The setter stores the given list itself, so later changes by the caller show through the
     * getter; the field is null until set.
     */
    private ArrayList<AddOnItemPayload> addOnItemPayloadArrayList;
    private String addon_category_sort_order;
    private String addon_category_id;

    public ArrayList<AddOnItemPayload> getAddOnItemPayloadArrayList() {
        return addOnItemPayloadArrayList;
    }

    public void setAddOnItemPayloadArrayList(ArrayList<AddOnItemPayload> addOnItemPayloadArrayList) {
        this.addOnItemPayloadArrayList = addOnItemPayloadArrayList;
    }

    public String getAddon_category_sort_order() {
        return addon_category_sort_order;
    }

    public void setAddon_category_sort_order(String addon_category_sort_order) {
        this.addon_category_sort_order = addon_category_sort_order;
    }

    public String getAddon_category_id() {
        return addon_category_id;
    }

    public void setAddon_category_id(String addon_category_id) {
        this.addon_category_id = addon_category_id;
    }
}

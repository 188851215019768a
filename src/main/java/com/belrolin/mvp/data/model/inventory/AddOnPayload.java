/*
 * Plain request object for one add-on, holding a category id, an English name, two sort orders, a
 * status and a price. Its fields carry no Gson annotations, so with Gson the snake_case field
 * names themselves become the JSON keys.
 */
package com.belrolin.mvp.data.model.inventory;

public class AddOnPayload {
    private String addon_category_id;
    private String addon_name_en;
    private int addon_category_sort_order;
    private int sort_order;
    /**
     * Starts at 1 and has no setter, so every instance sends status 1.
     */
    private int status = 1;
    private double price;

    public String getAddon_category_id() {
        return addon_category_id;
    }

    public void setAddon_category_id(String addon_category_id) {
        this.addon_category_id = addon_category_id;
    }

    public int getAddon_category_sort_order() {
        return addon_category_sort_order;
    }

    public void setAddon_category_sort_order(int addon_category_sort_order) {
        this.addon_category_sort_order = addon_category_sort_order;
    }

    public int getSort_order() {
        return sort_order;
    }

    public void setSort_order(int sort_order) {
        this.sort_order = sort_order;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    /**
     * The accessor pair is named without the _en suffix, but it reads and writes addon_name_en.
     */
    public String getAddon_name() {
        return addon_name_en;
    }

    public void setAddon_name(String addon_name) {
        this.addon_name_en = addon_name;
    }
}

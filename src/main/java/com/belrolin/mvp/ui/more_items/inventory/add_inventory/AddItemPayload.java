/*
 * Flattens an ItemPayload into a String-to-String map of form fields for an item request. Both
 * public methods build a fresh HashMap, store it in the map field and return it. They read every
 * value from the wrapped payload at call time, and the vendor id from CommonData's login data.
 * Scalar fields are copied one-to-one, and optional time slots and banners default to empty
 * strings. Banner URLs pass through stripImageHost to drop the MEDIA_URL prefix, and days and
 * add-ons become bracketed indexed keys such as days[monday] and addon_name[0][1]. The overload
 * taking an id also writes that id and omits the top-level addon_status key.
 */
package com.belrolin.mvp.ui.more_items.inventory.add_inventory;

import com.belrolin.mvp.BuildConfig;
import com.belrolin.mvp.data.db.CommonData;
import com.belrolin.mvp.data.model.akeed_inventory.CategoryDetail;
import com.belrolin.mvp.data.model.akeed_inventory.Datum;
import com.belrolin.mvp.data.model.inventory.ItemPayload;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds one ItemPayload and exposes it as form fields. Keys with bracketed indexes, such as
 * days[monday] or addon_price[0][2], encode arrays as flat key-value pairs.
 */
public class AddItemPayload {
    /**
     * Rebuilt on every call to either public method, so it holds only the most recently returned
     * map. Callers get this same instance, and a later call replaces the field but leaves
     * previously returned maps unchanged.
     */
    private Map<String, String> map;
    private ItemPayload itemPayload;

    /**
     * Keeps the reference, not a copy. Nothing is read until a getAddItemPayload call, so changes
     * made to the ItemPayload after construction show up in the next map.
     */
    public AddItemPayload(ItemPayload itemPayload) {
        this.itemPayload = itemPayload;
    }

    /**
     * Builds the field map without an id. Every time-slot and banner key is always present,
     * possibly as an empty string, while day keys and add-on keys appear only as the payload calls
     * for them. The discount type and the add-on list must be non-null, because both are
     * dereferenced directly.
     */
    public Map<String, String> getAddItemPayload() {
        map = new HashMap<>();
        map.put("token", itemPayload.getAccess_token());
        // The vendor comes from the session data held in CommonData, not from the ItemPayload, so
        // a login datum must be set before this runs.
        map.put("vendor_id", CommonData.getLoginDatum().getVendor_id());
        map.put("item_name_en", itemPayload.getItem_name_en());
        map.put("item_name_ar", itemPayload.getItem_name_en());
        map.put("description_en", itemPayload.getItem_desc_en());
        map.put("description_ar", itemPayload.getItem_desc_en());
        map.put("price", itemPayload.getPrice());
        // The value "No discount" is sent as an empty discount type, and any other value passes
        // through unchanged. Calling equals on the getter result means a null discount type throws
        // NullPointerException.
        map.put("discount_type", itemPayload.getDiscount_type().equals("No discount") ? "" : itemPayload.getDiscount_type());
        // String.valueOf renders whatever the getters return as text, so both discount fields are
        // sent whichever discount type is chosen.
        map.put("discount_percentage", String.valueOf(itemPayload.getDiscount_percentage()));
        map.put("discount_amount", String.valueOf(itemPayload.getDiscount_amount()));
        map.put("type", itemPayload.getType());
        map.put("sort_order", itemPayload.getSort_order());
        map.put("primary_tag", itemPayload.getPrimary_tag());
        map.put("full_day", String.valueOf(itemPayload.getFull_day()));
        map.put("full_week", String.valueOf(itemPayload.getFull_week()));
        map.put("bar_code", itemPayload.getBar_code());
        map.put("sku_code", itemPayload.getSku_code());
        map.put("aisle_index", itemPayload.getAisle_index());
        map.put("shelf_index", itemPayload.getShelf_index());
        map.put("brand_index", itemPayload.getBrand_index());
        // Status is always sent as "1", and good_before further down is likewise fixed at "1";
        // neither is read from the payload.
        map.put("status", "1");
        map.put("is_addon", String.valueOf(itemPayload.getIs_add_on()));
        // The payload's single secondary-tags string is sent under the one index 0.
        map.put("secondary_tags[0]", itemPayload.getSecondary_tags());
        // Each of the four from/to time-slot pairs is handled the same way: null or empty becomes
        // "", so all eight time keys are always present.
        if (itemPayload.getAvailable_from_time1() != null && !itemPayload.getAvailable_from_time1().isEmpty()) {
            map.put("available_from_time1", itemPayload.getAvailable_from_time1());
        }else {
            map.put("available_from_time1", "");

        }

        if (itemPayload.getAvailable_to_time1() != null && !itemPayload.getAvailable_to_time1().isEmpty()) {
            map.put("available_to_time1", itemPayload.getAvailable_to_time1());
        }else {
            map.put("available_to_time1", "");
        }

        if (itemPayload.getAvailable_from_time2() != null && !itemPayload.getAvailable_from_time2().isEmpty()) {
            map.put("available_from_time2", itemPayload.getAvailable_from_time2());
        }else {
            map.put("available_from_time2", "");
        }

        if (itemPayload.getAvailable_to_time2() != null && !itemPayload.getAvailable_to_time2().isEmpty()) {
            map.put("available_to_time2", itemPayload.getAvailable_to_time2());
        }else {
            map.put("available_to_time2", "");
        }

        if (itemPayload.getAvailable_from_time3() != null && !itemPayload.getAvailable_from_time3().isEmpty()) {
            map.put("available_from_time3", itemPayload.getAvailable_from_time3());
        }else {
            map.put("available_from_time3", "");
        }

        if (itemPayload.getAvailable_to_time3() != null && !itemPayload.getAvailable_to_time3().isEmpty()) {
            map.put("available_to_time3", itemPayload.getAvailable_to_time3());
        }else {
            map.put("available_to_time3", "");
        }

        if (itemPayload.getAvailable_from_time4() != null && !itemPayload.getAvailable_from_time4().isEmpty()) {
            map.put("available_from_time4", itemPayload.getAvailable_from_time4());
        }else {
            map.put("available_from_time4", "");
        }

        if (itemPayload.getAvailable_to_time4() != null && !itemPayload.getAvailable_to_time4().isEmpty()) {
            map.put("available_to_time4", itemPayload.getAvailable_to_time4());
        }else {
            map.put("available_to_time4", "");
        }

        // Only null is checked here. An empty image still gives "" because stripImageHost
        // returns "" for empty input.
        if (itemPayload.getImage1() != null) {
            map.put("banner_1", stripImageHost(itemPayload.getImage1()));
        }else {
            map.put("banner_1", "");
        }

        if (itemPayload.getImage2() != null ) {
            map.put("banner_2", stripImageHost(itemPayload.getImage2()));
        }else {
            map.put("banner_2", "");
        }

        if (itemPayload.getImage3() != null ) {
            map.put("banner_3", stripImageHost(itemPayload.getImage3()));
        }else {
            map.put("banner_3", "");
        }

        if (itemPayload.getImage4() != null) {
            map.put("banner_4", stripImageHost(itemPayload.getImage4()));
        }else {
            map.put("banner_4", "");
        }
        // A full_week value of 1 overrides the individual day flags and sends all seven days.
        // Otherwise only days whose flag is exactly 1 get a key, valued with the capitalised day
        // name. A day that is not flagged is left out of the map entirely rather than sent as
        // empty.
        if (itemPayload.getFull_week() == 1) {
            map.put("days[monday]", "Monday");
            map.put("days[tuesday]", "Tuesday");
            map.put("days[wednesday]", "Wednesday");
            map.put("days[thursday]", "Thursday");
            map.put("days[friday]", "Friday");
            map.put("days[saturday]", "Saturday");
            map.put("days[sunday]", "Sunday");

        } else {
            if (itemPayload.getMonday() == 1) {
                map.put("days[monday]", itemPayload.getMonday() == 1 ? "Monday" : "");
            }
            if (itemPayload.getTuesday() == 1) {
                map.put("days[tuesday]", itemPayload.getTuesday() == 1 ? "Tuesday" : "");
            }
            if (itemPayload.getWednesday() == 1) {
                map.put("days[wednesday]", itemPayload.getWednesday() == 1 ? "Wednesday" : "");
            }
            if (itemPayload.getThursday() == 1) {
                map.put("days[thursday]", itemPayload.getThursday() == 1 ? "Thursday" : "");
            }
            if (itemPayload.getFriday() == 1) {
                map.put("days[friday]", itemPayload.getFriday() == 1 ? "Friday" : "");
            }
            if (itemPayload.getSaturday() == 1) {
                map.put("days[saturday]", itemPayload.getSaturday() == 1 ? "Saturday" : "");
            }
            if (itemPayload.getSunday() == 1) {
                map.put("days[sunday]", itemPayload.getSunday() == 1 ? "Sunday" : "");
            }

        }

        // Each add-on category i contributes addon_category[i] and addon_category_sort_order[i],
        // and each of its details j contributes five keys indexed [i][j]. Example: category A with
        // two details and category B with one detail yield addon_category[0], addon_category[1],
        // addon_name[0][0], addon_name[0][1] and addon_name[1][0], plus the matching keys. The
        // resulting addon_category_count is "2".
        for (int i = 0; i < itemPayload.getAddOnPayloads().size(); i++) {
            map.put("addon_category[" + i + "]", itemPayload.getAddOnPayloads().get(i).getCategoryId());
            map.put("addon_category_sort_order[" + i + "]", itemPayload.getAddOnPayloads().get(i).getAddonCategorySortOrder());

            // The inner index restarts at 0 for each category, so detail keys are unique only as
            // the pair [i][j].
            for (int j = 0; j < itemPayload.getAddOnPayloads().get(i).getCategoryDetail().size(); j++) {
                map.put("addon_name[" + i + "][" + j + "]", itemPayload.getAddOnPayloads().get(i).getCategoryDetail().get(j).getAddonNameEn());
                map.put("arabic_addon_name[" + i + "][" + j + "]", itemPayload.getAddOnPayloads().get(i).getCategoryDetail().get(j).getAddonNameEn());
                // Sort order goes through String.valueOf, while price and status are put as
                // returned, so those two getters must already yield strings.
                map.put("addon_sort_order[" + i + "][" + j + "]", String.valueOf(itemPayload.getAddOnPayloads().get(i).getCategoryDetail().get(j).getSortOrder()));
                map.put("addon_price[" + i + "][" + j + "]", itemPayload.getAddOnPayloads().get(i).getCategoryDetail().get(j).getPrice());
                map.put("addon_status[" + i + "][" + j + "]", itemPayload.getAddOnPayloads().get(i).getCategoryDetail().get(j).getStatus());
            }
        }

        // The count is the number of categories, not details. An empty add-on list gives "0" and
        // no indexed add-on keys.
        map.put("addon_category_count", String.valueOf(itemPayload.getAddOnPayloads().size()));
        map.put("good_before", String.valueOf(1));
        // This top-level addon_status mirrors is_addon and, unlike the per-detail
        // addon_status[i][j] keys, carries no index.
        map.put("addon_status", String.valueOf(itemPayload.getIs_add_on()));

        return map;
    }

    /**
     * Builds the same map as the no-argument method, plus the given id under "id". It differs in
     * two ways: empty banners are filtered out before stripImageHost is reached, and no top-level
     * addon_status key is written.
     */
    public Map<String, String> getAddItemPayload(String id) {
        map = new HashMap<>();
        map.put("token", itemPayload.getAccess_token());
        map.put("vendor_id", CommonData.getLoginDatum().getVendor_id());
        map.put("item_name_en", itemPayload.getItem_name_en());
        map.put("item_name_ar", itemPayload.getItem_name_en());
        map.put("description_en", itemPayload.getItem_desc_en());
        map.put("description_ar", itemPayload.getItem_desc_en());
        map.put("price", itemPayload.getPrice());
        map.put("discount_type", itemPayload.getDiscount_type().equals("No discount") ? "" : itemPayload.getDiscount_type());
        map.put("discount_percentage", String.valueOf(itemPayload.getDiscount_percentage()));
        map.put("discount_amount", String.valueOf(itemPayload.getDiscount_amount()));
        map.put("type", itemPayload.getType());
        map.put("sort_order", itemPayload.getSort_order());
        map.put("primary_tag", itemPayload.getPrimary_tag());
        map.put("full_day", String.valueOf(itemPayload.getFull_day()));
        map.put("full_week", String.valueOf(itemPayload.getFull_week()));
        map.put("bar_code", itemPayload.getBar_code());
        map.put("sku_code", itemPayload.getSku_code());
        map.put("aisle_index", itemPayload.getAisle_index());
        map.put("shelf_index", itemPayload.getShelf_index());
        map.put("brand_index", itemPayload.getBrand_index());
        map.put("status", "1");
        map.put("is_addon", String.valueOf(itemPayload.getIs_add_on()));
        map.put("secondary_tags[0]", itemPayload.getSecondary_tags());
        // The id is stored as given, so a null id becomes a null value, which HashMap permits.
        map.put("id", id);
        if (itemPayload.getAvailable_from_time1() != null && !itemPayload.getAvailable_from_time1().isEmpty()) {
            map.put("available_from_time1", itemPayload.getAvailable_from_time1());
        }else {
            map.put("available_from_time1", "");

        }

        if (itemPayload.getAvailable_to_time1() != null && !itemPayload.getAvailable_to_time1().isEmpty()) {
            map.put("available_to_time1", itemPayload.getAvailable_to_time1());
        }else {
            map.put("available_to_time1", "");
        }

        if (itemPayload.getAvailable_from_time2() != null && !itemPayload.getAvailable_from_time2().isEmpty()) {
            map.put("available_from_time2", itemPayload.getAvailable_from_time2());
        }else {
            map.put("available_from_time2", "");
        }

        if (itemPayload.getAvailable_to_time2() != null && !itemPayload.getAvailable_to_time2().isEmpty()) {
            map.put("available_to_time2", itemPayload.getAvailable_to_time2());
        }else {
            map.put("available_to_time2", "");
        }

        if (itemPayload.getAvailable_from_time3() != null && !itemPayload.getAvailable_from_time3().isEmpty()) {
            map.put("available_from_time3", itemPayload.getAvailable_from_time3());
        }else {
            map.put("available_from_time3", "");
        }

        if (itemPayload.getAvailable_to_time3() != null && !itemPayload.getAvailable_to_time3().isEmpty()) {
            map.put("available_to_time3", itemPayload.getAvailable_to_time3());
        }else {
            map.put("available_to_time3", "");
        }

        if (itemPayload.getAvailable_from_time4() != null && !itemPayload.getAvailable_from_time4().isEmpty()) {
            map.put("available_from_time4", itemPayload.getAvailable_from_time4());
        }else {
            map.put("available_from_time4", "");
        }

        if (itemPayload.getAvailable_to_time4() != null && !itemPayload.getAvailable_to_time4().isEmpty()) {
            map.put("available_to_time4", itemPayload.getAvailable_to_time4());
        }else {
            map.put("available_to_time4", "");
        }

        // Null and empty images are both sent as "" before stripImageHost is called.
        if (itemPayload.getImage1() != null && !itemPayload.getImage1().isEmpty()) {
            map.put("banner_1", stripImageHost(itemPayload.getImage1()));
        }else {
            map.put("banner_1", "");
        }

        if (itemPayload.getImage2() != null && !itemPayload.getImage2().isEmpty()) {
            map.put("banner_2", stripImageHost(itemPayload.getImage2()));
        }else {
            map.put("banner_2", "");
        }

        if (itemPayload.getImage3() != null && !itemPayload.getImage3().isEmpty()) {
            map.put("banner_3", stripImageHost(itemPayload.getImage3()));
        }else {
            map.put("banner_3", "");
        }

        if (itemPayload.getImage4() != null && !itemPayload.getImage4().isEmpty()) {
            map.put("banner_4", stripImageHost(itemPayload.getImage4()));
        }else {
            map.put("banner_4", "");
        }
        if (itemPayload.getFull_week() == 1) {
            map.put("days[monday]", "Monday");
            map.put("days[tuesday]", "Tuesday");
            map.put("days[wednesday]", "Wednesday");
            map.put("days[thursday]", "Thursday");
            map.put("days[friday]", "Friday");
            map.put("days[saturday]", "Saturday");
            map.put("days[sunday]", "Sunday");

        } else {
            if (itemPayload.getMonday() == 1) {
                map.put("days[monday]", itemPayload.getMonday() == 1 ? "Monday" : "");
            }
            if (itemPayload.getTuesday() == 1) {
                map.put("days[tuesday]", itemPayload.getTuesday() == 1 ? "Tuesday" : "");
            }
            if (itemPayload.getWednesday() == 1) {
                map.put("days[wednesday]", itemPayload.getWednesday() == 1 ? "Wednesday" : "");
            }
            if (itemPayload.getThursday() == 1) {
                map.put("days[thursday]", itemPayload.getThursday() == 1 ? "Thursday" : "");
            }
            if (itemPayload.getFriday() == 1) {
                map.put("days[friday]", itemPayload.getFriday() == 1 ? "Friday" : "");
            }
            if (itemPayload.getSaturday() == 1) {
                map.put("days[saturday]", itemPayload.getSaturday() == 1 ? "Saturday" : "");
            }
            if (itemPayload.getSunday() == 1) {
                map.put("days[sunday]", itemPayload.getSunday() == 1 ? "Sunday" : "");
            }

        }

        // Uses the same add-on encoding as the no-argument method, with category and detail
        // indexes starting at 0.
        for (int i = 0; i < itemPayload.getAddOnPayloads().size(); i++) {
            map.put("addon_category[" + i + "]", itemPayload.getAddOnPayloads().get(i).getCategoryId());
            map.put("addon_category_sort_order[" + i + "]", itemPayload.getAddOnPayloads().get(i).getAddonCategorySortOrder());

            for (int j = 0; j < itemPayload.getAddOnPayloads().get(i).getCategoryDetail().size(); j++) {
                map.put("addon_name[" + i + "][" + j + "]", itemPayload.getAddOnPayloads().get(i).getCategoryDetail().get(j).getAddonNameEn());
                map.put("arabic_addon_name[" + i + "][" + j + "]", itemPayload.getAddOnPayloads().get(i).getCategoryDetail().get(j).getAddonNameEn());
                map.put("addon_sort_order[" + i + "][" + j + "]", String.valueOf(itemPayload.getAddOnPayloads().get(i).getCategoryDetail().get(j).getSortOrder()));
                map.put("addon_price[" + i + "][" + j + "]", itemPayload.getAddOnPayloads().get(i).getCategoryDetail().get(j).getPrice());
                map.put("addon_status[" + i + "][" + j + "]", itemPayload.getAddOnPayloads().get(i).getCategoryDetail().get(j).getStatus());
            }
        }

        // Equals the number of categories written by the loop above.
        map.put("addon_category_count", String.valueOf(itemPayload.getAddOnPayloads().size()));
        map.put("good_before", String.valueOf(1));

        return map;
    }

    // Strips the media store host (BuildConfig.MEDIA_URL) from the image URL, leaving only the path.
    private String stripImageHost(String image) {
        // A non-empty image must contain MEDIA_URL. split treats MEDIA_URL as a regular
        // expression, and element 1 is the text after its first match, up to any second match.
        if (image != null && !image.isEmpty()) {
            // Example: for an image equal to MEDIA_URL + "items/a.png", split yields ["",
            // "items/a.png"] and "items/a.png" is returned. With no match, split returns a single
            // element and index 1 throws ArrayIndexOutOfBoundsException.
            return image.split(BuildConfig.MEDIA_URL)[1];
        }
        return "";
    }


}

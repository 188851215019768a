// Stand-in for the app's real backend: inventory (items, tags, add-on categories, item add/edit/delete/status) endpoints of the stub server (see BackendServer).
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * Main base: GET /merchant/items (list and search), PUT /merchant/item_status, DELETE
 * /merchant/item_delete. Akeed base: tags/dropdown-list, add-on-category/dropdown-list,
 * menu-item/store, menu-item/update, menu-item/details, menu-item/menu-add-on-category-list.
 * Items live in the seed's "items" list; missing optional fields read as their defaults (no
 * discount, every day, all day, no codes, no images).
 */
final class InventoryRoutes {

    private static final String[] DAYS = {"monday", "tuesday", "wednesday", "thursday", "friday", "saturday", "sunday"};
    private static final String[] TEXT_FIELDS = {"bar_code", "sku_code", "aisle_index", "shelf_index", "brand_index",
            "available_from_time1", "available_to_time1", "available_from_time2", "available_to_time2",
            "available_from_time3", "available_to_time3", "available_from_time4", "available_to_time4",
            "image1", "image2", "image3", "image4"};

    private InventoryRoutes() {
    }

    static void register(BackendServer s) {
        Store st = s.store();

        s.route("GET", "/merchant/items", r -> {
            JsonObject v = s.vendor(r);
            String vendorId = Store.str(v, "VendorId");
            List<JsonObject> all = items(st, vendorId);
            List<JsonObject> picked = new ArrayList<>();
            int inStock = 0, outStock = 0;
            String key = r.param("search_key");
            if (key != null) {
                // A search covers both stock states; its "in stock" figure is the number of matches,
                // which the app shows as the total of search results.
                String k = key.trim().toLowerCase(Locale.ROOT);
                for (JsonObject it : all) {
                    if (Store.str(it, "item_name_en").toLowerCase(Locale.ROOT).contains(k)
                            || Store.str(it, "description_en").toLowerCase(Locale.ROOT).contains(k)) {
                        picked.add(it);
                        if (!"1".equals(Store.str(it, "status"))) {
                            outStock++;
                        }
                    }
                }
                inStock = picked.size();
            } else {
                String status = r.param("status");
                for (JsonObject it : all) {
                    if ("1".equals(Store.str(it, "status"))) {
                        inStock++;
                    } else {
                        outStock++;
                    }
                    if (status == null || status.equals(Store.str(it, "status"))) {
                        picked.add(it);
                    }
                }
            }
            int offset = intParam(r, "offset", 0), limit = intParam(r, "limit", 100);
            JsonArray data = new JsonArray();
            for (int i = Math.max(0, offset); i < picked.size() && i < offset + limit; i++) {
                data.add(listItem(st, picked.get(i)));
            }
            JsonObject d = new JsonObject();
            d.addProperty("items_in_stock", inStock);
            d.addProperty("items_out_stock", outStock);
            d.add("data", data);
            return BackendServer.ok(d);
        });

        s.route("PUT", "/merchant/item_status", r -> {
            JsonObject it = ownItem(s, r, r.param("item_id"));
            String status = r.param("status", "");
            if (!status.equals("0") && !status.equals("1")) {
                return BackendServer.error(400, "Status must be 0 or 1");
            }
            it.addProperty("status", status);
            return BackendServer.ok(status.equals("1") ? "Item is in stock" : "Item is out of stock", new JsonObject());
        });

        s.route("DELETE", "/merchant/item_delete", r -> {
            JsonObject it = ownItem(s, r, r.param("item_id"));
            st.remove("items", "id", Store.str(it, "id"));
            return BackendServer.ok("Item deleted", new JsonObject());
        });

        s.akeedRoute("tags/dropdown-list", r -> {
            JsonObject v = s.vendor(r);
            JsonArray data = new JsonArray();
            for (JsonObject t : st.filter("tags", "vendor_id", Store.str(v, "VendorId"))) {
                JsonObject o = new JsonObject();
                o.addProperty("tag_id", Store.str(t, "tag_id"));
                o.addProperty("name", Store.str(t, "name"));
                data.add(o);
            }
            return BackendServer.akeed("Tag list", data);
        });

        s.akeedRoute("add-on-category/dropdown-list", r -> {
            JsonObject v = s.vendor(r);
            JsonArray data = new JsonArray();
            for (JsonObject c : st.filter("addon_categories", "vendor_id", Store.str(v, "VendorId"))) {
                JsonObject o = new JsonObject();
                o.addProperty("id", Store.str(c, "id"));
                o.addProperty("name_en", Store.str(c, "name_en"));
                o.addProperty("mandatory", Store.str(c, "mandatory"));
                data.add(o);
            }
            return BackendServer.akeed("Add-on category list", data);
        });

        s.akeedRoute("menu-item/store", r -> {
            JsonObject v = s.vendor(r);
            JsonObject it = new JsonObject();
            it.addProperty("id", st.nextId("items", "id"));
            it.addProperty("vendor_id", Store.str(v, "VendorId"));
            String problem = fill(st, v, r, it);
            if (problem != null) {
                return BackendServer.akeedError(400, problem);
            }
            st.list("items").add(it);
            JsonObject d = new JsonObject();
            d.addProperty("id", Store.str(it, "id"));
            return BackendServer.akeed("Item added successfully", d);
        });

        s.akeedRoute("menu-item/update", r -> {
            JsonObject v = s.vendor(r);
            JsonObject it = akeedOwnItem(st, v, r.param("id"));
            // Checked on a copy so a rejected update leaves the item as it was.
            JsonObject copy = it.deepCopy();
            String problem = fill(st, v, r, copy);
            if (problem != null) {
                return BackendServer.akeedError(400, problem);
            }
            for (String k : copy.keySet()) {
                it.add(k, copy.get(k));
            }
            return BackendServer.akeed("Item updated successfully", new JsonObject());
        });

        s.akeedRoute("menu-item/details", r -> {
            JsonObject v = s.vendor(r);
            JsonObject it = akeedOwnItem(st, v, r.param("id"));
            JsonObject d = new JsonObject();
            for (String k : new String[]{"item_name_en", "description_en", "price", "primary_tag", "secondary_tags",
                    "type", "sort_order", "is_addon"}) {
                d.addProperty(k, Store.str(it, k));
            }
            d.addProperty("discount_type", Store.str(it, "discount_type"));
            d.addProperty("discount_amount", Store.str(it, "discount_amount").isEmpty() ? "0" : Store.str(it, "discount_amount"));
            d.addProperty("discount_percentage", Store.str(it, "discount_percentage").isEmpty() ? "0" : Store.str(it, "discount_percentage"));
            d.addProperty("full_week", flag(it, "full_week"));
            d.addProperty("full_day", flag(it, "full_day"));
            for (String day : DAYS) {
                d.addProperty(day, flag(it, day));
            }
            for (String k : TEXT_FIELDS) {
                d.addProperty(k, Store.str(it, k));
            }
            return BackendServer.akeed("Item details", d);
        });

        s.akeedRoute("menu-item/menu-add-on-category-list", r -> {
            JsonObject v = s.vendor(r);
            JsonObject it = akeedOwnItem(st, v, r.param("id"));
            JsonArray data = new JsonArray();
            if (it.has("addons")) {
                for (JsonElement g : it.getAsJsonArray("addons")) {
                    JsonObject group = g.getAsJsonObject();
                    JsonObject o = new JsonObject();
                    o.addProperty("categoryId", Store.str(group, "category_id"));
                    o.addProperty("addon_category_sort_order", Store.str(group, "sort_order"));
                    JsonArray details = new JsonArray();
                    for (JsonElement a : group.getAsJsonArray("addons")) {
                        JsonObject ad = a.getAsJsonObject();
                        JsonObject x = new JsonObject();
                        x.addProperty("addon_name_en", Store.str(ad, "addon_name_en"));
                        x.addProperty("price", Store.str(ad, "price"));
                        x.addProperty("sort_order", (int) Store.num(ad, "sort_order", 0));
                        x.addProperty("status", Store.str(ad, "status"));
                        details.add(x);
                    }
                    o.add("category_detail", details);
                    data.add(o);
                }
            }
            return BackendServer.akeed("Add-on list", data);
        });
    }

    /** The vendor's items, in menu order: by tag (as the tag list orders them), sort order, id. */
    private static List<JsonObject> items(Store st, String vendorId) {
        List<String> tagOrder = new ArrayList<>();
        for (JsonObject t : st.filter("tags", "vendor_id", vendorId)) {
            tagOrder.add(Store.str(t, "tag_id"));
        }
        List<JsonObject> all = st.filter("items", "vendor_id", vendorId);
        all.sort(Comparator.<JsonObject>comparingInt(it -> {
                    int i = tagOrder.indexOf(Store.str(it, "primary_tag"));
                    return i < 0 ? Integer.MAX_VALUE : i;
                })
                .thenComparingDouble(it -> Store.num(it, "sort_order", 0))
                .thenComparingDouble(it -> Store.num(it, "id", 0)));
        return all;
    }

    private static JsonObject listItem(Store st, JsonObject it) {
        JsonObject o = new JsonObject();
        for (String k : new String[]{"id", "item_name_en", "description_en", "price", "primary_tag", "status", "type"}) {
            o.addProperty(k, Store.str(it, k));
        }
        JsonObject tag = tag(st, Store.str(it, "vendor_id"), Store.str(it, "primary_tag"));
        o.addProperty("primary_tag_name", Store.str(tag, "name"));
        return o;
    }

    private static JsonObject tag(Store st, String vendorId, String tagId) {
        for (JsonObject t : st.filter("tags", "vendor_id", vendorId)) {
            if (Store.str(t, "tag_id").equals(tagId)) {
                return t;
            }
        }
        return null;
    }

    /** A day/full flag: "1" unless stored as "0" (seed items leave them out: every day, all day). */
    private static String flag(JsonObject it, String key) {
        return "0".equals(Store.str(it, key)) ? "0" : "1";
    }

    private static int intParam(BackendServer.Request r, String key, int def) {
        try {
            return Integer.parseInt(r.param(key, "").trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** Main base: the vendor's item with that id, else Halt 404. */
    private static JsonObject ownItem(BackendServer s, BackendServer.Request r, String id) {
        JsonObject v = s.vendor(r);
        JsonObject it = id == null ? null : s.store().find("items", "id", id);
        if (it == null || !Store.str(it, "vendor_id").equals(Store.str(v, "VendorId"))) {
            throw new BackendServer.Halt(BackendServer.error(404, "Item not found"));
        }
        return it;
    }

    /** Akeed base: the vendor's item with that id, else Halt with httpCode 404. */
    private static JsonObject akeedOwnItem(Store st, JsonObject v, String id) {
        JsonObject it = id == null ? null : st.find("items", "id", id);
        if (it == null || !Store.str(it, "vendor_id").equals(Store.str(v, "VendorId"))) {
            throw new BackendServer.Halt(BackendServer.akeedError(404, "Item not found"));
        }
        return it;
    }

    /**
     * Checks the store/update form and writes it into the item. Returns the first
     * problem as a message, or null when the item was filled.
     */
    private static String fill(Store st, JsonObject v, BackendServer.Request r, JsonObject it) {
        String vendorId = Store.str(v, "VendorId");
        if (!vendorId.equals(r.param("vendor_id", ""))) {
            return "This item does not belong to your account";
        }
        String name = r.param("item_name_en", "").trim();
        if (name.isEmpty()) {
            return "Please enter the item name";
        }
        double price;
        try {
            price = Double.parseDouble(r.param("price", "").trim());
        } catch (NumberFormatException e) {
            return "Please enter a valid price";
        }
        if (price <= 0) {
            return "Please enter a valid price";
        }
        String primary = r.param("primary_tag", "");
        if (tag(st, vendorId, primary) == null) {
            return "Please select a valid primary tag";
        }
        String secondary = r.param("secondary_tags[0]", "");
        if (!secondary.isEmpty() && tag(st, vendorId, secondary) == null) {
            return "Please select a valid secondary tag";
        }
        String type = r.param("type", "").trim();
        if (type.isEmpty()) {
            return "Please select the item type";
        }
        // The app sends " " for no discount; amount and percentage may come in any case, and
        // "FLAT" is an amount.
        String discountType = r.param("discount_type", "").trim().toLowerCase(Locale.ROOT);
        double amount = parse(r.param("discount_amount")), percentage = parse(r.param("discount_percentage"));
        if (discountType.equals("amount") || discountType.equals("flat")) {
            if (amount <= 0 || amount >= price) {
                return "The discount must be more than 0 and less than the price";
            }
            percentage = 0;
        } else if (discountType.equals("percentage")) {
            if (percentage <= 0 || percentage >= 100) {
                return "The discount percentage must be more than 0 and less than 100";
            }
            amount = 0;
        } else {
            discountType = "";
            amount = 0;
            percentage = 0;
        }
        boolean fullWeek = "1".equals(r.param("full_week"));
        boolean anyDay = false;
        for (String day : DAYS) {
            anyDay |= fullWeek || r.has("days[" + day + "]");
        }
        if (!anyDay) {
            return "Please select at least one day";
        }
        boolean fullDay = "1".equals(r.param("full_day"));
        if (!fullDay && r.param("available_from_time1", "").isEmpty() && r.param("available_from_time2", "").isEmpty()
                && r.param("available_from_time3", "").isEmpty() && r.param("available_from_time4", "").isEmpty()) {
            return "Please add at least one timing";
        }
        JsonArray groups = new JsonArray();
        int count = intParam(r, "addon_category_count", 0);
        for (int i = 0; i < count; i++) {
            String categoryId = r.param("addon_category[" + i + "]", "");
            JsonObject category = st.find("addon_categories", "id", categoryId);
            if (category == null || !Store.str(category, "vendor_id").equals(vendorId)) {
                return "Please select a valid add-on category";
            }
            JsonObject group = new JsonObject();
            group.addProperty("category_id", categoryId);
            group.addProperty("sort_order", r.param("addon_category_sort_order[" + i + "]", ""));
            JsonArray addons = new JsonArray();
            for (int j = 0; r.has("addon_name[" + i + "][" + j + "]"); j++) {
                JsonObject a = new JsonObject();
                a.addProperty("id", Store.str(it, "id") + i + j);
                a.addProperty("addon_name_en", r.param("addon_name[" + i + "][" + j + "]"));
                a.addProperty("price", r.param("addon_price[" + i + "][" + j + "]", "0"));
                a.addProperty("sort_order", (int) parse(r.param("addon_sort_order[" + i + "][" + j + "]")));
                a.addProperty("status", r.param("addon_status[" + i + "][" + j + "]", "1"));
                addons.add(a);
            }
            group.add("addons", addons);
            groups.add(group);
        }

        it.addProperty("item_name_en", name);
        it.addProperty("description_en", r.param("description_en", "").trim());
        it.addProperty("price", r.param("price").trim());
        it.addProperty("status", "0".equals(r.param("status")) ? "0" : "1");
        it.addProperty("primary_tag", primary);
        it.addProperty("secondary_tags", secondary);
        it.addProperty("type", type);
        it.addProperty("sort_order", r.param("sort_order", ""));
        it.addProperty("is_addon", "1".equals(r.param("is_addon")) ? "1" : "0");
        it.addProperty("discount_type", discountType.equals("flat") ? "FLAT" : discountType);
        it.addProperty("discount_amount", plain(amount));
        it.addProperty("discount_percentage", plain(percentage));
        it.addProperty("full_week", fullWeek ? "1" : "0");
        it.addProperty("full_day", fullDay ? "1" : "0");
        for (String day : DAYS) {
            it.addProperty(day, fullWeek || r.has("days[" + day + "]") ? "1" : "0");
        }
        for (String k : TEXT_FIELDS) {
            if (k.startsWith("image")) {
                it.addProperty(k, r.param("banner_" + k.substring(5), ""));
            } else if (k.startsWith("available_") && fullDay) {
                it.addProperty(k, "");
            } else {
                it.addProperty(k, r.param(k, ""));
            }
        }
        it.add("addons", groups);
        return null;
    }

    private static double parse(String s) {
        try {
            return s == null ? 0 : Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** A number as plain text: 10.0 -> "10", 0.5 -> "0.5". */
    private static String plain(double d) {
        return d == Math.rint(d) ? String.valueOf((long) d) : String.valueOf(d);
    }
}

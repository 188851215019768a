// Stand-in for the app's real backend: order (lists, details, accept, reject, ready, invoice) endpoints of the stub server (see BackendServer).
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * Orders of the Store. At register() (and for an order added later, when it is first read) every
 * order item gets a snapshot of its menu item (name, unit price, type, category) and of its chosen
 * add-ons, so the order keeps its prices when the menu changes. Money figures are computed from that snapshot:
 * line total = (unit price + add-on prices) x quantity; sub_total = sum of line totals;
 * grand total = sub_total - discount + delivery_charge + tax + service_tax (the tourism tax) +
 * municipality_tax.
 * Status ids: 1 new, 2 accepted, 4 ready for pickup, 5 out for delivery, 6 delivered,
 * 7 rejected/cancelled by the vendor, 9 cancelled by the customer.
 */
final class OrderRoutes {

    private OrderRoutes() {
    }

    static void register(BackendServer s) {
        Store store = s.store();
        for (JsonElement e : store.list("orders")) {
            snapshot(store, e.getAsJsonObject());
        }

        // ---- main base ----------------------------------------------------------------------

        s.route("GET", "/merchant/orders", r -> {
            JsonObject v = s.vendor(r);
            Set<Integer> statuses = parseStatuses(r.param("status_id", ""));
            // The ready-for-pickup tab asks for [4] and labels its rows "awaiting pickup" (4) or
            // "out for delivery" (5): orders handed to the driver stay on it until delivered.
            if (statuses.contains(4)) {
                statuses.add(5);
            }
            long from = r.has("start_date") ? parseDay(r.param("start_date")) : Long.MIN_VALUE;
            long to = r.has("end_date") ? parseDay(r.param("end_date")) + 24L * 60 * 60 * 1000 : Long.MAX_VALUE;
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject o : store.filter("orders", "vendor_id", Store.str(v, "VendorId"))) {
                snapshot(store, o);
                long created = o.get("created_at").getAsLong();
                if ((statuses.isEmpty() || statuses.contains(status(o))) && created >= from && created < to) {
                    found.add(o);
                }
            }
            found.sort((a, b) -> Long.compare(b.get("created_at").getAsLong(), a.get("created_at").getAsLong()));
            int offset = intParam(r, "offset", 0);
            int limit = intParam(r, "limit", 20);
            JsonArray page = new JsonArray();
            for (int i = Math.max(offset, 0); i < found.size() && page.size() < limit; i++) {
                page.add(listRow(found.get(i)));
            }
            JsonObject data = new JsonObject();
            data.add("data", page);
            data.addProperty("order_count", found.size());
            return BackendServer.ok(data);
        });

        s.route("POST", "/merchant/generate_order_invoice", r -> {
            JsonObject v = s.vendor(r);
            JsonObject o = ownOrder(store, v, r.param("order_id"));
            if (o == null) {
                return BackendServer.error(404, "Order not found");
            }
            JsonObject data = new JsonObject();
            data.addProperty("data", invoice(store, v, o));
            return BackendServer.ok(data);
        });

        s.route("PUT", "/merchant/change_job_status", r -> {
            JsonObject v = s.vendor(r);
            JsonObject o = ownOrder(store, v, r.param("order_id"));
            if (o == null) {
                return BackendServer.error(404, "Order not found");
            }
            int to;
            try {
                to = Integer.parseInt(r.param("status_id", "").trim());
            } catch (NumberFormatException e) {
                return BackendServer.error(400, "Invalid status");
            }
            if (!setStatus(o, to)) {
                return BackendServer.error(400, "Invalid status");
            }
            return BackendServer.ok("Status updated", new JsonObject());
        });

        // ---- akeed base ---------------------------------------------------------------------

        s.akeedRoute("order-detail", r -> {
            JsonObject v = s.vendor(r);
            if (!Store.str(v, "VendorId").equals(r.param("vendor_id", ""))) {
                return BackendServer.akeedError(403, "This order belongs to another vendor");
            }
            JsonObject o = ownOrder(store, v, r.param("order_id"));
            if (o == null) {
                return BackendServer.akeedError(404, "Order not found");
            }
            return BackendServer.akeed("Order details", details(store, v, o));
        });

        s.akeedRoute("order-item", r -> {
            JsonObject v = s.vendor(r);
            JsonObject o = ownOrder(store, v, r.param("order_id"));
            if (o == null) {
                return BackendServer.akeedError(404, "Order not found");
            }
            return BackendServer.akeed("Order items", itemRows(o));
        });

        s.akeedRoute("accept-order", r -> change(s, r, new int[]{1}, 2,
                "Only a new order can be accepted", "Order accepted"));
        s.akeedRoute("reject-order", r -> change(s, r, new int[]{1}, 7,
                "Only a new order can be rejected", "Order rejected"));
        s.akeedRoute("ready-for-dispatch", r -> change(s, r, new int[]{2, 3, 8}, 4,
                "Only an accepted order can be marked ready for pickup", "Order is ready for pickup"));
    }

    /** An akeed status change from one of `allowed` to `to`, for the token's own order. */
    private static BackendServer.Response change(BackendServer s, BackendServer.Request r, int[] allowed, int to,
                                                 String refusal, String message) {
        JsonObject v = s.vendor(r);
        if (!Store.str(v, "VendorId").equals(r.param("vendor_id", ""))) {
            return BackendServer.akeedError(403, "This order belongs to another vendor");
        }
        JsonObject o = ownOrder(s.store(), v, r.param("order_id"));
        if (o == null) {
            return BackendServer.akeedError(404, "Order not found");
        }
        boolean ok = false;
        for (int a : allowed) {
            ok |= status(o) == a;
        }
        if (!ok) {
            return BackendServer.akeedError(409, refusal);
        }
        setStatus(o, to);
        return BackendServer.akeed(message, new JsonObject());
    }

    /** Sets the status and stamps the time field it starts; false for an unknown status. */
    private static boolean setStatus(JsonObject o, int to) {
        String stamp;
        switch (to) {
            case 1: stamp = null; break;
            case 2: case 3: case 8: stamp = "accepted_at"; break;
            case 4: stamp = "ready_at"; break;
            case 5: stamp = "picked_at"; break;
            case 6: stamp = "delivered_at"; break;
            case 7: case 9: stamp = "cancelled_at"; break;
            default: return false;
        }
        o.addProperty("status_id", to);
        if (stamp != null) {
            o.addProperty(stamp, System.currentTimeMillis());
        }
        return true;
    }

    // ---- snapshot and figures ----------------------------------------------------------------

    /** Copies name, unit price, type, category and the chosen add-ons of each item into the order. */
    static void snapshot(Store store, JsonObject order) {
        if (!order.has("items")) {
            return;
        }
        for (JsonElement e : order.getAsJsonArray("items")) {
            JsonObject line = e.getAsJsonObject();
            if (line.has("name")) {
                continue;
            }
            JsonObject item = store.find("items", "id", Store.str(line, "item_id"));
            if (item == null) {
                continue;
            }
            line.addProperty("name", Store.str(item, "item_name_en"));
            line.addProperty("price", Store.str(item, "price"));
            line.addProperty("type", Store.str(item, "type"));
            JsonObject tag = store.find("tags", "tag_id", Store.str(item, "primary_tag"));
            line.addProperty("category", tag == null ? "" : Store.str(tag, "name"));
            JsonArray chosen = new JsonArray();
            Set<String> ids = new HashSet<>();
            if (line.has("addon_ids")) {
                for (JsonElement id : line.getAsJsonArray("addon_ids")) {
                    ids.add(id.getAsString());
                }
            }
            if (item.has("addons")) {
                for (JsonElement g : item.getAsJsonArray("addons")) {
                    JsonObject group = g.getAsJsonObject();
                    JsonObject category = store.find("addon_categories", "id", Store.str(group, "category_id"));
                    for (JsonElement a : group.getAsJsonArray("addons")) {
                        JsonObject addon = a.getAsJsonObject();
                        if (ids.contains(Store.str(addon, "id"))) {
                            JsonObject c = new JsonObject();
                            c.addProperty("id", Store.str(addon, "id"));
                            c.addProperty("category_id", Store.str(group, "category_id"));
                            c.addProperty("category_name", category == null ? "" : Store.str(category, "name_en"));
                            c.addProperty("name", Store.str(addon, "addon_name_en"));
                            c.addProperty("price", Store.str(addon, "price"));
                            chosen.add(c);
                        }
                    }
                }
            }
            line.add("addons", chosen);
        }
    }

    /** (unit price + add-on prices) x quantity of one order line. */
    static double lineTotal(JsonObject line) {
        double unit = Store.num(line, "price", 0);
        if (line.has("addons")) {
            for (JsonElement a : line.getAsJsonArray("addons")) {
                unit += Store.num(a.getAsJsonObject(), "price", 0);
            }
        }
        return unit * Store.num(line, "quantity", 1);
    }

    static double subTotal(JsonObject o) {
        double sum = 0;
        if (o.has("items")) {
            for (JsonElement e : o.getAsJsonArray("items")) {
                sum += lineTotal(e.getAsJsonObject());
            }
        }
        return sum;
    }

    static double grandTotal(JsonObject o) {
        return subTotal(o) - Store.num(o, "discount", 0) + Store.num(o, "delivery_charge", 0) + Store.num(o, "tax", 0)
                + Store.num(o, "service_tax", 0) + Store.num(o, "municipality_tax", 0);
    }

    private static int quantityCount(JsonObject o) {
        int n = 0;
        if (o.has("items")) {
            for (JsonElement e : o.getAsJsonArray("items")) {
                n += (int) Store.num(e.getAsJsonObject(), "quantity", 1);
            }
        }
        return n;
    }

    private static String money(double d) {
        return String.format(Locale.US, "%.3f", d);
    }

    // ---- shapes --------------------------------------------------------------------------------

    /** order_list_data.Datum. */
    private static JsonObject listRow(JsonObject o) {
        JsonObject d = new JsonObject();
        d.addProperty("order_id", Integer.parseInt(Store.str(o, "order_id")));
        d.addProperty("akeed_order_id", Integer.parseInt(Store.str(o, "akeed_order_id")));
        d.addProperty("order_status_id", status(o));
        d.addProperty("price", money(grandTotal(o)));
        d.addProperty("creation_date", time(o, "created_at", "yyyy-MM-dd'T'HH:mm:ss"));
        d.addProperty("delivered_time", time(o, "delivered_at", "yyyy-MM-dd HH:mm:ss"));
        d.addProperty("delivery_time_type", deliveryTimeType(o));
        return d;
    }

    /** order_details.Data (keys fixed by that class). */
    private static JsonObject details(Store store, JsonObject v, JsonObject o) {
        JsonObject c = store.find("customers", "id", Store.str(o, "customer_id"));
        JsonObject d = new JsonObject();
        d.addProperty("akeedOrderId", Integer.parseInt(Store.str(o, "akeed_order_id")));
        d.addProperty("OrderId", Integer.parseInt(Store.str(o, "order_id")));
        d.addProperty("SUBTOTAL", money(subTotal(o)));
        d.addProperty("DISCOUNTAMOUNT", money(Store.num(o, "discount", 0)));
        d.addProperty("DELIVERYCHARGE", money(Store.num(o, "delivery_charge", 0)));
        d.addProperty("TAX", money(Store.num(o, "tax", 0)));
        d.addProperty("SERVICETAX", money(Store.num(o, "service_tax", 0)));
        d.addProperty("MUNICIPALITYTAX", money(Store.num(o, "municipality_tax", 0)));
        d.addProperty("GRANDTOTAL", money(grandTotal(o)));
        d.addProperty("INSTRUCTIONS", Store.str(o, "instructions"));
        d.addProperty("delivery_time_type", deliveryTimeType(o));
        // The past-order timings read this as "dd-MM-yyyy HH:mm"; there is one only once delivered.
        d.addProperty("formated_delivery_time", time(o, "delivered_at", "dd-MM-yyyy HH:mm"));
        d.addProperty("CREATEDON", time(o, "created_at", "yyyy-MM-dd HH:mm:ss"));
        d.addProperty("formated_created_at", time(o, "created_at", "dd-MM-yyyy hh:mm a"));
        d.addProperty("order_created_time", time(o, "created_at", "dd-MM-yyyy HH:mm"));
        if (o.has("accepted_at")) {
            d.addProperty("order_accepted_time", time(o, "accepted_at", "dd-MM-yyyy HH:mm"));
        }
        if (o.has("ready_at")) {
            d.addProperty("ready_for_pickup_time", time(o, "ready_at", "dd-MM-yyyy HH:mm"));
        }
        d.addProperty("STATUSID", status(o));
        d.addProperty("status_id", status(o));
        d.addProperty("STATUSNAME", statusName(status(o)));
        d.addProperty("quantity_count", String.valueOf(quantityCount(o)));
        String payment = Store.str(o, "payment_mode").isEmpty() ? "Cash" : Store.str(o, "payment_mode");
        d.addProperty("PAYMENTMODE", payment);
        d.addProperty("payment_mode_label", payment);
        d.addProperty("PROMOCODE", Store.str(o, "promo_code"));
        d.addProperty("promo_code_discount", money(Store.num(o, "discount", 0)));
        d.addProperty("VendorName", Store.str(v, "shop_name_en"));
        d.addProperty("VendorEmail", Store.str(v, "email"));
        if (c != null) {
            d.addProperty("CustomerName", Store.str(c, "name"));
            d.addProperty("CustomerEmail", Store.str(c, "email"));
            d.add("CustomerMobile", c.get("mobile"));
            d.addProperty("customer_address", Store.str(c, "address"));
            d.addProperty("customer_latitude", Store.str(c, "lat"));
            d.addProperty("customer_longitude", Store.str(c, "lng"));
        }
        if (o.has("vendor_rating")) {
            d.addProperty("vendor_rating", Store.str(o, "vendor_rating"));
        }
        if (o.has("vendor_comments")) {
            d.addProperty("order_review", Store.str(o, "vendor_comments"));
        }
        return d;
    }

    /** order_item_details.Datum list (keys fixed by that class). */
    private static JsonArray itemRows(JsonObject o) {
        JsonArray rows = new JsonArray();
        if (!o.has("items")) {
            return rows;
        }
        for (JsonElement e : o.getAsJsonArray("items")) {
            JsonObject line = e.getAsJsonObject();
            StringBuilder names = new StringBuilder();
            StringBuilder prices = new StringBuilder();
            JsonArray detail = new JsonArray();
            JsonArray addons = line.has("addons") ? line.getAsJsonArray("addons") : new JsonArray();
            for (JsonElement a : addons) {
                JsonObject addon = a.getAsJsonObject();
                names.append(names.length() == 0 ? "" : ",").append(Store.str(addon, "name"));
                prices.append(prices.length() == 0 ? "" : ",").append(Store.str(addon, "price"));
                JsonObject ad = new JsonObject();
                ad.addProperty("id", Store.str(addon, "id"));
                ad.addProperty("addon_category_id", (int) Store.num(addon, "category_id", 0));
                ad.addProperty("addon_category_name_en", Store.str(addon, "category_name"));
                ad.addProperty("addon_id", Store.str(addon, "id"));
                ad.addProperty("addon_name_en", Store.str(addon, "name"));
                ad.addProperty("addon_name_ar", "");
                ad.addProperty("price", Store.str(addon, "price"));
                detail.add(ad);
            }
            JsonObject d = new JsonObject();
            d.addProperty("item_id", Integer.parseInt(Store.str(line, "item_id")));
            d.addProperty("order_id", Integer.parseInt(Store.str(o, "order_id")));
            d.addProperty("ITEMNAME", Store.str(line, "name"));
            d.addProperty("MENUCATEGORYNAME", Store.str(line, "category"));
            d.addProperty("price", Store.str(line, "price"));
            d.addProperty("type", Store.str(line, "type"));
            d.addProperty("quantity", (int) Store.num(line, "quantity", 1));
            d.addProperty("TotalPrice", money(lineTotal(line)));
            d.addProperty("is_addon", addons.size() > 0 ? "1" : "0");
            d.addProperty("addons", names.toString());
            d.addProperty("addons_prices", prices.toString());
            d.add("addon_detail", detail);
            rows.add(d);
        }
        return rows;
    }

    /** The invoice text of generate_order_invoice: the same bill the app prints. */
    private static String invoice(Store store, JsonObject v, JsonObject o) {
        StringBuilder b = new StringBuilder();
        b.append(Store.str(v, "shop_name_en")).append('\n');
        b.append("Order #").append(Store.str(o, "akeed_order_id")).append('\n');
        b.append(time(o, "created_at", "dd-MM-yyyy hh:mm a")).append('\n');
        b.append("--------------------------------\n");
        if (o.has("items")) {
            for (JsonElement e : o.getAsJsonArray("items")) {
                JsonObject line = e.getAsJsonObject();
                b.append((int) Store.num(line, "quantity", 1)).append(" x ").append(Store.str(line, "name"))
                        .append("  ").append(money(lineTotal(line))).append('\n');
                if (line.has("addons")) {
                    for (JsonElement a : line.getAsJsonArray("addons")) {
                        b.append("   + ").append(Store.str(a.getAsJsonObject(), "name")).append('\n');
                    }
                }
            }
        }
        b.append("--------------------------------\n");
        b.append("Sub total  ").append(money(subTotal(o))).append('\n');
        b.append("Discount  ").append(money(Store.num(o, "discount", 0))).append('\n');
        b.append("Delivery  ").append(money(Store.num(o, "delivery_charge", 0))).append('\n');
        b.append("Tax  ").append(money(Store.num(o, "tax", 0))).append('\n');
        b.append("Tourism tax  ").append(money(Store.num(o, "service_tax", 0))).append('\n');
        b.append("Grand total  ").append(money(grandTotal(o))).append('\n');
        return b.toString();
    }

    // ---- small helpers -----------------------------------------------------------------------

    private static JsonObject ownOrder(Store store, JsonObject v, String orderId) {
        JsonObject o = orderId == null ? null : store.find("orders", "order_id", orderId.trim());
        if (o == null || !Store.str(o, "vendor_id").equals(Store.str(v, "VendorId"))) {
            return null;
        }
        snapshot(store, o);
        return o;
    }

    private static int status(JsonObject o) {
        return (int) Store.num(o, "status_id", 0);
    }

    private static String deliveryTimeType(JsonObject o) {
        String t = Store.str(o, "delivery_time_type");
        return t.isEmpty() ? "as_soon_as" : t;
    }

    private static String statusName(int status) {
        switch (status) {
            case 1: return "New";
            case 2: case 3: case 8: return "Accepted";
            case 4: return "Ready for pickup";
            case 5: return "Out for delivery";
            case 6: return "Delivered";
            case 7: return "Cancelled by vendor";
            case 9: return "Cancelled by customer";
            default: return "";
        }
    }

    /** A "<x>_at" millis field formatted, or "" when the order has none. */
    private static String time(JsonObject o, String key, String pattern) {
        return o.has(key) ? Store.fmt(o.get(key).getAsLong(), pattern) : "";
    }

    /** "[6, 7, 9]" (Java list text) or "6,7" -> {6, 7, 9}; unparsable parts are skipped. */
    static Set<Integer> parseStatuses(String text) {
        Set<Integer> out = new HashSet<>();
        for (String part : text.replace("[", "").replace("]", "").split(",")) {
            try {
                out.add(Integer.parseInt(part.trim()));
            } catch (NumberFormatException ignored) {
                // not a status id
            }
        }
        return out;
    }

    /** The start of the day of a "yyyy-MM-dd'T'HH:mm:ss" (or "yyyy-MM-dd ...") date, in millis. */
    private static long parseDay(String text) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(text.trim().substring(0, 10)).getTime();
        } catch (ParseException | IndexOutOfBoundsException e) {
            throw new BackendServer.Halt(BackendServer.error(400, "Invalid date: " + text));
        }
    }

    private static int intParam(BackendServer.Request r, String key, int def) {
        try {
            return Integer.parseInt(r.param(key, String.valueOf(def)).trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }
}

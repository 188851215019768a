// Stand-in for the app's real backend: business, menu-analysis, ratings, prep-time and compliance endpoints of the stub server (see BackendServer).
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Figures computed on every call from the Store's orders (their status, "<x>_at" times, order
 * lines and ratings), so accepting, rejecting or readying an order changes them at once. An order
 * belongs to a period by its creation time (as in the past-order list); amounts are the orders'
 * grand totals and menu figures their line totals, both as OrderRoutes computes them. Days and
 * weeks (Sunday to Saturday) are in the server's local time zone.
 */
final class InsightRoutes {

    private static final long DAY = 24L * 60 * 60 * 1000;
    /** Meal periods by the hour the order was accepted: breakfast 05-11, lunch 11-16, dinner 16-05. */
    private static final int LUNCH_FROM = 11, DINNER_FROM = 16, BREAKFAST_FROM = 5;

    private InsightRoutes() {
    }

    static void register(BackendServer s) {
        Store store = s.store();
        s.route("GET", "/merchant/buisness_data", r -> BackendServer.ok(business(store, s.vendor(r), r)));
        s.route("GET", "/merchant/menu_analysis", r -> BackendServer.ok(menuAnalysis(store, s.vendor(r), r)));
        s.route("GET", "/merchant/ratings", r -> BackendServer.ok(ratings(store, s.vendor(r), r)));
        s.route("GET", "/merchant/preperation_time_analytics", r -> BackendServer.ok(prepTime(store, s.vendor(r))));
        s.route("GET", "/merchant/order_compliance_data", r -> BackendServer.ok(compliance(store, s.vendor(r), r)));
    }

    // ---- business dashboard ----------------------------------------------------------------------

    /**
     * BusinessData: per status group the grand-total sum and the count of the orders created in
     * the period, and the same over the comparison period ("_comp"). date_type 1 today vs
     * yesterday, 5 yesterday vs the day before, 2 this week vs last week, 3 this month vs last
     * month, 4 start_date..end_date ("yyyy-MM-dd HH:mm:ss", both ends included) vs the as long
     * stretch just before it. Ongoing: orders of the period still open now (1, 2, 3, 4, 5, 8).
     */
    private static JsonObject business(Store store, JsonObject v, BackendServer.Request r) {
        long now = System.currentTimeMillis();
        long today = startOfDay(now);
        long from, to, compFrom;
        switch (r.param("date_type", "")) {
            case "1":
                from = today;
                to = today + DAY;
                compFrom = today - DAY;
                break;
            case "5":
                from = today - DAY;
                to = today;
                compFrom = from - DAY;
                break;
            case "2":
                from = startOfWeek(now);
                to = shift(from, Calendar.WEEK_OF_YEAR, 1);
                compFrom = shift(from, Calendar.WEEK_OF_YEAR, -1);
                break;
            case "3":
                from = startOfMonth(now);
                to = shift(from, Calendar.MONTH, 1);
                compFrom = shift(from, Calendar.MONTH, -1);
                break;
            case "4":
                from = parse(r.param("start_date", ""), "yyyy-MM-dd HH:mm:ss");
                to = parse(r.param("end_date", ""), "yyyy-MM-dd HH:mm:ss") + 1000;
                if (to <= from) {
                    throw new BackendServer.Halt(BackendServer.error(400, "The end date can not be before the start date"));
                }
                compFrom = from - (to - from);
                break;
            default:
                throw new BackendServer.Halt(BackendServer.error(400, "Invalid date type"));
        }
        List<JsonObject> orders = orders(store, v);
        JsonObject d = new JsonObject();
        addGroup(d, "delivered_orders", orders, new int[]{6}, from, to, compFrom);
        addGroup(d, "vendor_rejected_orders", orders, new int[]{7}, from, to, compFrom);
        addGroup(d, "customer_cancelled_orders", orders, new int[]{9}, from, to, compFrom);
        double[] ongoing = sum(orders, new int[]{1, 2, 3, 4, 5, 8}, from, to);
        d.addProperty("ongoing_orders_orders", round3(ongoing[0]));
        d.addProperty("ongoing_orders_orders_count", (long) ongoing[1]);
        return d;
    }

    private static void addGroup(JsonObject d, String key, List<JsonObject> orders, int[] statuses,
                                 long from, long to, long compFrom) {
        double[] now = sum(orders, statuses, from, to);
        double[] comp = sum(orders, statuses, compFrom, from);
        d.addProperty(key, round3(now[0]));
        d.addProperty(key + "_count", (long) now[1]);
        d.addProperty(key + "_comp", round3(comp[0]));
        d.addProperty(key + "_count_comp", (long) comp[1]);
    }

    /** {grand-total sum, count} of the orders in one of the statuses created in [from, to). */
    private static double[] sum(List<JsonObject> orders, int[] statuses, long from, long to) {
        double[] out = new double[2];
        for (JsonObject o : orders) {
            if (in(status(o), statuses) && created(o) >= from && created(o) < to) {
                out[0] += OrderRoutes.grandTotal(o);
                out[1]++;
            }
        }
        return out;
    }

    // ---- menu analysis ---------------------------------------------------------------------------

    /**
     * {"data":{item_analysis_data, category_analysis_data}} over the delivered orders created in
     * start_date..end_date ("MMM dd, yyyy", whole days) or over all of them. Per item: quantity
     * sold, unit price, share of the revenue (line totals) and share of the orders that hold it;
     * per category (the item's primary tag): revenue, quantity and share. Both lists run from the
     * highest revenue down; limit/offset page the item list.
     */
    private static JsonObject menuAnalysis(Store store, JsonObject v, BackendServer.Request r) {
        long[] range = dayRange(r);
        Map<String, JsonObject> items = new LinkedHashMap<>();
        Map<String, double[]> itemFigures = new LinkedHashMap<>(); // revenue, quantity, orders
        Map<String, double[]> categoryFigures = new LinkedHashMap<>(); // revenue, quantity
        double revenue = 0;
        int orderCount = 0;
        for (JsonObject o : orders(store, v)) {
            if (status(o) != 6 || created(o) < range[0] || created(o) >= range[1] || !o.has("items")) {
                continue;
            }
            orderCount++;
            List<String> seen = new ArrayList<>();
            for (JsonElement e : o.getAsJsonArray("items")) {
                JsonObject line = e.getAsJsonObject();
                String id = Store.str(line, "item_id");
                double lineRevenue = OrderRoutes.lineTotal(line);
                double quantity = Store.num(line, "quantity", 1);
                revenue += lineRevenue;
                items.putIfAbsent(id, line);
                double[] f = itemFigures.computeIfAbsent(id, k -> new double[3]);
                f[0] += lineRevenue;
                f[1] += quantity;
                if (!seen.contains(id)) {
                    seen.add(id);
                    f[2]++;
                }
                double[] c = categoryFigures.computeIfAbsent(Store.str(line, "category"), k -> new double[2]);
                c[0] += lineRevenue;
                c[1] += quantity;
            }
        }

        List<String> itemIds = new ArrayList<>(itemFigures.keySet());
        itemIds.sort((a, b) -> Double.compare(itemFigures.get(b)[0], itemFigures.get(a)[0]));
        int offset = Math.max(0, intParam(r, "offset", 0));
        int limit = intParam(r, "limit", 30);
        JsonArray itemRows = new JsonArray();
        for (int i = offset; i < itemIds.size() && itemRows.size() < limit; i++) {
            String id = itemIds.get(i);
            JsonObject line = items.get(id);
            double[] f = itemFigures.get(id);
            JsonObject d = new JsonObject();
            d.addProperty("menu_item_id", Integer.parseInt(id));
            d.addProperty("item_name", Store.str(line, "name"));
            d.addProperty("primary_tag_name", Store.str(line, "category"));
            d.addProperty("item_price", Store.num(line, "price", 0));
            d.addProperty("items_count", (int) f[1]);
            d.addProperty("revenue_per", percent(f[0], revenue));
            d.addProperty("order_to_item_per", percent(f[2], orderCount));
            d.addProperty("type", Store.str(line, "type"));
            itemRows.add(d);
        }

        List<String> categories = new ArrayList<>(categoryFigures.keySet());
        categories.sort((a, b) -> Double.compare(categoryFigures.get(b)[0], categoryFigures.get(a)[0]));
        JsonArray categoryRows = new JsonArray();
        for (String name : categories) {
            double[] c = categoryFigures.get(name);
            JsonObject d = new JsonObject();
            d.addProperty("primary_tag", tagId(store, v, name));
            d.addProperty("primary_tag_name", name);
            d.addProperty("category_price", round3(c[0]));
            d.addProperty("category_count", (int) c[1]);
            d.addProperty("revenue_per", percent(c[0], revenue));
            categoryRows.add(d);
        }

        JsonObject analysis = new JsonObject();
        analysis.add("item_analysis_data", itemRows);
        analysis.add("category_analysis_data", categoryRows);
        JsonObject data = new JsonObject();
        data.add("data", analysis);
        return data;
    }

    /** The id of the vendor's tag of that name (the order lines keep only the name); 0 if gone. */
    private static int tagId(Store store, JsonObject v, String name) {
        for (JsonObject t : store.filter("tags", "vendor_id", Store.str(v, "VendorId"))) {
            if (Store.str(t, "name").equals(name)) {
                return (int) Store.num(t, "tag_id", 0);
            }
        }
        return 0;
    }

    // ---- ratings ---------------------------------------------------------------------------------

    /**
     * {ratings, comments} over the rated orders (vendor_rating 1..5) created in the last
     * no_of_days days, or in start_date..end_date ("MMM dd, yyyy", whole days), or ever. ratings:
     * one entry per star value that has orders, 5 down to 1, each with the count at that star and
     * the count of all rated orders. comments: the rated orders with a written comment, newest
     * first, with the order's display number.
     */
    private static JsonObject ratings(Store store, JsonObject v, BackendServer.Request r) {
        long from, to;
        if (r.has("no_of_days")) {
            int days = intParam(r, "no_of_days", 0);
            if (days <= 0) {
                throw new BackendServer.Halt(BackendServer.error(400, "Invalid number of days"));
            }
            from = System.currentTimeMillis() - days * DAY;
            to = Long.MAX_VALUE;
        } else {
            long[] range = dayRange(r);
            from = range[0];
            to = range[1];
        }
        List<JsonObject> rated = new ArrayList<>();
        for (JsonObject o : orders(store, v)) {
            int stars = (int) Store.num(o, "vendor_rating", 0);
            if (stars >= 1 && stars <= 5 && created(o) >= from && created(o) < to) {
                rated.add(o);
            }
        }
        rated.sort((a, b) -> Long.compare(created(b), created(a)));
        JsonArray ratings = new JsonArray();
        for (int stars = 5; stars >= 1; stars--) {
            int count = 0;
            for (JsonObject o : rated) {
                count += (int) Store.num(o, "vendor_rating", 0) == stars ? 1 : 0;
            }
            if (count > 0) {
                JsonObject d = new JsonObject();
                d.addProperty("vendor_rating", stars);
                d.addProperty("total_orders", count);
                d.addProperty("total_rated_orders", rated.size());
                ratings.add(d);
            }
        }
        JsonArray comments = new JsonArray();
        for (JsonObject o : rated) {
            if (!Store.str(o, "vendor_comments").trim().isEmpty()) {
                JsonObject d = new JsonObject();
                d.addProperty("vendor_rating", Store.str(o, "vendor_rating"));
                d.addProperty("vendor_comments", Store.str(o, "vendor_comments"));
                d.addProperty("order_id", Store.str(o, "akeed_order_id"));
                comments.add(d);
            }
        }
        JsonObject data = new JsonObject();
        data.add("ratings", ratings);
        data.add("comments", comments);
        return data;
    }

    // ---- preparation time ------------------------------------------------------------------------

    /**
     * {"data":[one Datum]} over this month's orders (by creation) that were accepted and then
     * marked ready: preparation = ready minus accepted, in whole minutes. Averages overall and per
     * meal period, and the order count of each; "0" where there are none.
     */
    private static JsonObject prepTime(Store store, JsonObject v) {
        long from = startOfMonth(System.currentTimeMillis());
        long to = shift(from, Calendar.MONTH, 1);
        double[] minutes = new double[4]; // breakfast, lunch, dinner, all
        int[] counts = new int[4];
        Calendar c = Calendar.getInstance();
        for (JsonObject o : orders(store, v)) {
            if (!o.has("accepted_at") || !o.has("ready_at") || created(o) < from || created(o) >= to) {
                continue;
            }
            long accepted = o.get("accepted_at").getAsLong();
            double prep = (o.get("ready_at").getAsLong() - accepted) / 60000.0;
            c.setTimeInMillis(accepted);
            int hour = c.get(Calendar.HOUR_OF_DAY);
            int meal = hour >= BREAKFAST_FROM && hour < LUNCH_FROM ? 0 : hour >= LUNCH_FROM && hour < DINNER_FROM ? 1 : 2;
            minutes[meal] += prep;
            counts[meal]++;
            minutes[3] += prep;
            counts[3]++;
        }
        JsonObject d = new JsonObject();
        d.addProperty("breakfast_time", average(minutes[0], counts[0]));
        d.addProperty("breakfast_orders", String.valueOf(counts[0]));
        d.addProperty("lunch_time", average(minutes[1], counts[1]));
        d.addProperty("lunch_orders", String.valueOf(counts[1]));
        d.addProperty("dinner_time", average(minutes[2], counts[2]));
        d.addProperty("dinner_orders", String.valueOf(counts[2]));
        d.addProperty("avg_prep_time", average(minutes[3], counts[3]));
        d.addProperty("total_orders", String.valueOf(counts[3]));
        JsonArray list = new JsonArray();
        list.add(d);
        JsonObject data = new JsonObject();
        data.add("data", list);
        return data;
    }

    private static String average(double minutes, int count) {
        return String.valueOf(count == 0 ? 0 : Math.round(minutes / count));
    }

    // ---- compliance ------------------------------------------------------------------------------

    /**
     * {"data":{cur_week_data, prev_week_data}}: one entry per day, Sunday first, each with the
     * grand-total sum (total_price) and count (orders_count) of the orders created that day in
     * the asked status ("[6]" delivered, "[7]" cancelled by the vendor; none: delivered, for the
     * revenue). Last week has all seven days; this week runs up to today.
     */
    private static JsonObject compliance(Store store, JsonObject v, BackendServer.Request r) {
        Set<Integer> asked = OrderRoutes.parseStatuses(r.param("status_id", ""));
        int[] statuses = asked.isEmpty() ? new int[]{6} : asked.stream().mapToInt(Integer::intValue).toArray();
        List<JsonObject> orders = orders(store, v);
        long now = System.currentTimeMillis();
        long thisWeek = startOfWeek(now);
        long lastWeek = shift(thisWeek, Calendar.WEEK_OF_YEAR, -1);
        JsonArray current = new JsonArray();
        JsonArray previous = new JsonArray();
        for (int day = 0; day < 7; day++) {
            previous.add(dayFigures(orders, statuses, shift(lastWeek, Calendar.DAY_OF_YEAR, day),
                    shift(lastWeek, Calendar.DAY_OF_YEAR, day + 1)));
            long start = shift(thisWeek, Calendar.DAY_OF_YEAR, day);
            if (start <= now) {
                current.add(dayFigures(orders, statuses, start, shift(thisWeek, Calendar.DAY_OF_YEAR, day + 1)));
            }
        }
        JsonObject weeks = new JsonObject();
        weeks.add("cur_week_data", current);
        weeks.add("prev_week_data", previous);
        JsonObject data = new JsonObject();
        data.add("data", weeks);
        return data;
    }

    private static JsonObject dayFigures(List<JsonObject> orders, int[] statuses, long from, long to) {
        double[] f = sum(orders, statuses, from, to);
        JsonObject d = new JsonObject();
        d.addProperty("total_price", round3(f[0]));
        d.addProperty("orders_count", (int) f[1]);
        return d;
    }

    // ---- helpers ---------------------------------------------------------------------------------

    private static List<JsonObject> orders(Store store, JsonObject v) {
        return store.filter("orders", "vendor_id", Store.str(v, "VendorId"));
    }

    private static int status(JsonObject o) {
        return (int) Store.num(o, "status_id", 0);
    }

    private static long created(JsonObject o) {
        return o.get("created_at").getAsLong();
    }

    private static boolean in(int value, int[] set) {
        for (int x : set) {
            if (x == value) {
                return true;
            }
        }
        return false;
    }

    /**
     * [from, to) of start_date..end_date given as "MMM dd, yyyy" (both days whole), or all time
     * when the pair is absent.
     */
    private static long[] dayRange(BackendServer.Request r) {
        String start = r.param("start_date", "");
        String end = r.param("end_date", "");
        if (start.isEmpty() || end.isEmpty()) {
            return new long[]{Long.MIN_VALUE, Long.MAX_VALUE};
        }
        long from = parse(start, "MMM dd, yyyy");
        long to = parse(end, "MMM dd, yyyy") + DAY;
        if (to <= from) {
            throw new BackendServer.Halt(BackendServer.error(400, "The end date can not be before the start date"));
        }
        return new long[]{from, to};
    }

    /** Parses the whole text with the pattern (English month names, else the machine's own). */
    private static long parse(String text, String pattern) {
        for (Locale locale : new Locale[]{Locale.US, Locale.getDefault()}) {
            SimpleDateFormat f = new SimpleDateFormat(pattern, locale);
            f.setLenient(false);
            ParsePosition p = new ParsePosition(0);
            Date d = f.parse(text.trim(), p);
            if (d != null && p.getIndex() == text.trim().length()) {
                return d.getTime();
            }
        }
        throw new BackendServer.Halt(BackendServer.error(400, "Invalid date: " + text));
    }

    private static long startOfDay(long millis) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(millis);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    private static long startOfWeek(long millis) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(startOfDay(millis));
        c.add(Calendar.DAY_OF_YEAR, Calendar.SUNDAY - c.get(Calendar.DAY_OF_WEEK));
        return c.getTimeInMillis();
    }

    private static long startOfMonth(long millis) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(startOfDay(millis));
        c.set(Calendar.DAY_OF_MONTH, 1);
        return c.getTimeInMillis();
    }

    /** Moves a day start by whole calendar units (days keep midnight across clock changes). */
    private static long shift(long millis, int field, int amount) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(millis);
        c.add(field, amount);
        return c.getTimeInMillis();
    }

    /** part/whole as a percentage with two decimals, "0.00" when whole is 0. */
    private static String percent(double part, double whole) {
        return String.format(Locale.US, "%.2f", whole == 0 ? 0 : part * 100 / whole);
    }

    private static double round3(double d) {
        return Math.round(d * 1000) / 1000.0;
    }

    private static int intParam(BackendServer.Request r, String key, int def) {
        try {
            return Integer.parseInt(r.param(key, String.valueOf(def)).trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }
}

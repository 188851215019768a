package com.belrolin.mvp.insights;

import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.widget.TextView;

import com.belrolin.mvp.data.db.Prefs;
import com.belrolin.mvp.ui.homescreen.HomeActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import stubs.backend.Store;
import stubs.phone.Phone;

/**
 * What the insight tests share: a signed-in home screen of vendor 101, date picking, reading a
 * text, and orders added to the server's store for one test (taken out again by removeAdded).
 */
final class Home {

    private static final List<String> added = new ArrayList<>();

    private Home() {
    }

    /** The app opened with a stored session of vendor 101 (the splash restores it). */
    static Phone signedIn() {
        Prefs.getInstance().save("pref_access_token", store().issueToken("101", Store.SESSION));
        Phone phone = Phone.launch();
        assertTrue(phone.activity() instanceof HomeActivity);
        return phone;
    }

    static Store store() {
        return Phone.server().store();
    }

    static String text(Phone phone, String id) {
        return ((TextView) phone.find(id, 1)).getText().toString();
    }

    /** Taps the date field and sets that day (days from today) in the picker it opens. */
    static void pickDate(Phone phone, String field, int daysFromToday) {
        phone.tap(field);
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_YEAR, daysFromToday);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        phone.settle();
    }

    /**
     * Adds an order of vendor 101 created now: `quantity` x item `itemId` at `price`, in status
     * `status`, with its menu snapshot (name, category, type) taken from the store's item.
     */
    static JsonObject addOrder(int status, String itemId, String price, int quantity) {
        Store store = store();
        synchronized (store) {
            JsonObject item = store.find("items", "id", itemId);
            JsonObject tag = store.find("tags", "tag_id", Store.str(item, "primary_tag"));
            JsonObject line = new JsonObject();
            line.addProperty("item_id", itemId);
            line.addProperty("quantity", quantity);
            line.addProperty("name", Store.str(item, "item_name_en"));
            line.addProperty("price", price);
            line.addProperty("type", Store.str(item, "type"));
            line.addProperty("category", Store.str(tag, "name"));
            line.add("addons", new JsonArray());
            JsonArray lines = new JsonArray();
            lines.add(line);
            long now = System.currentTimeMillis();
            JsonObject o = new JsonObject();
            String id = store.nextId("orders", "order_id");
            o.addProperty("order_id", id);
            o.addProperty("akeed_order_id", "7" + id);
            o.addProperty("vendor_id", "101");
            o.addProperty("customer_id", "C1");
            o.addProperty("status_id", status);
            o.addProperty("created_at", now);
            o.add("items", lines);
            store.list("orders").add(o);
            added.add(id);
            return o;
        }
    }

    static long startOfToday() {
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        return today.getTimeInMillis();
    }

    static void removeAdded() {
        Store store = store();
        synchronized (store) {
            for (String id : added) {
                store.remove("orders", "order_id", id);
            }
            added.clear();
        }
    }

    /** The orders of vendor 101 in one of the statuses. */
    static List<JsonObject> orders(int... statuses) {
        List<JsonObject> out = new ArrayList<>();
        synchronized (store()) {
            for (JsonElement e : store().list("orders")) {
                JsonObject o = e.getAsJsonObject();
                for (int s : statuses) {
                    if (Store.str(o, "vendor_id").equals("101") && (int) Store.num(o, "status_id", 0) == s) {
                        out.add(o);
                    }
                }
            }
        }
        return out;
    }
}

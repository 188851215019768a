// Stand-in for the app's real backend: account (store status, busy time, bank details, check password, FAQ) endpoints of the stub server (see BackendServer).
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

final class AccountRoutes {

    /** The app writes busy times in device local time with a literal Z (MoreFragment, MoreInteractorImp). */
    private static final String BUSY_TIME_PATTERN = "yyyy-MM-dd'T'HH:mm:ss.000'Z'";
    /** The reopening date as AccountSettingFragment builds it: year-month-day, not zero-padded. */
    private static final String OPENING_DATE_PATTERN = "yyyy-M-d";

    private AccountRoutes() {
    }

    static void register(BackendServer s) {
        s.route("PUT", "/merchant/update_details", r -> updateDetails(s, r));
        s.route("POST", "/merchant/check_password", r -> checkPassword(s, r));
        s.route("PUT", "/payment/bank_details", r -> bankDetails(s, r));
        s.route("GET", "/merchant/faqs", r -> faqs(s, r));
    }

    /**
     * One call per setting: the busy period (busy_from_time/busy_to_time), open/closed
     * (restaurant_status, with opening_date when closing) or display_orders. The values are kept on
     * the vendor, so later login data carries them (busy_to_time, is_open, openingTime,
     * display_orders).
     */
    private static BackendServer.Response updateDetails(BackendServer s, BackendServer.Request r) {
        JsonObject v = s.vendor(r);
        boolean changed = false;

        if (r.has("busy_to_time")) {
            String from = r.param("busy_from_time", "");
            String to = r.param("busy_to_time", "");
            if (!parses(to, BUSY_TIME_PATTERN) || (!from.isEmpty() && !parses(from, BUSY_TIME_PATTERN))) {
                return BackendServer.error(400, "Invalid busy time");
            }
            v.addProperty("busy_from_time", from);
            v.addProperty("busy_to_time", to);
            changed = true;
        }

        if (r.has("restaurant_status")) {
            String status = r.param("restaurant_status");
            if (status.equals("0")) {
                String date = r.param("opening_date", "");
                if (!parses(date, OPENING_DATE_PATTERN)) {
                    return BackendServer.error(400, "Please choose the date the restaurant opens again");
                }
                v.addProperty("is_open", "0");
                v.addProperty("openingTime", date);
            } else if (status.equals("1")) {
                v.addProperty("is_open", "1");
                v.addProperty("openingTime", "");
            } else {
                return BackendServer.error(400, "Invalid restaurant status");
            }
            changed = true;
        }

        if (r.has("display_orders")) {
            String display = r.param("display_orders");
            if (!display.equals("0") && !display.equals("1")) {
                return BackendServer.error(400, "Invalid display orders value");
            }
            v.addProperty("display_orders", display);
            changed = true;
        }

        if (!changed) {
            return BackendServer.error(400, "Nothing to update");
        }
        return BackendServer.ok("Details updated", new JsonObject());
    }

    /** Re-checks the signed-in vendor's password; answers login data with a fresh session token. */
    private static BackendServer.Response checkPassword(BackendServer s, BackendServer.Request r) {
        JsonObject v = s.vendor(r);
        if (!Store.str(v, "password").equals(r.param("password", ""))) {
            return BackendServer.error(400, "Incorrect password");
        }
        Store store = s.store();
        return BackendServer.ok(store.loginData(v, store.issueToken(Store.str(v, "VendorId"), Store.SESSION)));
    }

    /** Stores new bank details after checking the password typed in the confirm dialog. */
    private static BackendServer.Response bankDetails(BackendServer s, BackendServer.Request r) {
        JsonObject v = s.vendor(r);
        if (!Store.str(v, "password").equals(r.param("password", ""))) {
            return BackendServer.error(400, "Incorrect password");
        }
        String[] keys = {"account_name", "account_number", "bank_name", "swift_code"};
        for (String key : keys) {
            if (r.param(key, "").trim().isEmpty()) {
                return BackendServer.error(400, "Please fill in all bank details");
            }
        }
        for (String key : keys) {
            v.addProperty(key, r.param(key).trim());
        }
        return BackendServer.ok("Bank details updated", new JsonObject());
    }

    /** The seed's FAQ sections in the app's FaqData shape: {"faq":[{"lable_name","value":[{question,answer}]}]}. */
    private static BackendServer.Response faqs(BackendServer s, BackendServer.Request r) {
        s.vendor(r);
        JsonArray faq = new JsonArray();
        for (JsonElement e : s.store().list("faqs")) {
            JsonObject section = e.getAsJsonObject();
            JsonObject f = new JsonObject();
            f.addProperty("lable_name", Store.str(section, "section"));
            JsonArray value = new JsonArray();
            if (section.has("questions")) {
                for (JsonElement q : section.getAsJsonArray("questions")) {
                    JsonObject item = new JsonObject();
                    item.addProperty("question", Store.str(q.getAsJsonObject(), "question"));
                    item.addProperty("answer", Store.str(q.getAsJsonObject(), "answer"));
                    value.add(item);
                }
            }
            f.add("value", value);
            faq.add(f);
        }
        JsonObject data = new JsonObject();
        data.add("faq", faq);
        return BackendServer.ok(data);
    }

    private static boolean parses(String value, String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
        format.setLenient(false);
        try {
            format.parse(value);
            return true;
        } catch (ParseException e) {
            return false;
        }
    }
}

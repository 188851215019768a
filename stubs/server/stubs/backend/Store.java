// Stand-in for the real backend's database: the in-memory state of the stub server, loaded from
// the seed file /seed.json on the class path (stubs/data/seed.json). Every "<name>_minutes_ago"
// number in the seed becomes "<name>_at" (epoch millis) at load time, so seeded orders stay
// relative to now. BackendServer runs each handler while holding this object's lock.
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class Store {

    /** Token kinds: a login session, or the one-time token verify_otp hands out for a reset. */
    public static final String SESSION = "session", RESET = "reset";

    /** An uploaded file kept in memory. */
    public static final class StoredFile {
        public final String contentType;
        public final byte[] bytes;

        StoredFile(String contentType, byte[] bytes) {
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    private static final SecureRandom RANDOM = new SecureRandom();

    private final JsonObject root;
    /** token -> {vendorId, kind} */
    private final Map<String, String[]> tokens = new HashMap<>();
    private final Map<String, StoredFile> files = new HashMap<>();

    private Store(JsonObject root) {
        this.root = root;
    }

    static Store load() {
        try (InputStream in = Store.class.getResourceAsStream("/seed.json")) {
            if (in == null) {
                throw new IllegalStateException("seed.json not found on the class path");
            }
            JsonObject root = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            resolveOffsets(root, System.currentTimeMillis());
            return new Store(root);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void resolveOffsets(JsonElement e, long now) {
        if (e.isJsonArray()) {
            for (JsonElement c : e.getAsJsonArray()) {
                resolveOffsets(c, now);
            }
        } else if (e.isJsonObject()) {
            JsonObject o = e.getAsJsonObject();
            for (String key : new ArrayList<>(o.keySet())) {
                if (key.endsWith("_minutes_ago") && o.get(key).isJsonPrimitive()) {
                    long minutes = o.get(key).getAsLong();
                    o.remove(key);
                    o.addProperty(key.substring(0, key.length() - "_minutes_ago".length()) + "_at", now - minutes * 60_000L);
                } else {
                    resolveOffsets(o.get(key), now);
                }
            }
        }
    }

    // ---- generic data ----------------------------------------------------------------------

    /** The whole state (the parsed seed, live). */
    public synchronized JsonObject root() {
        return root;
    }

    /** The "app" object of the seed (version check, secret key). */
    public synchronized JsonObject app() {
        return root.getAsJsonObject("app");
    }

    /** The live top-level list of that name ("vendors", "orders", ...); created empty if absent. */
    public synchronized JsonArray list(String name) {
        if (!root.has(name)) {
            root.add(name, new JsonArray());
        }
        return root.getAsJsonArray(name);
    }

    /** The live objects of a list whose field `key` has the text `value`. */
    public synchronized List<JsonObject> filter(String list, String key, String value) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : list(list)) {
            if (e.isJsonObject() && str(e.getAsJsonObject(), key).equals(value)) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    /** The first live object of a list whose field `key` has the text `value`, or null. */
    public synchronized JsonObject find(String list, String key, String value) {
        List<JsonObject> found = filter(list, key, value);
        return found.isEmpty() ? null : found.get(0);
    }

    /** Removes the objects of a list whose field `key` has the text `value`; returns how many. */
    public synchronized int remove(String list, String key, String value) {
        JsonArray a = list(list);
        int n = 0;
        for (int i = a.size() - 1; i >= 0; i--) {
            if (a.get(i).isJsonObject() && str(a.get(i).getAsJsonObject(), key).equals(value)) {
                a.remove(i);
                n++;
            }
        }
        return n;
    }

    /** A new numeric id for a list: one more than the largest numeric `key` in it (as text). */
    public synchronized String nextId(String list, String key) {
        long max = 0;
        for (JsonElement e : list(list)) {
            try {
                max = Math.max(max, Long.parseLong(str(e.getAsJsonObject(), key)));
            } catch (NumberFormatException ignored) {
                // non-numeric ids do not count
            }
        }
        return String.valueOf(max + 1);
    }

    // ---- vendors and tokens ----------------------------------------------------------------

    public synchronized JsonObject vendor(String vendorId) {
        return find("vendors", "VendorId", vendorId);
    }

    public synchronized JsonObject vendorByEmail(String email) {
        for (JsonElement e : list("vendors")) {
            if (str(e.getAsJsonObject(), "email").equalsIgnoreCase(email.trim())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The LoginData payload: a copy of the vendor without private fields, plus access_token. */
    public synchronized JsonObject loginData(JsonObject vendor, String token) {
        JsonObject d = vendor.deepCopy();
        d.remove("password");
        d.remove("otp");
        d.addProperty("access_token", token);
        return d;
    }

    /** Issues a fresh random token of the kind (SESSION or RESET) for the vendor. */
    public synchronized String issueToken(String vendorId, String kind) {
        byte[] b = new byte[24];
        RANDOM.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x));
        }
        tokens.put(sb.toString(), new String[]{vendorId, kind});
        return sb.toString();
    }

    /** The kind of a live token, or null. */
    public synchronized String tokenKind(String token) {
        String[] t = token == null ? null : tokens.get(token);
        return t == null ? null : t[1];
    }

    /** The vendor of a live token of that kind, or null. */
    public synchronized JsonObject vendorForToken(String token, String kind) {
        String[] t = token == null ? null : tokens.get(token);
        return t == null || !t[1].equals(kind) ? null : vendor(t[0]);
    }

    public synchronized void revokeToken(String token) {
        tokens.remove(token);
    }

    /** Ends every token (any kind) of the vendor. */
    public synchronized void revokeAllTokens(String vendorId) {
        tokens.values().removeIf(t -> t[0].equals(vendorId));
    }

    // ---- uploaded files --------------------------------------------------------------------

    public synchronized void putFile(String relativePath, String contentType, byte[] bytes) {
        files.put(relativePath, new StoredFile(contentType, bytes));
    }

    public synchronized StoredFile getFile(String relativePath) {
        return files.get(relativePath);
    }

    // ---- small helpers ---------------------------------------------------------------------

    /** A field as text: "" when absent or null; numbers give their text. */
    public static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    /** A numeric field as double; `def` when absent, null or not a number. */
    public static double num(JsonObject o, String key, double def) {
        try {
            String s = str(o, key);
            return s.isEmpty() ? def : Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** Formats epoch millis in the server's local time zone, e.g. fmt(t, "yyyy-MM-dd HH:mm:ss"). */
    public static String fmt(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.US).format(new Date(millis));
    }
}

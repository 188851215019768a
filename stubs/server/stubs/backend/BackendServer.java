// Stand-in for the app's real backend server: a small in-memory HTTP server (JDK HttpServer + Gson)
// that answers both bases the app calls, the main base (/merchant/..., /payment/..., /s3/...) and
// the akeed base (/vendor/v-1-0-0/...), from the data in Store (seeded from /seed.json).
package stubs.backend;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class BackendServer {

    /** Path prefix of the akeed base. */
    public static final String AKEED = "/vendor/v-1-0-0/";
    /** The host prefix SignUpInteractorImpl strips from upload URLs. */
    static final String DOCUMENTS_HOST = "https://images.example";
    static final String FILES_PATH = "/s3/files/";

    private static final Gson GSON = new Gson();

    /** A route handler. It may throw {@link Halt} to answer early (e.g. a bad token). */
    public interface Handler {
        Response handle(Request r) throws Exception;
    }

    /** One uploaded multipart file part. */
    public static final class UploadedFile {
        public final String field, filename, contentType;
        public final byte[] bytes;

        UploadedFile(String field, String filename, String contentType, byte[] bytes) {
            this.field = field;
            this.filename = filename;
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    /** A parsed request: params merge query string, urlencoded form, JSON body and multipart text parts. */
    public static final class Request {
        public final String method, path;
        public final Map<String, String> params = new LinkedHashMap<>();
        public final Map<String, UploadedFile> files = new LinkedHashMap<>();
        /** The JSON body when there was one, else null. */
        public JsonObject json;

        Request(String method, String path) {
            this.method = method;
            this.path = path;
        }

        public String param(String key) {
            return params.get(key);
        }

        public String param(String key, String def) {
            String v = params.get(key);
            return v == null ? def : v;
        }

        public boolean has(String key) {
            return params.containsKey(key);
        }

        public boolean isAkeed() {
            return path.startsWith(AKEED);
        }
    }

    /** An answer: HTTP status, content type and body bytes. */
    public static final class Response {
        public final int status;
        public final String contentType;
        public final byte[] body;

        public Response(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }

        public static Response json(int status, JsonElement body) {
            return new Response(status, "application/json; charset=utf-8",
                    GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** Thrown by a handler (or by {@link #vendor}) to stop and send the given response. */
    public static final class Halt extends RuntimeException {
        private static final long serialVersionUID = 1L;
        public final transient Response response;

        public Halt(Response response) {
            super(null, null, false, false);
            this.response = response;
        }
    }

    // ---- envelopes -------------------------------------------------------------------------

    /** Main base success: {"statusCode":200,"message":"Success","data":data}. */
    public static Response ok(JsonElement data) {
        return ok("Success", data);
    }

    public static Response ok(String message, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("statusCode", 200);
        o.addProperty("message", message);
        o.add("data", data == null ? new JsonObject() : data);
        return Response.json(200, o);
    }

    /** Main base error: HTTP status with {"statusCode":status,"message":message}. Never 401 for business errors. */
    public static Response error(int status, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("statusCode", status);
        o.addProperty("message", message);
        return Response.json(status, o);
    }

    /** Akeed success: HTTP 200 with {"httpCode":200,"message":message,"data":data}. */
    public static Response akeed(String message, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("httpCode", 200);
        o.addProperty("message", message);
        o.add("data", data == null ? new JsonObject() : data);
        return Response.json(200, o);
    }

    /** Akeed business error: HTTP 200 with {"httpCode":httpCode,"message":message}; callers check httpCode. */
    public static Response akeedError(int httpCode, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("httpCode", httpCode);
        o.addProperty("message", message);
        return Response.json(200, o);
    }

    /** Bad or missing token on either base: HTTP 401, statusCode 401 (read by ErrorUtils) and httpCode 401. */
    public static Response unauthorized() {
        JsonObject o = new JsonObject();
        o.addProperty("statusCode", 401);
        o.addProperty("httpCode", 401);
        o.addProperty("message", "Your session has expired. Please sign in again.");
        return Response.json(401, o);
    }

    // ---- server ----------------------------------------------------------------------------

    private final Map<String, Handler> routes = new HashMap<>();
    private final Map<String, Handler> prefixRoutes = new LinkedHashMap<>();
    private final Store store;
    private final AtomicLong requests = new AtomicLong();
    private final AtomicInteger inFlight = new AtomicInteger();
    private HttpServer http;
    private ExecutorService executor;

    private BackendServer(Store store) {
        this.store = store;
    }

    public static BackendServer start(int port) {
        BackendServer s = new BackendServer(Store.load());
        s.registerCore();
        OnboardingRoutes.register(s);
        OrderRoutes.register(s);
        InsightRoutes.register(s);
        AccountRoutes.register(s);
        InventoryRoutes.register(s);
        try {
            s.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        } catch (IOException e) {
            throw new IllegalStateException("cannot bind 127.0.0.1:" + port, e);
        }
        s.executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-stub");
            t.setDaemon(true);
            return t;
        });
        s.http.setExecutor(s.executor);
        s.http.createContext("/", s::serve);
        s.http.start();
        return s;
    }

    public static void main(String[] args) {
        BackendServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("main base:  " + s.baseUrl());
        System.out.println("akeed base: " + s.akeedBaseUrl());
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public String akeedBaseUrl() {
        return baseUrl() + AKEED.substring(1);
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    public Store store() {
        return store;
    }

    /** How many requests have arrived so far. */
    public long requests() {
        return requests.get();
    }

    /** How many requests are being answered right now. */
    public int inFlight() {
        return inFlight.get();
    }

    /** Registers a handler for METHOD + exact path; a path ending in "*" matches that prefix. */
    public void route(String method, String path, Handler h) {
        if (path.endsWith("*")) {
            prefixRoutes.put(method + " " + path.substring(0, path.length() - 1), h);
        } else {
            routes.put(method + " " + path, h);
        }
    }

    /** Registers a POST handler on the akeed base, e.g. akeedRoute("changePassword", h). */
    public void akeedRoute(String relativePath, Handler h) {
        route("POST", AKEED + relativePath, h);
    }

    /**
     * The vendor owning the request's session token: "token" on the akeed base, "access_token"
     * on the main base. Throws Halt(401) when missing or not a live session token.
     */
    public JsonObject vendor(Request r) {
        JsonObject v = store.vendorForToken(r.param(r.isAkeed() ? "token" : "access_token"), Store.SESSION);
        if (v == null) {
            throw new Halt(unauthorized());
        }
        return v;
    }

    private void serve(HttpExchange ex) throws IOException {
        requests.incrementAndGet();
        inFlight.incrementAndGet();
        try {
            answer(ex);
        } finally {
            inFlight.decrementAndGet();
        }
    }

    private void answer(HttpExchange ex) throws IOException {
        String method = ex.getRequestMethod();
        String path = ex.getRequestURI().getRawPath();
        Response resp;
        try {
            Request r = parse(ex, method, path);
            Handler h = routes.get(method + " " + path);
            if (h == null) {
                for (Map.Entry<String, Handler> e : prefixRoutes.entrySet()) {
                    if ((method + " " + path).startsWith(e.getKey())) {
                        h = e.getValue();
                        break;
                    }
                }
            }
            if (h == null) {
                resp = error(404, "No such endpoint: " + method + " " + path);
            } else {
                synchronized (store) {
                    resp = h.handle(r);
                }
            }
        } catch (Halt halt) {
            resp = halt.response;
        } catch (Exception e) {
            e.printStackTrace();
            resp = error(500, "Server error: " + e);
        }
        System.out.println("[server] " + method + " " + path + " -> " + resp.status);
        ex.getResponseHeaders().set("Content-Type", resp.contentType);
        ex.sendResponseHeaders(resp.status, resp.body.length == 0 ? -1 : resp.body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(resp.body);
        }
    }

    // ---- request parsing -------------------------------------------------------------------

    private static Request parse(HttpExchange ex, String method, String path) throws IOException {
        Request r = new Request(method, path);
        parseUrlEncoded(ex.getRequestURI().getRawQuery(), r.params);
        byte[] body = readAll(ex.getRequestBody());
        String ct = ex.getRequestHeaders().getFirst("Content-Type");
        ct = ct == null ? "" : ct;
        String lower = ct.toLowerCase();
        if (lower.startsWith("application/x-www-form-urlencoded")) {
            parseUrlEncoded(new String(body, StandardCharsets.UTF_8), r.params);
        } else if (lower.startsWith("application/json") && body.length > 0) {
            JsonElement el = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
            if (el.isJsonObject()) {
                r.json = el.getAsJsonObject();
                for (Map.Entry<String, JsonElement> e : r.json.entrySet()) {
                    JsonElement v = e.getValue();
                    if (!v.isJsonNull()) {
                        r.params.put(e.getKey(), v.isJsonPrimitive() ? v.getAsString() : v.toString());
                    }
                }
            }
        } else if (lower.startsWith("multipart/form-data")) {
            Matcher m = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(ct);
            if (m.find()) {
                parseMultipart(body, m.group(1), r);
            }
        }
        return r;
    }

    private static void parseUrlEncoded(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    private static final Pattern NAME = Pattern.compile("(?:^|;)\\s*name=\"([^\"]*)\"", Pattern.CASE_INSENSITIVE);
    private static final Pattern FILENAME = Pattern.compile("filename=\"([^\"]*)\"", Pattern.CASE_INSENSITIVE);

    /** Hand-written multipart parser; a file part may lack its Content-Type header. */
    private static void parseMultipart(byte[] body, String boundary, Request r) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break; // closing delimiter
            }
            start += 2; // CRLF after the delimiter
            int next = indexOf(body, delim, start);
            if (next < 0) {
                break;
            }
            int end = next - 2; // CRLF before the next delimiter
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headerEnd >= 0 && headerEnd < end) {
                String name = null, filename = null, type = null;
                String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
                for (String line : headers.split("\r\n")) {
                    int colon = line.indexOf(':');
                    if (colon < 0) {
                        continue;
                    }
                    String hName = line.substring(0, colon).trim().toLowerCase();
                    String hValue = line.substring(colon + 1).trim();
                    if (hName.equals("content-disposition")) {
                        Matcher m = NAME.matcher(hValue);
                        name = m.find() ? m.group(1) : null;
                        Matcher f = FILENAME.matcher(hValue);
                        filename = f.find() ? f.group(1) : null;
                    } else if (hName.equals("content-type")) {
                        type = hValue;
                    }
                }
                int dataStart = headerEnd + 4;
                byte[] data = new byte[Math.max(0, end - dataStart)];
                System.arraycopy(body, dataStart, data, 0, data.length);
                if (name != null && filename != null) {
                    if (type == null) {
                        type = URLConnection.guessContentTypeFromName(filename);
                    }
                    r.files.put(name, new UploadedFile(name, filename,
                            type == null ? "application/octet-stream" : type, data));
                } else if (name != null) {
                    r.params.put(name, new String(data, StandardCharsets.UTF_8));
                }
            }
            pos = next;
        }
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (hay[i + j] != needle[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    // ---- core endpoints --------------------------------------------------------------------

    private void registerCore() {
        route("POST", "/merchant/login", this::login);
        route("POST", "/merchant/access_token_login", this::accessTokenLogin);
        route("GET", "/merchant/app_version", this::appVersion);
        route("POST", "/s3/upload_image", this::uploadImage);
        route("GET", FILES_PATH + "*", this::getFile);
        akeedRoute("changePassword", this::changePassword);
        akeedRoute("logout", this::logout);
    }

    private Response login(Request r) {
        String email = r.param("email", "").trim();
        String password = r.param("password", "");
        if (email.isEmpty() || password.isEmpty()) {
            return error(400, "Please enter your email and password");
        }
        JsonObject v = store.vendorByEmail(email);
        if (v == null || !Store.str(v, "password").equals(password)) {
            return error(400, "Invalid email or password");
        }
        return ok(store.loginData(v, store.issueToken(Store.str(v, "VendorId"), Store.SESSION)));
    }

    private Response accessTokenLogin(Request r) {
        JsonObject v = vendor(r);
        return ok(store.loginData(v, r.param("access_token")));
    }

    private Response appVersion(Request r) {
        JsonObject app = store.app();
        JsonObject d = new JsonObject();
        d.addProperty("updateTitleAtPopup", Store.str(app, "update_title"));
        d.addProperty("updateMessageAtPopup", Store.str(app, "update_message"));
        String latest = System.getProperty("latest_android_version", "");
        d.addProperty("latestAndroidVersion", latest.isEmpty() ? Store.str(app, "latest_android_version") : latest);
        return ok("Success", d);
    }

    /**
     * Multipart upload. Signup sends secret_key, the item screen sends access_token. The answer's
     * "original" URL points at this server. A document's carries the fixed host signup strips, e.g.
     * http://127.0.0.1:P/s3/files/https://images.example/documents/ab12.png -> "/documents/ab12.png";
     * a menu item's is http://127.0.0.1:P/s3/files/menuItems/ab12.png, whose start the app's media
     * store setting (media_url, see Device) names.
     */
    private Response uploadImage(Request r) {
        if (r.has("access_token")) {
            vendor(r);
        } else if (!Store.str(store.app(), "secret_key").equals(r.param("secret_key"))) {
            return error(403, "Invalid secret key");
        }
        UploadedFile f = r.files.get("image");
        if (f == null || f.bytes.length == 0) {
            return error(400, "Please choose a file to upload");
        }
        String folder = r.param("file_folder", "documents");
        int dot = f.filename.lastIndexOf('.');
        String ext = dot < 0 ? "" : f.filename.substring(dot).toLowerCase();
        String relative = "/" + folder + "/" + UUID.randomUUID().toString().replace("-", "").substring(0, 12) + ext;
        store.putFile(relative, f.contentType, f.bytes);
        JsonObject d = new JsonObject();
        String files = baseUrl() + FILES_PATH.substring(1);
        d.addProperty("original", files + (folder.equals("menuItems") ? relative.substring(1) : DOCUMENTS_HOST + relative));
        return ok("Image uploaded", d);
    }

    /** Serves an uploaded file: /s3/files/[scheme://host]/folder/name. */
    private Response getFile(Request r) {
        String rest = r.path.substring(FILES_PATH.length());
        Matcher m = Pattern.compile("^[a-z]+:/+[^/]+").matcher(rest);
        String relative = m.find() ? rest.substring(m.end()) : "/" + rest;
        Store.StoredFile f = store.getFile(relative);
        if (f == null) {
            return error(404, "File not found");
        }
        return new Response(200, f.contentType, f.bytes);
    }

    /**
     * Akeed changePassword, used by reset (token = verify_otp reset token) and by change password
     * (token = session token). The session stays valid; a reset token is spent.
     */
    private Response changePassword(Request r) {
        String token = r.param("token");
        String kind = store.tokenKind(token);
        JsonObject v = store.vendorForToken(token, kind);
        if (v == null) {
            throw new Halt(unauthorized());
        }
        if (!Store.str(v, "authentication_id").equals(r.param("authentication_id", ""))) {
            return akeedError(403, "This request does not belong to your account");
        }
        String password = r.param("password", "");
        if (password.length() < 6) {
            return akeedError(400, "Password must be at least 6 characters long");
        }
        if (!password.equals(r.param("ConfirmPassword"))) {
            return akeedError(400, "Passwords do not match");
        }
        v.addProperty("password", password);
        if (Store.RESET.equals(kind)) {
            store.revokeToken(token);
            v.remove("otp");
        }
        return akeed("Password changed successfully", new JsonObject());
    }

    /** Akeed logout: logout_from_all=1 ends every session of the vendor, otherwise just this one. */
    private Response logout(Request r) {
        JsonObject v = vendor(r);
        if (!Store.str(v, "authentication_id").equals(r.param("authentication_device_id", ""))) {
            return akeedError(403, "This request does not belong to your account");
        }
        if ("1".equals(r.param("logout_from_all"))) {
            store.revokeAllTokens(Store.str(v, "VendorId"));
        } else {
            store.revokeToken(r.param("token"));
        }
        return akeed("Logged out successfully", new JsonObject());
    }
}

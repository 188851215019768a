// Stand-in for the app's real backend: onboarding (sign-up, forgot password, OTP) endpoints of the stub server (see BackendServer).
package stubs.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.regex.Pattern;

/**
 * Sign-up keeps each registration in the store's "signups" list. Forgot password keeps a fresh
 * 4-digit OTP on the vendor as "otp" and prints it, since no mail can be sent here; verify_otp
 * trades it for a RESET token that the core's akeed changePassword accepts.
 */
final class OnboardingRoutes {

    private static final SecureRandom RANDOM = new SecureRandom();
    private static final Pattern EMAIL = Pattern.compile("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");

    private OnboardingRoutes() {
    }

    static void register(BackendServer s) {
        s.route("POST", "/merchant/sign_up", r -> signUp(s, r));
        s.route("POST", "/merchant/forgot_password", r -> forgotPassword(s, r));
        s.route("POST", "/merchant/verify_otp", r -> verifyOtp(s, r));
    }

    /**
     * Form: secret_key, restruant_name, contact_person, country_code, phone, email, designation,
     * menu_photos (the relative path of an earlier upload, e.g. "/documents/ab12.pdf").
     */
    private static BackendServer.Response signUp(BackendServer s, BackendServer.Request r) {
        Store store = s.store();
        if (!Store.str(store.app(), "secret_key").equals(r.param("secret_key"))) {
            return BackendServer.error(403, "Invalid secret key");
        }
        String[][] required = {
                {"restruant_name", "Please enter the restaurant name"},
                {"contact_person", "Please enter the contact person"},
                {"country_code", "Please choose the country code"},
                {"phone", "Please enter the contact number"},
                {"designation", "Please enter the designation"},
                {"email", "Please enter the email address"},
                {"menu_photos", "Please upload a menu photo or document"}};
        for (String[] field : required) {
            if (r.param(field[0], "").trim().isEmpty()) {
                return BackendServer.error(400, field[1]);
            }
        }
        String email = r.param("email").trim();
        if (!EMAIL.matcher(email).matches()) {
            return BackendServer.error(400, "Please enter a valid email address");
        }
        if (store.vendorByEmail(email) != null) {
            return BackendServer.error(409, "A restaurant with this email is already registered");
        }
        for (JsonElement e : store.list("signups")) {
            if (Store.str(e.getAsJsonObject(), "email").equalsIgnoreCase(email)) {
                return BackendServer.error(409, "A registration with this email is already under review");
            }
        }
        if (store.getFile(r.param("menu_photos").trim()) == null) {
            return BackendServer.error(400, "The menu photo or document was not found. Please upload it again");
        }

        JsonObject signup = new JsonObject();
        signup.addProperty("id", store.nextId("signups", "id"));
        signup.addProperty("restruant_name", r.param("restruant_name").trim());
        signup.addProperty("contact_person", r.param("contact_person").trim());
        signup.addProperty("country_code", r.param("country_code").trim());
        signup.addProperty("phone", r.param("phone").trim());
        signup.addProperty("designation", r.param("designation").trim());
        signup.addProperty("email", email);
        signup.addProperty("menu_photos", r.param("menu_photos").trim());
        signup.addProperty("created_at", System.currentTimeMillis());
        store.list("signups").add(signup);
        System.out.println("[server] sign-up #" + Store.str(signup, "id") + " from " + email);
        return BackendServer.ok("Thank you for registering. Our team will contact you soon", signup);
    }

    /** Form: email. Each call replaces the vendor's OTP with a new one. */
    private static BackendServer.Response forgotPassword(BackendServer s, BackendServer.Request r) {
        String email = r.param("email", "").trim();
        if (email.isEmpty()) {
            return BackendServer.error(400, "Please enter the email address");
        }
        JsonObject v = s.store().vendorByEmail(email);
        if (v == null) {
            return BackendServer.error(404, "No account is registered with this email");
        }
        String otp = String.format("%04d", RANDOM.nextInt(10000));
        v.addProperty("otp", otp);
        System.out.println("[server] OTP for " + Store.str(v, "email") + ": " + otp);
        return BackendServer.ok("An OTP has been sent to " + Store.str(v, "email"), new JsonObject());
    }

    /** Form: email, otp. Answers LoginData carrying a RESET token as access_token. */
    private static BackendServer.Response verifyOtp(BackendServer s, BackendServer.Request r) {
        String email = r.param("email", "").trim();
        JsonObject v = email.isEmpty() ? null : s.store().vendorByEmail(email);
        if (v == null) {
            return BackendServer.error(404, "No account is registered with this email");
        }
        String otp = Store.str(v, "otp");
        if (otp.isEmpty()) {
            return BackendServer.error(400, "No OTP was requested for this email. Please resend the OTP");
        }
        if (!otp.equals(r.param("otp", "").trim())) {
            return BackendServer.error(400, "The OTP you entered is incorrect");
        }
        String resetToken = s.store().issueToken(Store.str(v, "VendorId"), Store.RESET);
        return BackendServer.ok("OTP verified", s.store().loginData(v, resetToken));
    }
}

/*
 * Walks sign-up, forgot password, OTP verification and password reset from the sign-in screen
 * against the stub server, using one fixed seed vendor identified by EMAIL and PASSWORD. That
 * vendor's record is shared by the whole run, so restoreVendor resets its password and drops any
 * OTP after each test. toVerification brings a test to the OTP screen, and typeOtp fills the four
 * boxes with the code read from the server's record. TemporaryFolder supplies the files handed to
 * the picker in the upload tests.
 */
package com.belrolin.mvp.onboarding;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.belrolin.mvp.R;
import com.belrolin.mvp.ui.forgetpass.ForgotPasswordActivity;
import com.belrolin.mvp.ui.homescreen.HomeActivity;
import com.belrolin.mvp.ui.onboarding.resetpassword.ResetPasswordActivity;
import com.belrolin.mvp.ui.onboarding.signin.SignInActivity;
import com.belrolin.mvp.ui.onboarding.signup.SignupActivity;
import com.belrolin.mvp.ui.verify_otp.VerificationActivity;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;

import stubs.backend.Store;
import stubs.phone.Phone;

/**
 * Sign-up, forgot password, OTP verification and password reset, each from the sign-in screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class OnboardingTest {

    /**
     * E-mail of the seed vendor that every forgot-password and reset test works on.
     */
    private static final String EMAIL = "hello@greenbowl.test";
    /**
     * The seed password; restoreVendor puts it back and the reset test expects it to stop working.
     */
    private static final String PASSWORD = "bowl2024";

    /**
     * Gives each test its own folder of files for the picker, deleted after the test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** The server is shared by the whole run: give the vendor its seed password back. */
    @After
    public void restoreVendor() {
        JsonObject vendor = Phone.server().store().vendorByEmail(EMAIL);
        // A reset test changes this password. Without the reset, later tests that sign in with
        // PASSWORD would fail.
        vendor.addProperty("password", PASSWORD);
        // Removing the otp makes the next forgot-password flow start from a fresh code.
        vendor.remove("otp");
    }

    private static String str(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    private static String otp() {
        // Reads the code the server issued, so the tests never need to receive it any other way.
        return Store.str(Phone.server().store().vendorByEmail(EMAIL), "otp");
    }

    private static void typeOtp(Phone phone, String otp) {
        // The OTP screen has one box per digit, named et_otp1 to et_otp4. The code must have at
        // least four characters, or substring throws.
        for (int i = 0; i < 4; i++) {
            phone.type("et_otp" + (i + 1), otp.substring(i, i + 1));
        }
    }

    /** Sign-in -> forgot password -> OTP screen for the vendor's e-mail. */
    private static Phone toVerification() {
        Phone phone = Phone.open(SignInActivity.class);
        phone.tap("tv_forgot_password");
        phone.type("et_email", EMAIL);
        phone.tap("btnContinue");
        return phone;
    }

    /**
     * The test first presses register with nothing filled in, then with no photo, and only then
     * with everything. This checks that the empty-name and no-photos errors appear before any
     * sign-up is sent.
     */
    @Test
    public void registerRestaurantUploadsPhotoFirstAndReturnsToSignIn() throws Exception {
        Phone phone = Phone.open(SignInActivity.class);
        phone.tap("tvSignUp");
        assertEquals(SignupActivity.class, phone.activity().getClass());

        phone.tap("tv_register");
        assertTrue(phone.show().contains(str(R.string.empty_resturant_name)));

        phone.type("et_resturant_name", "Spice Route");
        phone.type("et_contact_person", "Ali Hassan");
        phone.tap("etCountryCode");
        // Picks the third country in the list, whose code the next line expects to be +968.
        phone.tap("tvCountryName", 3);
        assertEquals("+968", ((TextView) phone.find("etCountryCode", 1)).getText().toString());
        phone.type("et_contact_number", "91234567");
        phone.type("et_designation", "Owner");
        phone.type("et_email_id", "team@spiceroute.test");
        phone.tap("tv_register");
        assertTrue(phone.show().contains(str(R.string.no_photos_selected)));

        File photo = folder.newFile("menu.png");
        // These bytes are written to the picked file and later compared byte for byte with what
        // the server stored.
        byte[] bytes = {(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10, 1, 2, 3};
        Files.write(photo.toPath(), bytes);
        phone.tap("ivItemPhoto");
        // The positive choice leads to the camera and gallery options, and the gallery option
        // opens the picker that pick answers.
        phone.tap("btnPositive");
        phone.tap("tvChooseFromGallery");
        phone.pick(photo);
        phone.tap("tv_register");

        assertEquals(SignInActivity.class, phone.activity().getClass());
        assertTrue(phone.show().contains(str(R.string.signup_success)));
        JsonObject signup = Phone.server().store().find("signups", "email", "team@spiceroute.test");
        assertEquals("+968", Store.str(signup, "country_code"));
        assertEquals("91234567", Store.str(signup, "phone"));
        // The sign-up record keeps the uploaded file's reference in menu_photos, and the server's
        // file under that reference must equal the bytes written.
        assertArrayEquals(bytes, Phone.server().store().getFile(Store.str(signup, "menu_photos")).bytes);
    }

    @Test
    public void documentMustBePdfOrWord() throws Exception {
        Phone phone = Phone.open(SignupActivity.class);
        File text = folder.newFile("menu.txt");
        phone.tap("ivItemPhoto");
        // The negative choice is the document path. A .txt file is refused with file_err and no
        // upload.
        phone.tap("btnNegative");
        phone.pick(text);
        assertTrue(phone.show().contains(str(R.string.file_err)));

        File pdf = folder.newFile("menu.pdf");
        Files.write(pdf.toPath(), "%PDF-1.4".getBytes());
        // The server's request count shows each accepted document as exactly one request; for
        // example, a count of 40 goes to 41 after the PDF.
        long before = Phone.server().requests();
        phone.tap("ivItemPhoto");
        phone.tap("btnNegative");
        phone.pick(pdf);
        assertEquals(before + 1, Phone.server().requests());
        assertTrue(phone.show().contains("ivItemPhoto"));

        // A name the platform takes no type from is uploaded all the same.
        File named = folder.newFile("Spice Route's menu.pdf");
        Files.write(named.toPath(), "%PDF-1.4".getBytes());
        phone.tap("ivItemPhoto");
        phone.tap("btnNegative");
        phone.pick(named);
        assertEquals(before + 2, Phone.server().requests());
    }

    @Test
    public void forgotPasswordSendsOtpOnlyForKnownEmail() {
        Phone phone = Phone.open(SignInActivity.class);
        phone.tap("tv_forgot_password");
        assertEquals(ForgotPasswordActivity.class, phone.activity().getClass());

        // A value with no @ fails the app's e-mail check before any request.
        phone.type("et_email", "greenbowl");
        phone.tap("btnContinue");
        assertTrue(phone.show().contains(str(R.string.error_invalid_email)));

        phone.type("et_email", "nobody@greenbowl.test");
        phone.tap("btnContinue");
        // An unknown address gets the server's message, and the app stays on the same screen.
        assertTrue(phone.show().contains("No account is registered with this email"));
        assertEquals(ForgotPasswordActivity.class, phone.activity().getClass());

        phone.type("et_email", EMAIL);
        phone.tap("btnContinue");
        assertEquals(VerificationActivity.class, phone.activity().getClass());
        assertTrue(phone.show().contains(EMAIL));
        // Reaching the verification screen, which shows the address, means the server issued a
        // four-digit code.
        assertTrue(otp().matches("[0-9]{4}"));
    }

    @Test
    public void wrongOtpShowsServerMessageAndResentOtpVerifies() {
        Phone phone = toVerification();
        String first = otp();

        // Types "1111" when the real code is "0000" and "0000" otherwise, so the typed code always
        // differs from the issued one.
        typeOtp(phone, first.equals("0000") ? "1111" : "0000");
        assertTrue(phone.show().contains("The OTP you entered is incorrect"));
        assertEquals(VerificationActivity.class, phone.activity().getClass());

        phone.tap("tvResendOtp");
        // Resending replaces the code, so otp() is read again after it and not reused from first.
        assertTrue(phone.show().contains("An OTP has been sent to " + EMAIL));
        typeOtp(phone, otp());

        assertEquals(ResetPasswordActivity.class, phone.activity().getClass());
    }

    @Test
    public void resetPasswordReplacesTheOldOne() {
        Phone phone = toVerification();
        typeOtp(phone, otp());
        assertEquals(ResetPasswordActivity.class, phone.activity().getClass());

        // "green1" has six characters and is refused by the app's length rule, as is a
        // confirmation that does not match.
        phone.type("et_new_password", "green1");
        phone.type("et_confirm_password", "green1");
        phone.tap("tv_reset_password");
        assertTrue(phone.show().contains(str(R.string.password_length_should_be_more_than_6_characters)));
        phone.type("et_new_password", "greenleaf7");
        phone.type("et_confirm_password", "greenleaf8");
        phone.tap("tv_reset_password");
        assertTrue(phone.show().contains(str(R.string.password_does_not_match)));
        phone.type("et_confirm_password", "greenleaf7");
        phone.tap("tv_reset_password");

        assertEquals(SignInActivity.class, phone.activity().getClass());
        assertTrue(phone.show().contains(str(R.string.forgot_password_success)));
        // A completed reset clears the server's otp, and only the new password then signs in.
        assertNull(Phone.server().store().vendorByEmail(EMAIL).get("otp"));
        phone.type("et_email", EMAIL);
        phone.type("et_password", PASSWORD);
        phone.tap("tv_Login");
        assertEquals(SignInActivity.class, phone.activity().getClass());
        phone.type("et_password", "greenleaf7");
        phone.tap("tv_Login");
        assertEquals(HomeActivity.class, phone.activity().getClass());
    }
}

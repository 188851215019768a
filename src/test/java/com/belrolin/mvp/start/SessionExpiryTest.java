/*
 * Checks the path from a 401 during work back to sign-in. The test signs in through the UI with
 * remember me ticked. It then revokes the saved access token on the backend and taps the business
 * section, so the next request is rejected. The app must land on sign-in with the access token
 * cleared, while the device token and the remembered email are kept.
 */
package com.belrolin.mvp.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.belrolin.mvp.data.db.Prefs;
import com.belrolin.mvp.ui.homescreen.HomeActivity;
import com.belrolin.mvp.ui.onboarding.signin.SignInActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubs.phone.Phone;

/**
 * Session expiry: a 401 while the vendor works sends them back to sign-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class SessionExpiryTest {

    @Test
    public void rejectedTokenAtHomeEndsOnSignIn() {
        Phone phone = Phone.launch();
        phone.type("et_email", "owner@tastycorner.test");
        phone.type("et_password", "secret123");
        // Ticking remember me is what makes the email reappear in the field at the end.
        phone.tap("cb_remember_me");
        phone.tap("tv_Login");
        assertTrue(phone.activity() instanceof HomeActivity);

        Phone.server().store().revokeToken(Prefs.getInstance().getString("pref_access_token", ""));
        // Any request with the revoked token serves as the trigger; this tap just forces one.
        phone.tap("nav_business");

        assertTrue(phone.activity() instanceof SignInActivity);
        assertEquals("", Prefs.getInstance().getString("pref_access_token", ""));
        // The device token and the remembered sign-in survive, as on an activity's 401.
        assertTrue(Prefs.getInstance().getString("pref_device_token", "").startsWith("standin-"));
        assertTrue(phone.show().contains("et_email: [owner@tastycorner.test]"));
    }
}

/*
 * Exercises the sign-in screen, which Phone.launch opens because no token is stored. The tests
 * check that local field checks show their errors without any server request, by comparing the
 * backend's request count. They also check the server's message for a wrong password, and remember
 * me saving the credentials so a relaunch skips sign-in. Without remember me, nothing is saved.
 * text() resolves string resources for comparison with the rendered screen.
 */
package com.belrolin.mvp.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.belrolin.mvp.R;
import com.belrolin.mvp.data.db.Prefs;
import com.belrolin.mvp.ui.homescreen.HomeActivity;
import com.belrolin.mvp.ui.onboarding.signin.SignInActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

import stubs.phone.Phone;

/**
 * Sign in: the code's field checks, the server's answer to wrong credentials, remember me.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class SignInTest {

    private static String text(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    @Test
    public void fieldChecksStopBeforeTheServer() {
        Phone phone = Phone.launch();
        // A baseline request count taken after launch, so requests made during launch are not
        // counted.
        long requests = Phone.server().requests();

        phone.tap("tv_Login");
        assertTrue(phone.show().contains(text(R.string.error_invalid_email)));

        phone.type("et_email", "owner@tastycorner.test");
        // This six-character password fails the local check, while secret123 passes in the other
        // tests.
        phone.type("et_password", "secret");
        phone.tap("tv_Login");
        assertTrue(phone.show().contains(text(R.string.error_invalid_password)));
        // An unchanged count proves neither failed tap reached the server.
        assertEquals(requests, Phone.server().requests());
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() {
        Phone phone = Phone.launch();
        phone.type("et_email", "owner@tastycorner.test");
        phone.type("et_password", "not-the-password");
        phone.tap("tv_Login");

        assertTrue(phone.activity() instanceof SignInActivity);
        // This text comes from the server's reply, not from a string resource.
        assertTrue(phone.show().contains("Invalid email or password"));
    }

    @Test
    public void rememberedSignInOpensHomeAndRelaunchSkipsSignIn() {
        Phone phone = Phone.launch();
        phone.type("et_email", "owner@tastycorner.test");
        phone.type("et_password", "secret123");
        phone.tap("cb_remember_me");
        // show() renders the checkbox as [x] when ticked and [ ] when not.
        assertTrue(phone.show().contains("cb_remember_me: [x]"));
        phone.tap("tv_Login");

        assertTrue(phone.activity() instanceof HomeActivity);
        assertEquals("owner@tastycorner.test", Prefs.getInstance().getString("pref_email", ""));
        // The password itself is kept in Prefs, which is what allows a later relaunch to skip
        // sign-in.
        assertEquals("secret123", Prefs.getInstance().getString("pref_password", ""));

        phone.relaunch();
        assertTrue(phone.activity() instanceof HomeActivity);
    }

    @Test
    public void remembersNothingUnlessTheUserTicksRememberMe() {
        Phone phone = Phone.launch();
        assertTrue(phone.show().contains("cb_remember_me: [ ]"));
        phone.type("et_email", "owner@tastycorner.test");
        phone.type("et_password", "secret123");
        phone.tap("tv_Login");

        assertTrue(phone.activity() instanceof HomeActivity);
        // Nothing is saved when the box is left unticked, even after a successful sign-in.
        assertEquals("", Prefs.getInstance().getString("pref_email", ""));
        assertEquals("", Prefs.getInstance().getString("pref_password", ""));
    }
}

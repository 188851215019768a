/*
 * Runs the splash launch path through Phone.launch and checks where each case ends up. Without a
 * stored token, a device token is stored and sign-in opens. A token issued by the test backend
 * restores the session and shop data, and the same token revoked on the server is cleared on
 * relaunch. The latest_android_version system property drives the update dialog, and ShadowBuild
 * tags containing test-keys trigger the rooted prompt. pref() and press() read Prefs and click a
 * button on the latest AlertDialog.
 */
package com.belrolin.mvp.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.belrolin.mvp.data.db.CommonData;
import com.belrolin.mvp.data.db.Prefs;
import com.belrolin.mvp.ui.homescreen.HomeActivity;
import com.belrolin.mvp.ui.onboarding.signin.SignInActivity;
import com.belrolin.mvp.ui.splash.SplashActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;

import stubs.backend.Store;
import stubs.phone.Phone;

/**
 * Launch: root check, FCM token, version check, then session restore or sign-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class LaunchTest {

    @After
    public void tearDown() {
        // The property is JVM-wide, so leaving it set would give later tests an unexpected update
        // prompt.
        System.clearProperty("latest_android_version");
    }

    private static String pref(String key) {
        // With an empty default, a missing key and a cleared one both read as "", so the
        // assertions cover either.
        return Prefs.getInstance().getString(key, "");
    }

    /**
     * Acts on the most recently shown dialog, so it must be called while the prompt under test is
     * still the latest one.
     */
    private static void press(int whichButton) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(whichButton).performClick();
    }

    @Test
    public void withoutSessionTheTokenIsStoredAndSignInOpens() {
        Phone phone = Phone.launch();

        assertTrue(phone.activity() instanceof SignInActivity);
        // The device token is registered even though no session exists.
        assertTrue(pref("pref_device_token").startsWith("standin-"));
    }

    @Test
    public void storedTokenGoesHomeAndRejectedTokenIsClearedToSignIn() {
        String token = Phone.server().store().issueToken("101", Store.SESSION);
        Prefs.getInstance().save("pref_access_token", token);

        Phone phone = Phone.launch();
        assertTrue(phone.activity() instanceof HomeActivity);
        assertEquals("Tasty Corner", pref("pref_shop_name"));
        // Session restore also fills CommonData's login datum, not only Prefs.
        assertEquals("101", CommonData.getLoginDatum().getVendor_id());

        // Revoking on the server and then relaunching exercises the rejected-token branch: the
        // stored token must be wiped, not merely skipped.
        Phone.server().store().revokeToken(token);
        phone.relaunch();
        assertTrue(phone.activity() instanceof SignInActivity);
        assertEquals("", pref("pref_access_token"));
    }

    @Test
    public void lowerInstalledVersionPromptsAndLaterGoesOn() {
        System.setProperty("latest_android_version", "1.4.5");
        Phone phone = Phone.launch();

        assertTrue(phone.activity() instanceof SplashActivity);
        // The splash stays in front with the dialog until the user answers.
        assertTrue(phone.show().contains("Update available"));
        // The negative button (later) lets launch carry on to sign-in.
        press(DialogInterface.BUTTON_NEGATIVE);
        phone.settle();
        assertTrue(phone.activity() instanceof SignInActivity);
    }

    @Test
    public void versionsCompareByPartNotByDigitCount() {
        System.setProperty("latest_android_version", "1.3.12");
        Phone phone = Phone.launch();
        // 1.3.12 has more digits than 1.5, yet only 1.5 prompts, so versions must be compared part
        // by part as numbers.
        assertTrue(phone.activity() instanceof SignInActivity);

        System.setProperty("latest_android_version", "1.5");
        // Relaunch re-reads the property, so the new value takes effect without a fresh Phone.
        phone.relaunch();
        assertTrue(phone.show().contains("Update available"));
    }

    @Test
    public void rootedDeviceProceedsOnlyWhenTheUserSaysSo() {
        ShadowBuild.setTags("release-keys,test-keys");
        Phone phone = Phone.launch();
        Activity splash = phone.activity();
        assertTrue(phone.show().contains("rooted"));
        // No device token yet: registration waits until the rooted prompt is answered.
        assertEquals("", pref("pref_device_token"));

        press(DialogInterface.BUTTON_POSITIVE);
        phone.settle();
        assertTrue(phone.activity() instanceof SignInActivity);
        // Going on also finishes the splash, so back cannot return to it.
        assertTrue(splash.isFinishing());
    }

    @Test
    public void rootedDeviceExitClosesWithoutRegistering() {
        // test-keys alone is enough to trigger the prompt.
        ShadowBuild.setTags("test-keys");
        Phone phone = Phone.launch();
        Activity splash = phone.activity();

        press(DialogInterface.BUTTON_NEGATIVE);
        phone.settle();
        assertTrue(splash.isFinishing());
        // Exiting must leave no device token behind.
        assertEquals("", pref("pref_device_token"));
    }
}

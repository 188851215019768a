/*
 * Drives the More tab and the screens it opens through the Phone stub against the stub server, and
 * checks both the screen and the vendor record the server keeps. Each test starts from
 * signedInOnMore, which copies seed vendor 102 into the store under new ids, signs it in and opens
 * the More tab. The vendor field then holds the same JSON object the store serves, so server-side
 * changes are read straight from it. The helpers text, string and switchOn read views, string
 * resources and the busy switch's drawable. Busy time, closing, display orders, password, bank
 * details, help pages, contacts, video and logout are covered.
 */
package com.belrolin.mvp.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.belrolin.mvp.R;
import com.belrolin.mvp.data.db.CommonData;
import com.belrolin.mvp.data.db.Prefs;
import com.belrolin.mvp.ui.dialog.stringListDialog.BusyTimeListDialog;
import com.belrolin.mvp.ui.homescreen.HomeActivity;
import com.belrolin.mvp.ui.more_items.how_to_use_app.PlayVideoActivity;
import com.belrolin.mvp.ui.onboarding.signin.SignInActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowVideoView;

import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import stubs.backend.Store;
import stubs.phone.Phone;

/**
 * The More tab and what it opens. Each test signs in a vendor of its own, so what one
 * test changes on the server (busy time, password, bank details, sessions) touches no other.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class MoreTest {

    /**
     * Password given to each copied vendor; signing in and confirming a password both use it.
     */
    private static final String PASSWORD = "bowl2024";
    /**
     * Layout in which the server stores busy_from_time and busy_to_time. The milliseconds and the
     * Z are fixed literals, so parsing this back yields whatever time fields the stored text
     * carries.
     */
    private static final String BUSY_PATTERN = "yyyy-MM-dd'T'HH:mm:ss.000'Z'";

    /**
     * The vendor object that signedInOnMore put into the store's list. Tests read and change the
     * server's data through it, and the logout test's assertSame shows the store hands back this
     * very object.
     */
    private JsonObject vendor;

    /** A copy of vendor 102 under new ids, signed in on the sign-in screen, with the More tab open. */
    private Phone signedInOnMore() {
        // Holding the store's lock while the next id is taken and the copy is added keeps another
        // holder of the same lock from taking the same id in between.
        Store store = Phone.server().store();
        synchronized (store) {
            // deepCopy leaves seed vendor 102 untouched, so each test changes only its own copy.
            vendor = store.vendor("102").deepCopy();
            String id = store.nextId("vendors", "VendorId");
            vendor.addProperty("VendorId", id);
            // The authentication id and the e-mail are both built from the new id. For example, id
            // "57" gives the authentication id "957", so no two copies share an e-mail or a device
            // id.
            vendor.addProperty("authentication_id", "9" + id);
            vendor.addProperty("email", "more" + id + "@test.test");
            vendor.addProperty("password", PASSWORD);
            // These resets fix the starting state for every test: not busy (empty busy_to_time),
            // open, and display orders off. Several tests assert on exactly this state first.
            vendor.addProperty("busy_to_time", "");
            vendor.addProperty("is_open", "1");
            vendor.addProperty("display_orders", "0");
            store.list("vendors").add(vendor);
        }
        // The app is launched only after the vendor is in the store, so the sign-in below can find
        // it.
        Phone phone = Phone.launch();
        signIn(phone, PASSWORD);
        assertTrue(phone.activity() instanceof HomeActivity);
        phone.tap("nav_more");
        return phone;
    }

    private void signIn(Phone phone, String password) {
        // Types into whichever sign-in screen is showing. After logout the same helper is reused
        // to try old and new passwords.
        phone.type("et_email", Store.str(vendor, "email"));
        phone.type("et_password", password);
        phone.tap("tv_Login");
    }

    private static String text(Phone phone, String id) {
        // Reads the first view with that id name, as found by find(id, 1), as text.
        return ((TextView) phone.find(id, 1)).getText().toString();
    }

    private static String string(int id) {
        // Resolves a string resource in the app's current locale. Expected messages therefore
        // follow the qualifiers of the test, as in the Arabic one.
        return RuntimeEnvironment.getApplication().getString(id);
    }

    private static boolean switchOn(Phone phone) {
        // The switch is an image whose drawable changes. Drawables loaded from the same resource
        // share one ConstantState, so comparing those states tells whether the green on image is
        // showing.
        ImageView view = (ImageView) phone.find("ivSwitchBusyTime", 1);
        return view.getDrawable().getConstantState()
                == phone.activity().getResources().getDrawable(R.drawable.ic_switch_on_green).getConstantState();
    }

    @Test
    public void busyPeriodShowsItsEndSurvivesReopeningAndEndsWhenSwitchedOff() throws Exception {
        Phone phone = signedInOnMore();
        // The vendor starts with an empty busy_to_time, so the switch must be off.
        assertFalse(switchOn(phone));

        phone.tap("ivSwitchBusyTime");
        phone.tap("rb_thirty_minute");
        phone.tap("tvOk");
        SimpleDateFormat format = new SimpleDateFormat(BUSY_PATTERN, Locale.getDefault());
        // The end time is taken from the server's record, not from the screen, so the app's
        // request is what gets checked.
        long until = format.parse(Store.str(vendor, "busy_to_time")).getTime();
        // The span is rounded to whole minutes, so a few seconds lost between the tap and this
        // line still count as 30. For example, 1,799,000 ms is 29.98 minutes, which rounds to 30.
        assertEquals(30, Math.round((until - System.currentTimeMillis()) / 60000.0));
        // The screen shows the end in 12-hour form with AM or PM, in the device locale.
        String shown = new SimpleDateFormat("hh:mm a", Locale.getDefault()).format(until);
        assertEquals(shown, text(phone, "tvTime"));
        assertTrue(switchOn(phone));

        // After a restart the end time and the switch state must still match what was set before.
        phone.relaunch();
        phone.tap("nav_more");
        assertEquals(shown, text(phone, "tvTime"));
        assertTrue(switchOn(phone));

        phone.tap("ivSwitchBusyTime");
        // Switching off hides the end time, and the server's end is no longer in the future.
        assertFalse(phone.show().contains("tvTime"));
        assertFalse(switchOn(phone));
        assertFalse(format.parse(Store.str(vendor, "busy_to_time")).getTime() > System.currentTimeMillis());
    }

    @Test
    public void addressLeavesOutAnEmptySecondLine() {
        Phone phone = signedInOnMore();
        // The expected text comes from vendor 102's seed address; the joined string has no empty
        // part for the missing second line.
        assertEquals("Unit 3, Garden Street", text(phone, "tvAddress"));
    }

    @Test
    public void busyTimePickerAnswersItsOwnListener() {
        // A plain sign-in screen is enough to host the dialog, and no server login is needed.
        Phone phone = Phone.open(SignInActivity.class);
        String[] heard = new String[2];
        // Two builders are made on purpose. Only the first is shown, and the second sets a
        // listener of its own that is never shown.
        AlertDialog first = new BusyTimeListDialog.Builder(phone.activity())
                .setOnClickListener((message, minutes) -> heard[0] = message).show();
        new BusyTimeListDialog.Builder(phone.activity()).setOnClickListener((message, minutes) -> heard[1] = message);
        // Confirming without picking reports the fifteen-minute choice, and only to the first
        // listener. heard[1] must stay null.
        first.findViewById(R.id.tvOk).performClick();
        assertEquals(string(R.string.fifteen_minute), heard[0]);
        assertNull(heard[1]);
    }

    @Test
    @Config(qualifiers = "ar-w400dp-h1600dp")
    public void busyPeriodIsSentInWesternDigitsUnderAnArabicLocale() {
        Phone phone = signedInOnMore();
        phone.tap("ivSwitchBusyTime");
        phone.tap("rb_thirty_minute");
        phone.tap("tvOk");
        assertTrue(switchOn(phone));
        assertTrue(Store.str(vendor, "busy_from_time").matches("[0-9]{4}-[0-9]{2}-[0-9]{2}T[0-9:.]+Z"));
        assertTrue(Store.str(vendor, "busy_to_time").matches("[0-9]{4}-[0-9]{2}-[0-9]{2}T[0-9:.]+Z"));
    }

    @Test
    public void closesUntilAPickedDayFromTomorrowAndReopens() {
        Phone phone = signedInOnMore();
        phone.tap("tvAccountSetting");
        // Before closing, the button reads the "closed" string; it flips to "open" once closed.
        assertEquals(string(R.string.closed), text(phone, "tvCloseRestaurant"));

        phone.tap("tvCloseRestaurant");
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DATE, 1);
        // The picker's earliest day must be tomorrow. The 60-second margin absorbs the time
        // between the app's Calendar and this one.
        assertEquals(tomorrow.getTimeInMillis(), picker.getDatePicker().getMinDate(), 60_000);
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DATE, 3);
        // Picks the day three days ahead, inside the allowed range.
        picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // settle lets the request and its reply finish before the server record is checked.
        phone.settle();
        assertEquals("0", Store.str(vendor, "is_open"));
        // The server stores openingTime as year, month and day joined by hyphens, without zero
        // padding. Calendar.MONTH counts from 0, so month index 2 is sent as "3", and day 5 as
        // "5".
        assertEquals(day.get(Calendar.YEAR) + "-" + (day.get(Calendar.MONTH) + 1) + "-" + day.get(Calendar.DAY_OF_MONTH),
                Store.str(vendor, "openingTime"));
        assertEquals(string(R.string.open), text(phone, "tvCloseRestaurant"));
        // Besides the flipped button, the screen shows the restaurant_closed notice.
        assertTrue(phone.show().contains(string(R.string.restaurant_closed)));

        // A second tap reopens at once; the test shows no date dialog in between.
        phone.tap("tvCloseRestaurant");
        assertEquals("1", Store.str(vendor, "is_open"));
        assertEquals(string(R.string.closed), text(phone, "tvCloseRestaurant"));
    }

    @Test
    public void displayOrdersSwitchIsKeptOnTheServer() {
        Phone phone = signedInOnMore();
        phone.tap("tvAccountSetting");
        // The switch starts unchecked because signedInOnMore set display_orders to "0".
        assertFalse(((CompoundButton) phone.find("scDisplayOrder", 1)).isChecked());

        phone.tap("scDisplayOrder");
        assertEquals("1", Store.str(vendor, "display_orders"));

        // Restarting and opening the settings again proves the checked state comes back from the
        // server.
        phone.relaunch();
        phone.tap("nav_more");
        phone.tap("tvAccountSetting");
        assertTrue(((CompoundButton) phone.find("scDisplayOrder", 1)).isChecked());
        phone.tap("scDisplayOrder");
        assertEquals("0", Store.str(vendor, "display_orders"));
    }

    @Test
    public void changedPasswordIsTheOnlyOneThatSignsIn() {
        Phone phone = signedInOnMore();
        phone.tap("tvAccountSetting");
        phone.tap("tvChangePassword");
        phone.type("etOldPassword", PASSWORD);
        phone.type("etNewPassword", "short");
        phone.type("etConfirmPassword", "short");
        phone.tap("btnChangePassword");
        // A five-letter password is refused before any request, and the server's password stays
        // the same.
        assertTrue(phone.show().contains(string(R.string.password_length_should_be_more_than_6_characters)));
        assertEquals(PASSWORD, Store.str(vendor, "password"));

        // The old-password field keeps what was typed earlier, so only the new pair is typed
        // again.
        phone.type("etNewPassword", "harbour77");
        phone.type("etConfirmPassword", "harbour77");
        phone.tap("btnChangePassword");
        assertEquals("harbour77", Store.str(vendor, "password"));
        // On success the app goes back to the account settings list, where tvChangePassword is
        // seen again.
        assertTrue(phone.show().contains("tvChangePassword"));

        phone.tap("nav_more");
        phone.tap("tvLogout");
        // The old password now fails and the app stays on sign-in; only the new one reaches the
        // home screen.
        signIn(phone, PASSWORD);
        assertTrue(phone.activity() instanceof SignInActivity);
        signIn(phone, "harbour77");
        assertTrue(phone.activity() instanceof HomeActivity);
    }

    @Test
    public void bankDetailsAreEditedAfterThePasswordIsConfirmed() {
        Phone phone = signedInOnMore();
        phone.tap("tvAccountSetting");
        phone.tap("tvBankAccountDetails");
        // Before editing, the account number field shows the server's seed value.
        assertEquals(Store.str(vendor, "account_number"), text(phone, "etAccountNumber"));

        phone.tap("tvEditBankDetails");
        phone.type("etEnterPassword", "abc");
        phone.tap("ivEnter");
        // "abc" fails the app's length check. "wrongpass" is long enough and is refused by the
        // server, whose message is shown, and the screen goes back to the read-only bank details.
        assertTrue(phone.show().contains(string(R.string.password_length_should_be_more_than_6_characters)));
        phone.type("etEnterPassword", "wrongpass");
        phone.tap("ivEnter");
        assertTrue(phone.show().contains("Incorrect password"));
        assertTrue(phone.show().contains("tvEditBankDetails"));

        phone.tap("tvEditBankDetails");
        phone.type("etEnterPassword", PASSWORD);
        phone.tap("ivEnter");
        // An empty account number is refused by the app before any update is sent.
        phone.type("etAccountNumber", "");
        phone.tap("tv_update");
        assertTrue(phone.show().contains(string(R.string.err_account_no_empty)));

        phone.type("etAccountNumber", "5566778899");
        phone.type("etBankName", "Harbour Bank");
        phone.tap("tv_update");
        // After a successful update, the fields show the new values, the view returns to
        // read-only, and the server's record holds the same values.
        assertEquals("5566778899", text(phone, "etAccountNumber"));
        assertEquals("Harbour Bank", text(phone, "etBankName"));
        assertTrue(phone.show().contains("tvEditBankDetails"));
        assertEquals("5566778899", Store.str(vendor, "account_number"));
        assertEquals("Harbour Bank", Store.str(vendor, "bank_name"));
    }

    @Test
    public void leavingASettingBeforeTheServerAnswersStaysWhereTheUserWent() {
        Phone phone = signedInOnMore();
        phone.tap("tvAccountSetting");
        phone.tap("tvCloseRestaurant");
        // button1 is the platform's id for a dialog's positive button, so this confirms the close
        // date and leaves at once.
        phone.tapAndLeave("button1");
        // The close still reaches the server, and the screen stays on the More list the user went
        // back to.
        assertEquals("0", Store.str(vendor, "is_open"));
        assertTrue(phone.show().contains("tvAccountSetting"));

        phone.tap("tvAccountSetting");
        phone.tap("tvBankAccountDetails");
        phone.tap("tvEditBankDetails");
        phone.type("etEnterPassword", PASSWORD);
        phone.tapAndLeave("ivEnter");
        // Leaving after the password is sent must not open the bank-details edit form, whose
        // update button is tv_update.
        assertFalse(phone.show().contains("tv_update"));
    }

    @Test
    public void faqSectionsOpenAndClose() {
        Phone phone = signedInOnMore();
        phone.tap("tvPartnerFaq");
        // FAQ sections start collapsed with only titles shown, the first being "Orders".
        assertEquals("Orders", text(phone, "tvFaqTitle"));
        assertFalse(phone.show().contains("tvQuestion"));

        // Taps the second section title; a second tap on it collapses it again.
        phone.tap("tvFaqTitle", 2);
        assertEquals("When are payouts made?", text(phone, "tvQuestion"));
        phone.tap("tvFaqTitle", 2);
        assertFalse(phone.show().contains("tvQuestion"));
    }

    @Test
    public void callCentreNumberOpensTheDialerAndItsMailAMailApp() {
        Phone phone = signedInOnMore();
        phone.tap("pointOfContact");
        // The contact screen shows the vendor's relationship manager from the server.
        assertEquals(Store.str(vendor, "relational_manager_name"), text(phone, "tvName"));

        phone.find("tvAdminPhone", 1).performClick();
        // peekNextStartedActivity reads the intent without taking it off the queue. settle then
        // lets the app go on before the e-mail tap.
        Intent dial = shadowOf(phone.activity()).peekNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The number and the address both come from the vendor's call-centre fields, prefixed with
        // tel: and mailto:.
        assertEquals("tel:" + Store.str(vendor, "call_center_mobile"), dial.getDataString());
        phone.settle();

        phone.find("tvAdminEmail", 1).performClick();
        Intent mail = shadowOf(phone.activity()).peekNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:" + Store.str(vendor, "call_center_email"), mail.getDataString());
        phone.settle();
    }

    @Test
    public void howToUsePlaysTheBundledVideoAndClosesAtItsEnd() throws Exception {
        Phone phone = signedInOnMore();
        phone.tap("tvHowToUse");
        assertTrue(phone.activity() instanceof PlayVideoActivity);
        ShadowVideoView video = shadowOf((VideoView) phone.find("videoView", 1));
        // The video URI ends in the raw resource's numeric id, so the bundled clip is what is
        // played.
        assertTrue(video.getVideoURIString().endsWith("/" + R.raw.keta));
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
        try (InputStream in = phone.activity().getResources().openRawResource(R.raw.keta)) {
            // Bytes 4 to 7 of the raw resource must read "ftyp", so a real video container is
            // bundled.
            assertEquals("ftyp", new String(in.readNBytes(8), "US-ASCII").substring(4));
        }

        // Ending playback by hand must return the app to the home screen.
        video.getOnCompletionListener().onCompletion(null);
        phone.settle();
        assertTrue(phone.activity() instanceof HomeActivity);
    }

    @Test
    public void billPrinterSettingsOpenAndBackReturnsToMore() {
        Phone phone = signedInOnMore();
        phone.tap("tvBillPrinter");
        // The printer settings screen is recognised by its title string; back returns to the More
        // list.
        assertTrue(phone.show().contains(string(R.string.more_bill_printer_title)));
        phone.back();
        assertTrue(phone.show().contains("tvBillPrinter"));
    }

    @Test
    public void logoutWithoutADeviceIdDoesNotLoadForever() {
        Phone phone = signedInOnMore();
        // The server's vendor loses its authentication id, and the relaunch reloads the vendor
        // without it before logout is tried.
        vendor.remove("authentication_id");
        phone.relaunch();
        phone.tap("nav_more");
        phone.tap("tvLogout");
        // The loader is gone.
        assertFalse(phone.show().contains("--- dialog ---"));
    }

    @Test
    public void logoutEndsTheSessionOnServerAndApp() {
        Phone phone = signedInOnMore();
        // The token the app saved on sign-in maps to this same vendor object in the server's
        // session list.
        String token = Prefs.getInstance().getString("pref_access_token", "");
        assertSame(vendor, Phone.server().store().vendorForToken(token, Store.SESSION));

        phone.tap("tvLogout");
        assertTrue(phone.activity() instanceof SignInActivity);
        // Logout empties the saved token and the cached login data, and the server forgets the
        // session.
        assertEquals("", Prefs.getInstance().getString("pref_access_token", ""));
        assertNull(CommonData.getLoginDatum());
        assertNull(Phone.server().store().vendorForToken(token, Store.SESSION));

        // The old token put back no longer opens the app: the splash's token login is refused.
        Prefs.getInstance().save("pref_access_token", token);
        // Restoring the token by hand and restarting still lands on sign-in, because the server
        // refuses the token.
        phone.relaunch();
        assertTrue(phone.activity() instanceof SignInActivity);
    }
}

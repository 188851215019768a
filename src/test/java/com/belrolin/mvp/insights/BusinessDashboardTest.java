/*
 * End-to-end Robolectric tests of the business dashboard running against a stub server store on a
 * 400x1600dp screen. One test checks that rejecting a new order moves its total into today's
 * cancelled-by-you revenue and count. The other checks the info popup toggle, that a custom range
 * with an end before its start is refused, and that a one-day custom range shows the same figures
 * as the Yesterday preset. Orders added through Home are removed after each test.
 */
package com.belrolin.mvp.insights;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.belrolin.mvp.R;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubs.backend.Store;
import stubs.phone.Phone;

/**
 * The business dashboard, from the server's figures for a preset or a custom period.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class BusinessDashboardTest {

    @After
    public void tearDown() {
        // Takes out the orders this test added, so the shared store is back to its starting
        // content for the next test.
        Home.removeAdded();
    }

    private static double amount(Phone phone, String id) {
        // Strips the currency code from the text and parses the number, so "<code> 3.500" gives
        // 3.5.
        return Double.parseDouble(Home.text(phone, id).replace(RuntimeEnvironment.getApplication().getString(R.string.currency_code), "").trim());
    }

    @Test
    public void rejectingANewOrderAddsItToTodaysCancelledByYou() {
        // Status 1 order of 2 x item 203 at 1.750, worth 3.5 in total, which is the rise checked
        // below.
        JsonObject order = Home.addOrder(1, "203", "1.750", 2);
        Phone phone = Home.signedIn();
        phone.tap("nav_business");
        // Figures are read before the rejection so the checks are relative to whatever else the
        // store holds.
        double rejected = amount(phone, "tvCancelByYouRev");
        double count = Double.parseDouble(Home.text(phone, "tvCancelByYouOrder"));

        // The newest new order (the one just added) is rejected on its details screen.
        phone.tap("nav_orders");
        phone.tap("tvPrimaryButton", 1);
        phone.tap("tv_reject");
        phone.tap("tv_confirm");
        // The rejection is stored on the server as status_id "7".
        assertEquals("7", Store.str(order, "status_id"));

        phone.tap("nav_business");
        // Switching to Yesterday and back to Today reloads today's figures after the rejection.
        phone.tap("rbYesterday");
        phone.tap("rbToday");
        // 2 x 1.750 = 3.5; the tolerance sits below the three-decimal step of the prices.
        assertEquals(rejected + 3.5, amount(phone, "tvCancelByYouRev"), 0.0005);
        assertEquals(count + 1, Double.parseDouble(Home.text(phone, "tvCancelByYouOrder")), 0);
    }

    @Test
    public void customRangeRefusesAnEndBeforeTheStartAndMatchesThePreset() {
        Phone phone = Home.signedIn();
        phone.tap("nav_business");
        phone.tap("llRevenue");
        // The first tap on llRevenue opens the revenue info popup and the second closes it.
        assertTrue(phone.show().contains("--- popup ---\ntvMessage: " + RuntimeEnvironment.getApplication().getString(R.string.info_revenue)));
        phone.tap("llRevenue");
        assertFalse(phone.show().contains("--- popup ---"));

        phone.tap("rbYesterday");
        String revenue = Home.text(phone, "tvTotalRevenue");
        String customerCancelled = Home.text(phone, "tvCustCanceledOrder");

        phone.tap("rbCustom");
        // The Custom range shows no comparison text.
        assertFalse(phone.show().contains("tvComparisionText"));
        Home.pickDate(phone, "etFromDate", -1);
        Home.pickDate(phone, "etToDate", -2);
        // A "to" date two days back is before the "from" date of yesterday, so date_error is shown
        // and the "to" field is cleared.
        assertTrue(phone.show().contains(RuntimeEnvironment.getApplication().getString(R.string.date_error)));
        assertEquals("", Home.text(phone, "etToDate"));

        Home.pickDate(phone, "etToDate", -1);
        // From yesterday to yesterday covers the same day as the preset, so both figures must
        // match.
        assertEquals(revenue, Home.text(phone, "tvTotalRevenue"));
        assertEquals(customerCancelled, Home.text(phone, "tvCustCanceledOrder"));
    }
}

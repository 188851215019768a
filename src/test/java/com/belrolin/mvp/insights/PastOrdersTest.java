/*
 * Exercises the past-orders list through the simulated phone. It covers paging by ten, filtering
 * by status chip and date range, and the details of one delivered order with its timeline, bill,
 * rating tab and print. Expected counts come from the same backend orders through Home.orders, so
 * the tests hold for whatever the seeded data contains. Orders a test adds are removed after it.
 */
package com.belrolin.mvp.insights;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.RatingBar;

import androidx.recyclerview.widget.RecyclerView;

import com.belrolin.mvp.R;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubs.phone.Phone;
import stubs.printer.PrinterStandInService;

/**
 * Past orders by status chip and date range, ten at a time, and a delivered order's
 * timings, bill, feedback and print.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class PastOrdersTest {

    @After
    public void tearDown() {
        Home.removeAdded();
    }

    /**
     * Counts the adapter's items rather than laid-out rows, so it covers every order the list has
     * loaded so far.
     */
    private static int rows(Phone phone) {
        return ((RecyclerView) phone.find("rv_past_order_list", 1)).getAdapter().getItemCount();
    }

    @Test
    public void pastOrdersComeTenAtATimeByStatusAndDates() {
        // Counts the orders in statuses 6, 7 and 9 before signing in. The second page cannot hold
        // more than this total.
        int past = Home.orders(6, 7, 9).size();
        Phone phone = Home.signedIn();
        phone.tap("nav_more");
        phone.tap("tvPastOrder");
        // The first page is expected to be exactly ten, so the seeded data must hold at least ten
        // such orders.
        assertEquals(10, rows(phone));
        phone.tap("tvShowMore");
        // Show more adds up to ten more. With 14 orders the list holds 14; with 25 it holds 20.
        assertEquals(Math.min(20, past), rows(phone));

        phone.tap("chipCancelledByCustomer");
        // With the chip on, the list holds just the status 9 orders, so its size equals their
        // number.
        assertEquals(Home.orders(9).size(), rows(phone));
        assertTrue(phone.show().contains("tvOrderStatus: " + RuntimeEnvironment.getApplication().getString(R.string.status_cancelled_by_customer)));

        // From today to yesterday puts the end before the start, which must bring up the date
        // error.
        Home.pickDate(phone, "etFromDate", 0);
        Home.pickDate(phone, "etToDate", -1);
        assertTrue(phone.show().contains(RuntimeEnvironment.getApplication().getString(R.string.date_error)));
        // Today's orders, cancelled by the customer (counted) and by you (left out by the chip).
        Home.addOrder(9, "203", "1.750", 1);
        Home.addOrder(7, "202", "2.250", 1);
        // With the range set to today, the expected count is today's status 9 orders. That count
        // includes the order just added and leaves out the status 7 one.
        Home.pickDate(phone, "etToDate", 0);
        int today = 0;
        for (JsonObject o : Home.orders(9)) {
            // An order counts as one when its creation time is at or after the start of today.
            today += o.get("created_at").getAsLong() >= Home.startOfToday() ? 1 : 0;
        }
        assertEquals(today, rows(phone));
        assertFalse(phone.show().contains("tvOrderStatus: " + RuntimeEnvironment.getApplication().getString(R.string.status_cancelled_by_you)));
    }

    @Test
    public void showMoreKeepsToThePickedDates() {
        // Eleven orders added today, together with any seeded ones from today, make more than ten.
        // The first page is then full and Show more has something to add.
        for (int i = 0; i < 11; i++) {
            Home.addOrder(6, "206", "0.500", 1);
        }
        int today = 0;
        for (JsonObject o : Home.orders(6, 7, 9)) {
            today += o.get("created_at").getAsLong() >= Home.startOfToday() ? 1 : 0;
        }
        Phone phone = Home.signedIn();
        phone.tap("nav_more");
        phone.tap("tvPastOrder");
        Home.pickDate(phone, "etFromDate", 0);
        Home.pickDate(phone, "etToDate", 0);
        assertEquals(10, rows(phone));
        phone.tap("tvShowMore");
        // The second page must keep to today's range. For example, 11 added plus 2 seeded today
        // gives 13 rows, with no orders from other days.
        assertEquals(today, rows(phone));
    }

    @Test
    public void leavingBeforeTheDetailsArriveKeepsTheList() {
        Phone phone = Home.signedIn();
        phone.tap("nav_more");
        phone.tap("tvPastOrder");
        // Taps an order and leaves before its details arrive. The list must still be shown
        // afterwards.
        phone.tapAndLeave("tvOrderId");
        assertTrue(phone.show().contains("tvOrderId"));
    }

    @Test
    public void deliveredOrderShowsItsTimingsBillAndFeedbackAndPrints() {
        JsonObject order = Home.addOrder(6, "201", "2.500", 2);
        // The order is backdated 40 minutes, accepted at +2, ready at +20 and delivered at +40
        // minutes. The screen shows 2 minutes, 18 minutes (20 minus 2) and 40 minutes.
        long created = System.currentTimeMillis() - 40 * 60000;
        order.addProperty("created_at", created);
        order.addProperty("accepted_at", created + 2 * 60000);
        order.addProperty("ready_at", created + 20 * 60000);
        order.addProperty("delivered_at", created + 40 * 60000);
        order.addProperty("delivery_charge", "0.500");
        order.addProperty("service_tax", "0.150");
        order.addProperty("vendor_rating", 4);
        order.addProperty("vendor_comments", "Juicy burgers");
        Phone.installPrinter();
        Phone phone = Home.signedIn();
        phone.tap("nav_more");
        phone.tap("tvPastOrder");
        phone.tap("chipDelivered");
        phone.tap("tvOrderId", 1);

        assertEquals("in 2 mins", Home.text(phone, "tvConfirmedTime"));
        assertEquals("in 18 mins", Home.text(phone, "tvPreparationTime"));
        assertEquals("in 40 mins", Home.text(phone, "tvDeliveredTime"));
        assertEquals(View.GONE, phone.activity().findViewById(R.id.llCancel).getVisibility());
        // The item total is 2 × 2.500 = 5.000. The order total is 5.000 + 0.500 delivery + 0.150
        // tax = 5.650.
        assertEquals("5.000", Home.text(phone, "tvItemTotal"));
        assertEquals("0.150", Home.text(phone, "tvTourismTax"));
        assertEquals("5.650", Home.text(phone, "tvOrderTotal"));
        phone.tap("tabLayout", 2);
        assertEquals(4f, ((RatingBar) phone.find("rbRating", 1)).getRating(), 0);
        assertEquals("Juicy burgers", Home.text(phone, "tvFeedback"));

        // The shared list of printed lines is emptied first, so the search for the order id looks
        // only at this print.
        PrinterStandInService.PRINTED_LINES.clear();
        phone.tap("ivPrint");
        assertTrue(String.join("\n", PrinterStandInService.PRINTED_LINES).contains(order.get("akeed_order_id").getAsString()));
    }
}

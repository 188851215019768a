/*
 * Checks the ratings screen and its details against figures worked out from vendor 101's orders in
 * the backend. These are the count and whole-number average of all rated orders, a comment, and
 * the rated-order counts for the last 30 and 60 days and for a custom range. The rated helper
 * filters by rating and creation time, so the expectations follow the seeded data plus the one
 * rated order the test adds.
 */
package com.belrolin.mvp.insights;

import static org.junit.Assert.assertEquals;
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
 * The overall rating and comments of all rated orders, and the rated-order counts of
 * the last 30 / 60 days or a custom range.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class RatingsTest {

    /**
     * One day in milliseconds, used to move the period starts back from now.
     */
    private static final long DAY = 24L * 60 * 60 * 1000;

    @After
    public void tearDown() {
        Home.removeAdded();
    }

    /** {count, star sum} of vendor 101's rated orders created at or after `from`. */
    private static int[] rated(long from) {
        // Slot 0 counts the rated orders and slot 1 sums their stars. Orders without vendor_rating
        // are skipped, and Long.MIN_VALUE as the start takes every one.
        int[] out = new int[2];
        for (JsonObject o : Home.orders(1, 2, 4, 5, 6, 7, 9)) {
            if (o.has("vendor_rating") && o.get("created_at").getAsLong() >= from) {
                out[0]++;
                out[1] += (int) Store.num(o, "vendor_rating", 0);
            }
        }
        return out;
    }

    private static String ratedOrders(int count) {
        // The expected count text is the number, a space and the rated-orders string resource.
        return count + " " + RuntimeEnvironment.getApplication().getString(R.string.rated_orders);
    }

    @Test
    public void ratingsFollowTheRatedOrdersOfEachPeriod() {
        JsonObject mine = Home.addOrder(6, "206", "0.350", 1);
        mine.addProperty("vendor_rating", 1);
        mine.addProperty("vendor_comments", "The cola was flat");
        long now = System.currentTimeMillis();
        int[] all = rated(Long.MIN_VALUE);

        Phone phone = Home.signedIn();
        phone.tap("nav_ratings");
        assertEquals(ratedOrders(all[0]), Home.text(phone, "tvOrderCount"));
        // Integer division gives the expected overall rating; for example, 17 stars over 5 orders
        // shows 3. all[0] is at least one because of the order added above.
        assertEquals(String.valueOf(all[1] / all[0]), Home.text(phone, "tvOverallRating"));
        assertEquals("The cola was flat", Home.text(phone, "tvComment"));

        phone.tap("tvRatingDetails");
        // The details open on the last 30 days, counted back from the time taken before signing
        // in.
        assertEquals(ratedOrders(rated(now - 30 * DAY)[0]), Home.text(phone, "tvOrderCount"));
        phone.tap("rbLast60Days");
        assertEquals(ratedOrders(rated(now - 60 * DAY)[0]), Home.text(phone, "tvOrderCount"));

        phone.tap("rbCustom");
        Home.pickDate(phone, "etFromDate", 0);
        Home.pickDate(phone, "etToDate", -1);
        assertTrue(phone.show().contains(RuntimeEnvironment.getApplication().getString(R.string.date_error)));
        // After the date error, the to-date field is left empty.
        assertEquals("", Home.text(phone, "etToDate"));
        Home.pickDate(phone, "etToDate", 0);
        // From today to today counts the rated orders created at or after the start of today.
        assertEquals(ratedOrders(rated(Home.startOfToday())[0]), Home.text(phone, "tvOrderCount"));
    }
}

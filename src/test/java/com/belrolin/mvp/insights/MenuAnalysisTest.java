/*
 * Drives the menu analysis screens through a simulated phone against the shared test backend. One
 * test adds a large sale today and checks which item and category head the summary lists and the
 * detail list as the date range moves. The other creates a vendor with no orders and rotates the
 * phone while each screen's request is held back. The orders a test adds are taken out again after
 * it.
 */
package com.belrolin.mvp.insights;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belrolin.mvp.R;
import com.belrolin.mvp.data.db.Prefs;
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
 * Top items and categories by revenue share, and the item analysis for a date range.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class MenuAnalysisTest {

    @After
    public void tearDown() {
        // Runs after every test, so orders added through Home do not reach the next test's
        // rankings.
        Home.removeAdded();
    }

    /**
     * Reads the name text of the row at adapter position 0 in the first view with that list id.
     * findViewHolderForAdapterPosition returns null when no holder is bound there, as in an empty
     * list, which would end the test with a NullPointerException.
     */
    private static String firstRow(Phone phone, String list, int textId) {
        RecyclerView rv = (RecyclerView) phone.find(list, 1);
        return ((TextView) rv.findViewHolderForAdapterPosition(0).itemView.findViewById(textId)).getText().toString();
    }

    @Test
    public void todaysBigSaleLeadsUntilTheRangeEndsYesterday() {
        // 40 veggie wraps delivered now: 70.000, more than everything else sold.
        Home.addOrder(6, "203", "1.750", 40);
        Phone phone = Home.signedIn();
        phone.tap("nav_menu_analysis");
        assertEquals("Veggie Wrap", firstRow(phone, "rvTopItems", R.id.tvItemName));
        assertEquals("Wraps", firstRow(phone, "rvTopCategory", R.id.tvItemName));

        phone.tap("tvMoreMenuDetails");
        assertEquals("Veggie Wrap", firstRow(phone, "rvItems", R.id.tvItemName));
        // A to-date of 61 days ago against a from-date of 60 days ago puts the end before the
        // start. The screen must therefore show the date error rather than a new list.
        Home.pickDate(phone, "etFromDate", -60);
        Home.pickDate(phone, "etToDate", -61);
        assertTrue(phone.show().contains(RuntimeEnvironment.getApplication().getString(R.string.date_error)));
        // Ending the range yesterday drops the 40 wraps added today, so the seeded orders decide
        // the lead and Classic Burger is expected first.
        Home.pickDate(phone, "etToDate", -1);
        assertEquals("Classic Burger", firstRow(phone, "rvItems", R.id.tvItemName));
    }

    @Test
    public void turningThePhoneWhileAnEmptyAnalysisLoadsShowsTheNewScreen() {
        // A vendor with no orders: both analyses come back empty.
        Store store = Home.store();
        String id;
        // Copying vendor 101, taking the next id and adding the copy happen under the store's lock
        // as one step. Nothing else holding that lock sees the id before the vendor is in the
        // list.
        synchronized (store) {
            JsonObject vendor = store.vendor("101").deepCopy();
            id = store.nextId("vendors", "VendorId");
            vendor.addProperty("VendorId", id);
            vendor.addProperty("email", "menu" + id + "@test.test");
            store.list("vendors").add(vendor);
        }
        // Saving a session token issued for the new vendor makes the launch below run as that
        // vendor.
        Prefs.getInstance().save("pref_access_token", store.issueToken(id, Store.SESSION));
        Phone phone = Phone.launch();
        for (String tap : new String[] {"nav_menu_analysis", "tvMoreMenuDetails"}) {
            // The server answers only once the phone has turned.
            synchronized (store) {
                // The click and the looper idle happen while this thread holds the store lock. The
                // request is sent, but the server takes the same lock, so its empty answer waits
                // until the block ends and the rotation that follows.
                phone.find(tap, 1).performClick();
                shadowOf(Looper.getMainLooper()).idle();
            }
            phone.rotate();
        }
        // After both rotations the date-range screen must still be on show, so the late empty
        // answers neither closed it nor replaced it.
        assertTrue(phone.show().contains("etFromDate"));
    }
}

/*
 * Robolectric test of the compliance chart, which draws this week's and last week's lines against
 * a stub server store. Adding a status 6 order created now raises today's point on this week's
 * line by its revenue under the revenue option, and by one under the delivered-orders option. The
 * y-axis label follows the option. The added order is removed after the test.
 */
package com.belrolin.mvp.insights;

import static org.junit.Assert.assertEquals;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Calendar;

import stubs.phone.Phone;

/**
 * This week against last week, one point per day from Sunday, for revenue, delivered orders
 * or orders cancelled by you.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class ComplianceTest {

    @After
    public void tearDown() {
        Home.removeAdded();
    }

    /** Today's point on this week's line (the first data set). */
    private static float today(Phone phone) {
        // The first data set is this week.
        ILineDataSet thisWeek = ((LineChart) phone.find("chart", 1)).getData().getDataSets().get(0);
        // DAY_OF_WEEK runs from 1 on Sunday to 7 on Saturday, so on a Tuesday this week's line has
        // 3 entries and today is at index 2.
        int day = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
        assertEquals(day, thisWeek.getEntryCount());
        return thisWeek.getEntryForIndex(day - 1).getY();
    }

    @Test
    public void anOrderDeliveredTodayRaisesTodaysRevenueAndDeliveredCount() {
        Phone phone = Home.signedIn();
        phone.tap("nav_more");
        phone.tap("tvCompliance");
        // Last week's line, the second data set, always has all seven days.
        assertEquals(7, ((LineChart) phone.find("chart", 1)).getData().getDataSets().get(1).getEntryCount());
        float revenue = today(phone);
        phone.tap("rbDeliveredOrder");
        float delivered = today(phone);

        // 2 x 1.500 = 3.000, plus the 0.500 delivery charge set next, gives the 3.5 rise in
        // revenue.
        JsonObject order = Home.addOrder(6, "206", "1.500", 2);
        // The store keeps this same object, so the charge added here is what the server serves.
        order.addProperty("delivery_charge", "0.500");
        // Choosing the option again reloads the chart with the order just added.
        phone.tap("rbRevenue");
        assertEquals(revenue + 3.5f, today(phone), 0.0005f);
        assertEquals("Revenue", Home.text(phone, "tvYAxis"));
        phone.tap("rbDeliveredOrder");
        assertEquals(delivered + 1, today(phone), 0);
        assertEquals("orders", Home.text(phone, "tvYAxis"));
    }
}

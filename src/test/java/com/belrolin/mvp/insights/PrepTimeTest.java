/*
 * Checks the preparation time screen. The average ends in minutes, and an order accepted now and
 * marked ready 25 minutes later raises the order count of the meal row for the current hour by
 * one. The row is chosen from the device clock. Its count is read before the order is added and
 * again after reopening the screen, so the seeded data does not fix the expected number.
 */
package com.belrolin.mvp.insights;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belrolin.mvp.R;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Calendar;

import stubs.phone.Phone;

/**
 * This month's average preparation time and the orders per meal.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class PrepTimeTest {

    @After
    public void tearDown() {
        Home.removeAdded();
    }

    /** The badge text of a list row (rows 5..7 are the breakfast, lunch and dinner order counts). */
    private static String row(Phone phone, int position) {
        // Rows outside the laid-out area have no holder, so the tall screen qualifier keeps rows 5
        // to 7 readable.
        RecyclerView rv = (RecyclerView) phone.find("rvPrepTime", 1);
        return ((TextView) rv.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tvData)).getText().toString();
    }

    @Test
    public void anOrderMarkedReadyCountsInTheMealItWasAcceptedIn() {
        Phone phone = Home.signedIn();
        phone.tap("nav_more");
        phone.tap("tvPrepTime");
        assertTrue(Home.text(phone, "tvAvgPrepTime").endsWith(" mins"));
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        // Hours 5 to 10 pick row 5, hours 11 to 15 pick row 6, and any other hour, night included,
        // picks row 7. For example, at 13:00 the row is 6.
        int mealRow = hour >= 5 && hour < 11 ? 5 : hour >= 11 && hour < 16 ? 6 : 7;
        // The badge reads as a number, a space and a word, as in "12 orders", so the text before
        // the first space is the count.
        int before = Integer.parseInt(row(phone, mealRow).split(" ")[0]);

        JsonObject order = Home.addOrder(4, "201", "2.500", 1);
        long now = System.currentTimeMillis();
        order.addProperty("accepted_at", now);
        order.addProperty("ready_at", now + 25 * 60000);
        // Going back and opening the screen again makes it load the figures afresh, this time with
        // the added order.
        phone.back();
        phone.tap("tvPrepTime");
        assertEquals((before + 1) + " orders", row(phone, mealRow));
    }

    @Test
    public void leavingBeforeTheFiguresArriveKeepsTheMoreTab() {
        Phone phone = Home.signedIn();
        phone.tap("nav_more");
        // Leaves before the figures arrive. The More tab, with its tvPrepTime entry, must still be
        // shown.
        phone.tapAndLeave("tvPrepTime");
        assertTrue(phone.show().contains("tvPrepTime"));
    }
}

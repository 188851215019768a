package com.belrolin.mvp.insights;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belrolin.mvp.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubs.phone.Phone;

/**
 * Top items and categories by revenue share, and the item analysis for a date range.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class MenuAnalysisTest {

    @After
    public void tearDown() {
        Home.removeAdded();
    }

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
        Home.pickDate(phone, "etFromDate", -60);
        Home.pickDate(phone, "etToDate", -61);
        assertTrue(phone.show().contains(RuntimeEnvironment.getApplication().getString(R.string.date_error)));
        Home.pickDate(phone, "etToDate", -1);
        assertEquals("Classic Burger", firstRow(phone, "rvItems", R.id.tvItemName));
    }
}

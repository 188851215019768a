/*
 * Drives the home screen under Robolectric and checks which section fragment is visible after each
 * tap. A session token is saved before launch so the app opens on HomeActivity. Each
 * bottom-navigation item is tapped in turn and checked through shown(), which scans the support
 * fragment manager for the single non-hidden fragment in the home container. The test then opens
 * prep time from More, pops it with back and returns to orders.
 */
package com.belrolin.mvp.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.belrolin.mvp.R;
import com.belrolin.mvp.data.db.Prefs;
import com.belrolin.mvp.ui.homescreen.HomeActivity;
import com.belrolin.mvp.ui.homescreen.business.BusinessFragment;
import com.belrolin.mvp.ui.homescreen.menu_analysis.MenuAnalysisFragment;
import com.belrolin.mvp.ui.homescreen.more.MoreFragment;
import com.belrolin.mvp.ui.homescreen.orders.OrdersFragment;
import com.belrolin.mvp.ui.homescreen.rating.RatingsFragment;
import com.belrolin.mvp.ui.more_items.prep_time.PrepTimeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

import stubs.backend.Store;
import stubs.phone.Phone;

/**
 * Home: the five sections from the bottom navigation, and screens they open on a back stack.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class HomeTest {

    /**
     * The one fragment shown in the home container.
     */
    private static Fragment shown(Phone phone) {
        // Stays null when no visible fragment sits in the container, so the caller's instanceof
        // check then fails.
        Fragment found = null;
        for (Fragment f : ((FragmentActivity) phone.activity()).getSupportFragmentManager().getFragments()) {
            if (f.getId() == R.id.flHomeContainer && !f.isHidden()) {
                // A second visible fragment in the container fails here, which enforces one shown
                // section at a time.
                assertEquals(null, found);
                found = f;
            }
        }
        return found;
    }

    @Test
    public void sectionsSwitchAndOpenedScreensPopOnBack() {
        // The token has to be in Prefs before launch, because launch is what reads it and decides
        // between home and sign-in.
        Prefs.getInstance().save("pref_access_token", Phone.server().store().issueToken("101", Store.SESSION));
        Phone phone = Phone.launch();
        assertTrue(phone.activity() instanceof HomeActivity);
        // Orders is the section shown right after launch.
        assertTrue(shown(phone) instanceof OrdersFragment);

        phone.tap("nav_business");
        assertTrue(shown(phone) instanceof BusinessFragment);
        phone.tap("nav_menu_analysis");
        assertTrue(shown(phone) instanceof MenuAnalysisFragment);
        phone.tap("nav_ratings");
        assertTrue(shown(phone) instanceof RatingsFragment);
        phone.tap("nav_more");
        assertTrue(shown(phone) instanceof MoreFragment);
        assertEquals("More", phone.activity().getTitle().toString());

        phone.tap("tvPrepTime");
        assertTrue(shown(phone) instanceof PrepTimeFragment);
        // Back has to pop only the pushed prep time screen, leaving More visible rather than
        // leaving home.
        phone.back();
        assertTrue(shown(phone) instanceof MoreFragment);

        phone.tap("nav_orders");
        assertTrue(shown(phone) instanceof OrdersFragment);
        // Confirms the orders screen's own content is rendered again, not just that its fragment
        // is attached.
        assertTrue(phone.show().contains(RuntimeEnvironment.getApplication().getString(R.string.processing_orders)));
    }
}

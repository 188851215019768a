/*
 * Fragment that shows three order lists (new, processing and ready for pickup) laid out by screen
 * orientation. In portrait a tabbed ViewPager holds them, and the pager is stored in a static
 * field so isNewOrderVisible() can report whether the new-orders page is on screen. In any other
 * orientation the three lists are added as child fragments into three fixed containers.
 * onDestroyView clears the static pager, after which the check answers true.
 */
package com.belrolin.mvp.ui.homescreen.orders;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.belrolin.mvp.R;
import com.belrolin.mvp.ui.base.BaseFragment;
import com.belrolin.mvp.ui.homescreen.orders.adapter.OrderPagerAdapter;
import com.belrolin.mvp.ui.homescreen.orders.new_order.NewOrdersFragment;
import com.belrolin.mvp.ui.homescreen.orders.processing_order.ProcessingOrderFragment;
import com.belrolin.mvp.ui.homescreen.orders.ready_for_pickup_order.ReadyForPickupFragment;

public class OrdersFragment extends BaseFragment {

    /**
     * Static, so isNewOrderVisible() can read it without an instance. It holds the pager of the
     * portrait view on screen, and is cleared when that view is destroyed.
     */
    private static ViewPager viewPager;
    private boolean isNewOrderVisible;

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        final View root = inflater.inflate(R.layout.fragment_orders, container, false);
        init(root);
        return root;
    }

    private void init(View root) {
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {

            TabLayout tabLayout = root.findViewById(R.id.tablayout_orders);
            viewPager = root.findViewById(R.id.pager_orders);

            // The first colour is for unselected tabs and the second is for the selected one.
            tabLayout.setTabTextColors(getResources().getColor(R.color.black), getResources().getColor(R.color.white));

            OrderPagerAdapter adapter = new OrderPagerAdapter(getChildFragmentManager());
            // Page order sets the index, so new orders is page 0, which is the page that
            // isNewOrderVisible() tests for.
            adapter.AddFragment(new NewOrdersFragment(), getResources().getString(R.string.new_orders));
            adapter.AddFragment(new ProcessingOrderFragment(), getResources().getString(R.string.processing_orders));
            adapter.AddFragment(new ReadyForPickupFragment(), getResources().getString(R.string.ready_for_pickup));
            viewPager.setAdapter(adapter);
            // Creates one tab per pager page and keeps tab selection and swiping in step.
            tabLayout.setupWithViewPager(viewPager);
        } else {

            isNewOrderVisible = true;

            // Children go into the child fragment manager, so they are tied to this fragment's
            // lifecycle. The ones it restores when the view is made again are kept, not added twice.
            if (getChildFragmentManager().findFragmentById(R.id.fragmenta) != null) {
                return;
            }
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            transaction.add(R.id.fragmenta, new NewOrdersFragment());
            transaction.add(R.id.fragmentb, new ProcessingOrderFragment());
            transaction.add(R.id.fragmentc, new ReadyForPickupFragment());

            // commit() schedules the transaction to run later rather than before this method
            // returns.
            transaction.commit();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        viewPager = null;
    }

    public static boolean isNewOrderVisible() {

        // True when no pager exists, as in the other orientation where every list is shown, or
        // when page 0 is current. It is false only for a portrait pager on page 1 or 2.
        return (viewPager != null && viewPager.getCurrentItem() == 0) || viewPager == null;
    }
}

package com.belrolin.mvp.ui.homescreen;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.belrolin.mvp.R;
import com.belrolin.mvp.ui.base.BaseActivity;
import com.belrolin.mvp.ui.homescreen.business.BusinessFragment;
import com.belrolin.mvp.ui.homescreen.menu_analysis.MenuAnalysisFragment;
import com.belrolin.mvp.ui.homescreen.more.MoreFragment;
import com.belrolin.mvp.ui.homescreen.orders.OrdersFragment;
import com.belrolin.mvp.ui.homescreen.rating.RatingsFragment;
import com.google.android.material.bottomnavigation.BottomNavigationView;

/**
 * HomeActivity class hosts the five home sections, switched from the bottom navigation, and the
 * screens they open through ChangeFragment on a back stack.
 * A section is added the first time it is chosen and is then hidden and shown, so its views
 * (such as the orders pager) stay as they were; opened screens are added over the shown one and
 * Back pops them.
 */
public class HomeActivity extends BaseActivity implements ChangeFragment {

    /**
     * Title of the section on screen, shown again when its opened screens are popped
     */
    private CharSequence mSectionTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        BottomNavigationView bottomNavigation = findViewById(R.id.bottomNavigation);
        bottomNavigation.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                showSection(item);
                return true;
            }
        });
        getSupportFragmentManager().addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
                    setTitle(mSectionTitle);
                }
            }
        });

        if (savedInstanceState == null) {
            showSection(bottomNavigation.getMenu().findItem(bottomNavigation.getSelectedItemId()));
        } else {
            mSectionTitle = getTitle();
        }
    }

    /**
     * Closes any opened screens and shows the chosen section
     */
    private void showSection(MenuItem item) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        fragmentManager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);

        String tag = "section_" + item.getItemId();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        hideShownFragments(fragmentManager, transaction);
        Fragment section = fragmentManager.findFragmentByTag(tag);
        if (section == null) {
            transaction.add(R.id.flHomeContainer, newSection(item.getItemId()), tag);
        } else {
            transaction.show(section);
        }
        transaction.commit();

        mSectionTitle = item.getTitle();
        setTitle(mSectionTitle);
    }

    private Fragment newSection(int itemId) {
        switch (itemId) {
            case R.id.nav_business:
                return new BusinessFragment();
            case R.id.nav_menu_analysis:
                return new MenuAnalysisFragment();
            case R.id.nav_ratings:
                return new RatingsFragment();
            case R.id.nav_more:
                return new MoreFragment();
            default:
                return new OrdersFragment();
        }
    }

    private void hideShownFragments(FragmentManager fragmentManager, FragmentTransaction transaction) {
        for (Fragment fragment : fragmentManager.getFragments()) {
            if (fragment.getId() == R.id.flHomeContainer && !fragment.isHidden()) {
                transaction.hide(fragment);
            }
        }
    }

    @Override
    public void changeFragment(Fragment fragment, String tagName) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        hideShownFragments(fragmentManager, transaction);
        transaction.add(R.id.flHomeContainer, fragment, tagName);
        transaction.addToBackStack(tagName);
        transaction.commit();
    }

    @Override
    public void changeTitle(String title) {
        setTitle(title);
    }
}

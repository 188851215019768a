/*
 * Callback contract for swapping the shown fragment by tag and setting the title.
 */
package com.belrolin.mvp.ui.homescreen;

import androidx.fragment.app.Fragment;

public interface ChangeFragment {
    void changeFragment(Fragment fragment, String tagName);

    void changeTitle(String title);
}

/*
 * Presenter actions for the busy switch and logout.
 */
package com.belrolin.mvp.ui.homescreen.more;

import com.belrolin.mvp.ui.base.BasePresenter;

public interface MorePresenter extends BasePresenter {
    void updateBusyStatus(String time, boolean busyStatus);
    void logout();
}

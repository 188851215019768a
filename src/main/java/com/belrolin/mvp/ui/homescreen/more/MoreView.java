package com.belrolin.mvp.ui.homescreen.more;

import com.belrolin.mvp.ui.base.BaseView;

public interface MoreView extends BaseView {

    /**
     * busyStatus is the busy state that was requested in updateBusyStatus.
     */
    void onBusyStatusSuccess(boolean busyStatus);

    void onBusyStatusFailure(boolean busyStatus);

    void onLogoutSuccess();
}

package com.belrolin.mvp.ui.homescreen.more;

import com.belrolin.mvp.ui.base.BaseView;

public interface MoreView extends BaseView {

    /**
     * b is the busy state that was requested in updateBusyStatus.
     */
    void onBusyStatusSuccess(boolean b);

    void onBusyStatusFailure(boolean b);

    void onLogoutSuccess();
}

/*
 * Declares the account-setting actions a view can ask for: changing the opening status and the
 * order display.
 */
package com.belrolin.mvp.ui.more_items.account_setting;

import com.belrolin.mvp.ui.base.BasePresenter;

public interface AccountPresenter extends BasePresenter {

    void updateOpeningStatus(String status, String date);

    void updateDisplayOrderStatus(int displayStatus);

}

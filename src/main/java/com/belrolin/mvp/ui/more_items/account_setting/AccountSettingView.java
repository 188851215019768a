/*
 * Callbacks the account presenter uses to report opening-status and order-display results to the
 * screen.
 */
package com.belrolin.mvp.ui.more_items.account_setting;

import com.belrolin.mvp.ui.base.BaseView;

public interface AccountSettingView extends BaseView {
    void onOpeningStatusSuccess(String status);

    void onDisplayOrderSuccess(int isDisplayed);

    void onDisplayOrderFailure(int isDisplayed);
}

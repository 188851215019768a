/*
 * Presenter contract for confirming the user's password before bank details are edited.
 */
package com.belrolin.mvp.ui.more_items.account_setting.viewbankdetails;

import com.belrolin.mvp.ui.base.BasePresenter;

public interface ViewBankDetailsPresenter extends BasePresenter {
    void onCheckPasswordClick(String password);
}

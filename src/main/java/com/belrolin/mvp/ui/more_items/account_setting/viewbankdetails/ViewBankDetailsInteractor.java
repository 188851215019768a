/*
 * Declares the password-check request, whose result comes back through an ApiListener.
 */
package com.belrolin.mvp.ui.more_items.account_setting.viewbankdetails;

import com.belrolin.mvp.ui.base.BaseInteractor;

public interface ViewBankDetailsInteractor extends BaseInteractor {
    void onCheckPasswordClick(String password, ApiListener apiListener);
}

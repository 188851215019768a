/*
 * Declares the presenter entry point that receives the four bank fields and the password from the
 * edit form.
 */
package com.belrolin.mvp.ui.more_items.account_setting.bankdetailsupdate;

import com.belrolin.mvp.ui.base.BasePresenter;

public interface EditBankDetailsPresenter extends BasePresenter {
    void onUpdateClick(String account_name, String account_number, String bank_name, String swift_code,String password);
}

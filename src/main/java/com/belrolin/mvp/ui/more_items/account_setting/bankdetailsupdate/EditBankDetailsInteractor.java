/*
 * Declares the model-side call that submits bank details and reports the outcome to an
 * ApiListener.
 */
package com.belrolin.mvp.ui.more_items.account_setting.bankdetailsupdate;

import com.belrolin.mvp.ui.base.BaseInteractor;

public interface EditBankDetailsInteractor extends BaseInteractor {
    void onUpdateBankDetailsClick(String account_name, String account_number, String bank_name, String swift_code,String password, BaseInteractor.ApiListener apiListener);

}

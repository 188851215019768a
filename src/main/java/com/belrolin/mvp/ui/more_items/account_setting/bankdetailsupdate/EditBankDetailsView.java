/*
 * View callbacks for the bank form, adding a success hook to the base view.
 */
package com.belrolin.mvp.ui.more_items.account_setting.bankdetailsupdate;

import com.belrolin.mvp.ui.base.BaseView;

public interface EditBankDetailsView extends BaseView {
    void successFinish(String message);


}

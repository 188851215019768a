/*
 * View contract for receiving fresh login data after a successful password check.
 */
package com.belrolin.mvp.ui.more_items.account_setting.viewbankdetails;

import com.belrolin.mvp.data.model.login.LoginData;
import com.belrolin.mvp.ui.base.BaseView;

public interface ViewBankDetailsView extends BaseView {
    void successFinish(LoginData data);
}

/*
 * View callbacks for the password form, adding a success hook that receives the server message.
 */
package com.belrolin.mvp.ui.more_items.account_setting.change_password;

import com.belrolin.mvp.ui.base.BaseView;

public interface ChangePasswordView extends BaseView {
    void successFinish(String message);


}

/*
 * Declares the model call that changes the password from the old and new values, reporting through
 * ApiListenerCustom.
 */
package com.belrolin.mvp.ui.more_items.account_setting.change_password;

import com.belrolin.mvp.ui.base.BaseInteractor;

public interface ChangePasswordInteractor extends BaseInteractor {
    void onChangePasswordClick(String oldPassword, String newPassword, ApiListenerCustom apiListenerCustom);
}

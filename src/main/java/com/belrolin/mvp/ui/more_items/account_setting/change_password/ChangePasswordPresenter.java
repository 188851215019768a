/*
 * Declares the presenter entry point that takes the three password fields from the change-password
 * form.
 */
package com.belrolin.mvp.ui.more_items.account_setting.change_password;

import com.belrolin.mvp.ui.base.BasePresenter;

public interface ChangePasswordPresenter extends BasePresenter {
    void onChangePasswordClick(String oldPassword, String newPassword, String confirmPassword);
}

package com.belrolin.mvp.ui.onboarding.resetpassword;

import com.belrolin.mvp.ui.base.BasePresenter;

/**
 * ResetPasswordPresenter interface, which holds the unimplemented methods for
 * interaction with view and interactor layers
 */
public interface ResetPasswordPresenter extends BasePresenter {

    void onResetPasswordClicked(String newPassword, String authenticationId, String confirmPassword, String resetPasswordToken);
}

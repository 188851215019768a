package com.belrolin.mvp.ui.onboarding.resetpassword;

import com.belrolin.mvp.ui.base.BaseInteractor;

/**
 * ResetPasswordInteractor interface, which holds the unimplemented methods for
 * interaction with base layer
 */
public interface ResetPasswordInteractor extends BaseInteractor {

    void resetPassword(String resetPasswordToken, String authenticationId, String password, ApiListenerCustom mApiListener);
}

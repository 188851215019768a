package com.belrolin.mvp.ui.onboarding.signin;

import com.belrolin.mvp.ui.base.BaseInteractor;

/**
 * SignInInteractor interface, which holds the unimplemented methods for
 * interaction with base layer
 */
public interface SignInInteractor extends BaseInteractor {

    void login(String userName, String password, String deviceToken, ApiListener mApiListener);

    void savePassword(String password);

    void clearSavedCredentials();

    void saveEmail(String email);

    String getEmail();

    String getPassword();

}

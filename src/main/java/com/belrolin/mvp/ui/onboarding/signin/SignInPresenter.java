package com.belrolin.mvp.ui.onboarding.signin;

import com.belrolin.mvp.ui.base.BasePresenter;

/**
 * SignInPresenter interface, which holds the unimplemented methods for
 * interaction with view and interactor layers
 */
public interface SignInPresenter extends BasePresenter {

    void onSignInClicked(String email, String password, String deviceToken, boolean rememberMe);

    void init();
}

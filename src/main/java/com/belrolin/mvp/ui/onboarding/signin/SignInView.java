package com.belrolin.mvp.ui.onboarding.signin;

import com.belrolin.mvp.ui.base.BaseView;

/**
 * SignInView interface, which holds the unimplemented methods for
 * interaction with presenter layer
 */
public interface SignInView extends BaseView {

    void fillCredentials(String email,String password);

    void finishWithSuccess();

}

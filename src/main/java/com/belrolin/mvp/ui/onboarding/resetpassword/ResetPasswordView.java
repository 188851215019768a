package com.belrolin.mvp.ui.onboarding.resetpassword;

import com.belrolin.mvp.ui.base.BaseView;

/**
 * ResetPasswordView interface, which holds the unimplemented methods for
 * interaction with presenter layer
 */
public interface ResetPasswordView extends BaseView {

    void finishWithSuccess();

}

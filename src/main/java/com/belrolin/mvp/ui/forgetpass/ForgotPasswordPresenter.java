/*
 * Presenter contract: reacts to the continue click with the entered email.
 */
package com.belrolin.mvp.ui.forgetpass;

import com.belrolin.mvp.ui.base.BasePresenter;

public interface ForgotPasswordPresenter extends BasePresenter {

    void onForgotPasswordClick(String email);
}

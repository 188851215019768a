/*
 * Contract for sending a forgot-password request and reporting its outcome to a listener.
 */
package com.belrolin.mvp.ui.forgetpass;

import com.belrolin.mvp.ui.base.BaseInteractor;

public interface ForgotPasswordInteractor extends BaseInteractor {
    void forgotPassword(String email, ApiListener mApiListener);

}

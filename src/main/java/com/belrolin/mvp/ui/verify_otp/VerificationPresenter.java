/*
 * Presenter contract: validate and verify the four OTP boxes, or request a new code.
 */
package com.belrolin.mvp.ui.verify_otp;

import com.belrolin.mvp.ui.base.BasePresenter;

public interface VerificationPresenter extends BasePresenter {

    void onVerified(String otp1, String otp2, String otp3, String otp4, String email);

    void resendOtp(String email);

}

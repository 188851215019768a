/*
 * Contract for the two network calls behind the OTP screen: checking a code and re-sending one.
 */
package com.belrolin.mvp.ui.verify_otp;

import com.belrolin.mvp.ui.base.BaseInteractor;

public interface VerificationInteractor extends BaseInteractor {

    void verifyOtp(String email, String otp, ApiListener apiListener);

    void resendOtp(String email, ApiListener apiListener);
}

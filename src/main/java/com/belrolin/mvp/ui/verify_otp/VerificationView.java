/*
 * Callbacks the OTP presenter drives: moving on after verification and confirming a resend.
 */
package com.belrolin.mvp.ui.verify_otp;

import com.belrolin.mvp.ui.base.BaseView;

public interface VerificationView extends BaseView {

    void onVerified(String resetPasswordToken, String authenticationId);

    void showResendOtpSuccess(String message);
}

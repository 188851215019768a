/*
 * Validates the four OTP boxes, joins them into one code, and verifies it with the email through
 * VerificationInteractor; it can also ask for a new code. Results reach VerificationView only
 * while it is attached. A server failure is shown as its ApiError, and a transport failure as text
 * built from the Throwable.
 */
package com.belrolin.mvp.ui.verify_otp;

import com.belrolin.mvp.R;
import com.belrolin.mvp.data.model.CommonResponse;
import com.belrolin.mvp.data.model.login.LoginData;
import com.belrolin.mvp.data.network.ApiError;
import com.belrolin.mvp.ui.base.BaseInteractor;
import com.belrolin.mvp.ui.base.BasePresenterImpl;

public class VerificationPresenterImpl extends BasePresenterImpl implements VerificationPresenter {

    private VerificationView mVerificationView;
    private VerificationInteractor mVerificationInteractor;

    VerificationPresenterImpl(VerificationView verificationView) {
        this.mVerificationView = verificationView;
        this.mVerificationInteractor = new VerificationInteractorImpl();
    }

    @Override
    public void onVerified(String otp1, String otp2, String otp3, String otp4, String email) {
        // Boxes are checked in order, and the first empty one shows the same message. It then
        // stops before any loading indicator or request.
        if (otp1.equals("")) {
            mVerificationView.showErrorMessage(R.string.please_enter_the_otp);
            return;
        }
        if (otp2.equals("")) {
            mVerificationView.showErrorMessage(R.string.please_enter_the_otp);
            return;
        }
        if (otp3.equals("")) {
            mVerificationView.showErrorMessage(R.string.please_enter_the_otp);
            return;
        }
        if (otp4.equals("")) {
            mVerificationView.showErrorMessage(R.string.please_enter_the_otp);
            return;
        }

        if (isViewAttached()) {
            mVerificationView.showLoading();
        }

        // Example: boxes "4", "0", "7", "1" are sent as otp "4071".
        mVerificationInteractor.verifyOtp(email, otp1 + otp2 + otp3 + otp4, new BaseInteractor.ApiListener() {
            @Override
            public void onSuccess(CommonResponse response) {
                // The response is converted before the attachment check, so it is parsed even if
                // the screen has gone. Its access token is handed on as the reset-password token.
                LoginData mLoginData = response.toResponseModel(LoginData.class);
                if (isViewAttached()) {
                    mVerificationView.hideLoading();
                    mVerificationView.onVerified(mLoginData.getAccessToken(),
                            mLoginData.getAuthentication_device_id());
                }
            }

            @Override
            public void onFailure(ApiError error, Throwable throwable) {
                if (isViewAttached()) {
                    mVerificationView.hideLoading();
                    if (error != null) {
                        mVerificationView.showErrorMessage(error);
                    } else {
                        mVerificationView.showErrorMessage(parseThrowableMessage(throwable));
                    }
                }
            }
        });
    }

    @Override
    public void resendOtp(String email) {
        // On success, the server's message is passed to the view as confirmation.
        mVerificationInteractor.resendOtp(email, new BaseInteractor.ApiListener() {
            @Override
            public void onSuccess(CommonResponse response) {
                if (isViewAttached()) {
                    mVerificationView.hideLoading();
                    mVerificationView.showResendOtpSuccess(response.getMessage());
                }
            }

            @Override
            public void onFailure(ApiError error, Throwable throwable) {
                if (isViewAttached()) {
                    mVerificationView.hideLoading();
                    if (error != null) {
                        mVerificationView.showErrorMessage(error);
                    } else {
                        mVerificationView.showErrorMessage(parseThrowableMessage(throwable));
                    }
                }
            }
        });
    }
}

package com.belrolin.mvp.ui.onboarding.resetpassword;

import com.belrolin.mvp.R;
import com.belrolin.mvp.data.network.ApiError;
import com.belrolin.mvp.ui.base.BaseInteractor;
import com.belrolin.mvp.ui.base.BasePresenterImpl;
import com.belrolin.mvp.util.ValidationUtil;

/**
 * ResetPasswordPresenter class implements the unimplemented methods of
 * ResetPasswordPresenter interface for interaction with view and interactor layers
 */
public class ResetPasswordPresenterImpl extends BasePresenterImpl implements ResetPasswordPresenter {

    /**
     * Reset password interactor implementation object
     */
    private ResetPasswordInteractor mResetPasswordInteractor;

    /**
     * ResetPasswordView object
     */
    private ResetPasswordView mResetPasswordView;

    /**
     * Reset Password presenter implementation
     *
     * @param mResetPasswordView reset password view object
     */
    ResetPasswordPresenterImpl(ResetPasswordView mResetPasswordView) {
        this.mResetPasswordView = mResetPasswordView;
        this.mResetPasswordInteractor = new ResetPasswordInteractorImpl();
    }

    /**
     * Reset password on click
     * validation and interaction with base layer
     *
     * @param newPassword    new password
     * @param authenticationId authentication id
     * @param confirmPassword confirm password
     * @param resetPasswordToken reset token
     */
    @Override
    public void onResetPasswordClicked(String newPassword, String authenticationId, String confirmPassword, String resetPasswordToken) {
        if (!ValidationUtil.checkPassword(newPassword)) {
            mResetPasswordView.showErrorMessage(R.string.password_length_should_be_more_than_6_characters);
            return;
        } else if (!newPassword.equals(confirmPassword)) {
            mResetPasswordView.showErrorMessage(R.string.password_does_not_match);
            return;
        }

        if (isViewAttached()) {
            mResetPasswordView.showLoading();
        }

        mResetPasswordInteractor.resetPassword(resetPasswordToken, authenticationId, newPassword , new BaseInteractor.ApiListenerCustom() {
            @Override
            public void onSuccess(Object response) {
                if (isViewAttached()) {
                    mResetPasswordView.hideLoading();
                    mResetPasswordView.finishWithSuccess();
                }
            }

            @Override
            public void onFailure(ApiError error, Throwable t) {
                if (isViewAttached()) {
                    mResetPasswordView.hideLoading();
                    if (error != null) {
                        mResetPasswordView.showErrorMessage(error);
                    } else {
                        mResetPasswordView.showErrorMessage(parseThrowableMessage(t));
                    }
                }

            }

            @Override
            public void onFailure(String message) {
                if (isViewAttached()) {
                    mResetPasswordView.hideLoading();
                    mResetPasswordView.showErrorMessage(message);
                }

            }
        });
    }

}

/*
 * Checks the email, shows loading, and asks the interactor to send the request. On the reply it
 * hides loading and then either moves the view on or shows an error. The interactor is created
 * here rather than passed in, so each presenter owns its own.
 */
package com.belrolin.mvp.ui.forgetpass;

import com.belrolin.mvp.R;
import com.belrolin.mvp.data.model.CommonResponse;
import com.belrolin.mvp.data.network.ApiError;
import com.belrolin.mvp.ui.base.BaseInteractor;
import com.belrolin.mvp.ui.base.BasePresenterImpl;
import com.belrolin.mvp.util.ValidationUtil;

public class ForgotPasswordPresenterImpl extends BasePresenterImpl implements ForgotPasswordPresenter {

    private ForgotPasswordView mForgotPasswordView;
    private ForgotPasswordInteractor mForgotPasswordInteractor;

    ForgotPasswordPresenterImpl(ForgotPasswordView mForgotPasswordView) {
        this.mForgotPasswordView = mForgotPasswordView;
        mForgotPasswordInteractor = new ForgotPasswordInteractorImpl();
    }

    @Override
    public void onForgotPasswordClick(String email) {
        // An invalid email stops here with an error message, and no request is sent.
        if (!ValidationUtil.checkEmail(email)) {
            mForgotPasswordView.showErrorMessage(R.string.error_invalid_email);
            return;
        }
        if (isViewAttached())
            mForgotPasswordView.showLoading();

        // The reply comes back later, and the view may be gone by then, so both callbacks check
        // isViewAttached and do nothing if it is not.
        mForgotPasswordInteractor.forgotPassword(email, new BaseInteractor.ApiListener() {
            @Override
            public void onSuccess(CommonResponse response) {
                if (isViewAttached()) {
                    mForgotPasswordView.hideLoading();
                    mForgotPasswordView.finishWithSuccess();
                }
            }

            @Override
            public void onFailure(ApiError apiError, Throwable t) {
                if (isViewAttached()) {
                    mForgotPasswordView.hideLoading();
                    // A server error is shown from the ApiError itself; otherwise
                    // parseThrowableMessage turns the Throwable into the message.
                    if (apiError != null)
                        mForgotPasswordView.showErrorMessage(apiError);
                    else
                        mForgotPasswordView.showErrorMessage(parseThrowableMessage(t));
                }
            }
        });
    }
}

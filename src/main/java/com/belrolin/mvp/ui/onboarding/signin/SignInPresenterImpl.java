/*
 * Validates sign-in input, saves or clears the remembered credentials, and calls the interactor's
 * login. On success it stores the returned login data before notifying the view. Both view
 * callbacks and the credential prefill are guarded by isViewAttached. Failure shows the parsed
 * ApiError when there is one, and otherwise a message built from the Throwable.
 */
package com.belrolin.mvp.ui.onboarding.signin;

import com.belrolin.mvp.R;
import com.belrolin.mvp.data.db.CommonData;
import com.belrolin.mvp.data.model.CommonResponse;
import com.belrolin.mvp.data.model.login.LoginData;
import com.belrolin.mvp.data.network.ApiError;
import com.belrolin.mvp.ui.base.BaseInteractor;
import com.belrolin.mvp.ui.base.BasePresenterImpl;
import com.belrolin.mvp.util.ValidationUtil;

/**
 * SignInPresenter class implements the unimplemented methods of
 * SignInPresenter interface for interaction with view and interactor layers
 */
public class SignInPresenterImpl extends BasePresenterImpl implements SignInPresenter {

    /**
     * SignInInteractor implementation object
     */
    private SignInInteractor mSignInInteractor;

    /**
     * SignInView object
     */
    private SignInView mSignInView;

    /**
     * SignIn Presenter implementation
     *
     * @param mSignInView SignIn view object
     */
    SignInPresenterImpl(SignInView mSignInView) {
        this.mSignInView = mSignInView;
        this.mSignInInteractor = new SignInInteractorImpl();
    }

    /**
     * Fill auto completed credentials
     */
    @Override
    public void init() {
        // Both saved values must be non-empty. For example, a stored email with an empty stored
        // password fills nothing.
        if (isViewAttached() && !mSignInInteractor.getEmail().isEmpty() && !mSignInInteractor.getPassword().isEmpty()) {
            mSignInView.fillCredentials(mSignInInteractor.getEmail(), mSignInInteractor.getPassword());
        }
    }

    /**
     * Sign in on click
     * validation and interaction with base layer
     *
     * @param email    email
     * @param password password
     * @param deviceToken device token
     * @param rememberMe rememberme flag
     */
    @Override
    public void onSignInClicked(String email, String password, String deviceToken, boolean rememberMe) {
        // The email is checked before the password, so only the first failing check's message is
        // shown.
        if (!ValidationUtil.checkEmail(email)) {
            mSignInView.showErrorMessage(R.string.error_invalid_email);
            return;
        } else if (!ValidationUtil.checkPassword(password)) {
            mSignInView.showErrorMessage(R.string.error_invalid_password);
            return;
        }

        if (isViewAttached()) {
            mSignInView.showLoading();
        }

        // Credentials are saved or cleared before the request is sent, so they are kept even if
        // the login then fails.
        if (rememberMe) {
            mSignInInteractor.saveEmail(email);
            mSignInInteractor.savePassword(password);
        } else {
            mSignInInteractor.clearSavedCredentials();
        }

        mSignInInteractor.login(email, password, deviceToken, new BaseInteractor.ApiListener() {
            @Override
            public void onSuccess(CommonResponse response) {
                onSignInComplete(response);
            }

            @Override
            public void onFailure(ApiError error, Throwable t) {
                // The ApiError takes priority. parseThrowableMessage is used only when no error
                // was parsed.
                if (isViewAttached()) {
                    mSignInView.hideLoading();
                    if (error != null) {
                        mSignInView.showErrorMessage(error);
                    } else {
                        mSignInView.showErrorMessage(parseThrowableMessage(t));
                    }
                }
            }
        });
    }

    private void onSignInComplete(CommonResponse response) {
        // The response is converted to LoginData. The access token, shop name and address are
        // passed to the interactor's save methods, and the full data goes to CommonData. All of
        // this happens before the attached check, so it is stored even when the view has already
        // detached.
        LoginData loginData = response.toResponseModel(LoginData.class);
        mSignInInteractor.saveAccessToken(loginData.getAccessToken());
        mSignInInteractor.saveShopName(loginData.getShopNameEn());
        mSignInInteractor.saveShopAddress(loginData.getShopAddress());
        CommonData.saveLoginData(loginData);
        if (isViewAttached()) {
            mSignInView.hideLoading();
            mSignInView.finishWithSuccess();
        }
    }

}

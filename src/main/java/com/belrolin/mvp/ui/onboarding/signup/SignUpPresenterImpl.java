/*
 * Sits between SignupActivity and SignUpInteractorImpl: it validates the form, starts network
 * calls and pushes the results back to the view. Each call shows loading first, and either
 * callback hides it before showing the result or an error. Because the responses arrive
 * asynchronously, callbacks touch the view only while isViewAttached() returns true.
 */
package com.belrolin.mvp.ui.onboarding.signup;

import com.belrolin.mvp.R;
import com.belrolin.mvp.data.model.CommonResponse;
import com.belrolin.mvp.data.model.inventory.ImageData;
import com.belrolin.mvp.data.network.ApiError;
import com.belrolin.mvp.ui.base.BaseInteractor;
import com.belrolin.mvp.ui.base.BasePresenterImpl;
import com.belrolin.mvp.util.ValidationUtil;

import java.io.File;

public class SignUpPresenterImpl extends BasePresenterImpl implements SignUpPresenter {

    private SignUpView mSignUpView;
    /**
     * Created here rather than passed in, so every presenter works with its own new
     * SignUpInteractorImpl.
     */
    private SignUpInteractor mSignUpInteractor;

    SignUpPresenterImpl(SignUpView mSignUpView) {
        this.mSignUpView = mSignUpView;
        this.mSignUpInteractor = new SignUpInteractorImpl();
    }

    @Override
    public void uploadImage(File file, final boolean isDocument) {
        if (isViewAttached())
            mSignUpView.showLoading();

        mSignUpInteractor.uploadImage(file, new BaseInteractor.ApiListener() {
            @Override
            public void onSuccess(CommonResponse response) {
                // The upload response body is read as ImageData, and its original URL becomes the
                // menu image that is later sent at sign-up.
                ImageData imageData = response.toResponseModel(ImageData.class);
                if(isViewAttached()){
                    mSignUpView.hideLoading();
                    // isDocument is passed back unchanged so the view knows whether to show a file
                    // icon or the image itself.
                    mSignUpView.setImageData(imageData.getOriginal(),isDocument);
                }
            }

            @Override
            public void onFailure(ApiError error, Throwable mThrowable) {
                if (isViewAttached()) {
                    mSignUpView.hideLoading();
                    // A non-null ApiError is an error reported by the server; otherwise the
                    // throwable is turned into a message.
                    if (error != null) {
                        mSignUpView.showErrorMessage(error);
                    } else {
                        mSignUpView.showErrorMessage(parseThrowableMessage(mThrowable));
                    }
                }
            }
        });
    }

    @Override
    public void onRegisterClicked(String resturantName, String contactPerson, String countryCode, String phoneNo, String designation, String email, String menuImages) {
        // Fields are checked in form order and only the first failure is reported, e.g. an empty
        // name plus a bad email shows only the name message. These messages are shown without the
        // attach check.
        if (!ValidationUtil.checkField(resturantName)) {
            mSignUpView.showErrorMessage(R.string.empty_resturant_name);
            return;
        } else if (!ValidationUtil.checkField(contactPerson)) {
            mSignUpView.showErrorMessage(R.string.empty_contact_person);
            return;
        } else if (!ValidationUtil.checkField(countryCode)) {
            mSignUpView.showErrorMessage(R.string.empty_contact_no);
            return;
        } else if (!ValidationUtil.checkPhoneNo(phoneNo)) {
            mSignUpView.showErrorMessage(R.string.empty_contact_no);
            return;
        } else if (!ValidationUtil.checkField(designation)) {
            mSignUpView.showErrorMessage(R.string.empty_designation);
            return;
        } else if (!ValidationUtil.checkEmail(email)) {
            mSignUpView.showErrorMessage(R.string.error_invalid_email);
            return;
        } else if (!ValidationUtil.checkField(menuImages)) {
            mSignUpView.showErrorMessage(R.string.no_photos_selected);
            return;
        }

        if (isViewAttached())
            mSignUpView.showLoading();

        mSignUpInteractor.signUp(resturantName, contactPerson, countryCode, phoneNo, designation, email, menuImages, new BaseInteractor.ApiListener() {
            @Override
            public void onSuccess(CommonResponse commonResponse) {
                onSignUpComplete(commonResponse);
            }

            @Override
            public void onFailure(ApiError error, Throwable mThrowable) {
                if (isViewAttached()){
                    mSignUpView.hideLoading();
                    if (error != null) {
                        mSignUpView.showErrorMessage(error);
                    } else {
                        mSignUpView.showErrorMessage(parseThrowableMessage(mThrowable));
                    }
                }
            }
        });
    }

    private void onSignUpComplete(CommonResponse response) {
        if (isViewAttached()) {
            mSignUpView.hideLoading();
            mSignUpView.finishWithSuccess();
        }
    }

}

/*
 * Declares what the sign-up view asks of its presenter: submitting the form and uploading a picked
 * image or document.
 */
package com.belrolin.mvp.ui.onboarding.signup;

import com.belrolin.mvp.ui.base.BasePresenter;

import java.io.File;

public interface SignUpPresenter extends BasePresenter {

    void onRegisterClicked(String resturantName, String contactPerson, String countryCode, String phoneNo, String designation, String email, String menuImages);

    void uploadImage(File file,boolean isDocument);
}

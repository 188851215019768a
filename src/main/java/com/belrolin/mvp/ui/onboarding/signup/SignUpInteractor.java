/*
 * Declares the two network calls the sign-up screen needs, each reporting its outcome later
 * through a BaseInteractor.ApiListener instead of a return value.
 */
package com.belrolin.mvp.ui.onboarding.signup;

import com.belrolin.mvp.ui.base.BaseInteractor;

import java.io.File;

public interface SignUpInteractor extends BaseInteractor {

    void signUp(String resturantName, String contactPerson, String countryCode, String phoneNo, String designation, String emailId, String menuImages, ApiListener mApiListener);

    void uploadImage(File file, ApiListener apiListener);
}

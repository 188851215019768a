/*
 * Callbacks the presenter uses to close the screen and to show an uploaded file.
 */
package com.belrolin.mvp.ui.onboarding.signup;

import com.belrolin.mvp.ui.base.BaseView;

public interface SignUpView extends BaseView {

    void finishWithSuccess();

    void setImageData(String original,boolean isDocument);
}

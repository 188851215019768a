/*
 * View contract adding one step: move on after a successful request.
 */
package com.belrolin.mvp.ui.forgetpass;

import com.belrolin.mvp.ui.base.BaseView;

public interface ForgotPasswordView extends BaseView {
    void finishWithSuccess();
}

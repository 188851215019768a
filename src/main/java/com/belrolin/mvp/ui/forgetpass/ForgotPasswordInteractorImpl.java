/*
 * Sends the forgot-password request for one email as a single "email" field. It maps the three
 * outcomes of the network callback onto the listener's success and failure methods.
 */
package com.belrolin.mvp.ui.forgetpass;

import com.belrolin.mvp.data.model.CommonResponse;
import com.belrolin.mvp.data.network.ApiError;
import com.belrolin.mvp.data.network.ResponseResolver;
import com.belrolin.mvp.data.network.RestClient;
import com.belrolin.mvp.ui.base.BaseInteractor;
import com.belrolin.mvp.ui.base.BaseInteractorImpl;

import java.util.HashMap;
import java.util.Map;

public class ForgotPasswordInteractorImpl extends BaseInteractorImpl implements ForgotPasswordInteractor {

    @Override
    public void forgotPassword(String email, final ApiListener mApiListener) {
        Map<String, String> map = new HashMap<>();
        map.put("email", email);
        RestClient.getApiInterface().forgotPassword(map).enqueue(new ResponseResolver<CommonResponse>() {
            @Override
            public void onSuccess(CommonResponse response) {
                mApiListener.onSuccess(response);
            }

            @Override
            public void onError(ApiError e) {
                // A server error arrives as an ApiError with a null Throwable, and a transport
                // failure as a null ApiError with its Throwable, so the listener tells them apart
                // by which argument is non-null.
                mApiListener.onFailure(e, null);
            }

            @Override
            public void onFailure(Throwable t) {
                mApiListener.onFailure(null, t);
            }
        });
    }
}

/*
 * Sends the OTP requests through RestClient's API interface and turns each ResponseResolver
 * outcome into a BaseInteractor.ApiListener call. A server error arrives as onFailure(error, null)
 * and a transport failure as onFailure(null, throwable). Listeners tell the two cases apart by
 * which argument is non-null.
 */
package com.belrolin.mvp.ui.verify_otp;

import com.belrolin.mvp.data.model.CommonResponse;
import com.belrolin.mvp.data.network.ApiError;
import com.belrolin.mvp.data.network.ResponseResolver;
import com.belrolin.mvp.data.network.RestClient;
import com.belrolin.mvp.ui.base.BaseInteractorImpl;

import java.util.HashMap;
import java.util.Map;

public class VerificationInteractorImpl extends BaseInteractorImpl implements VerificationInteractor {

    @Override
    public void verifyOtp(String email, String otp, final ApiListener apiListener) {
        Map<String, String> params = new HashMap<>();
        params.put("email", email);
        // The four boxes arrive already joined into one code string.
        params.put("otp", otp);
        RestClient.getApiInterface().verifyOtp(params).enqueue(new ResponseResolver<CommonResponse>() {
            @Override
            public void onSuccess(CommonResponse response) {
                apiListener.onSuccess(response);
            }

            @Override
            public void onError(ApiError error) {
                apiListener.onFailure(error, null);
            }

            @Override
            public void onFailure(Throwable t) {
                apiListener.onFailure(null, t);
            }
        });
    }

    @Override
    public void resendOtp(String email, final ApiListener apiListener) {
        Map<String, String> params = new HashMap<>();
        params.put("email", email);
        // Resending calls the forgotPassword endpoint with only the email; this class has no
        // separate resend call.
        RestClient.getApiInterface().forgotPassword(params).enqueue(new ResponseResolver<CommonResponse>() {
            @Override
            public void onSuccess(CommonResponse response) {
                apiListener.onSuccess(response);
            }

            @Override
            public void onError(ApiError error) {
                apiListener.onFailure(error, null);
            }

            @Override
            public void onFailure(Throwable t) {
                apiListener.onFailure(null, t);
            }
        });
    }
}

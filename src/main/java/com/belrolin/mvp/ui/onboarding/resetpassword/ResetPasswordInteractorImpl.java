package com.belrolin.mvp.ui.onboarding.resetpassword;

import com.belrolin.mvp.data.model.CustomAkeedData;
import com.belrolin.mvp.data.network.ApiError;
import com.belrolin.mvp.data.network.CustomResponseResolver;
import com.belrolin.mvp.data.network.RestClient;
import com.belrolin.mvp.ui.base.BaseInteractorImpl;

import java.util.HashMap;
import java.util.Map;

/**
 * ResetPasswordInteractor class implements the unimplemented methods of
 * ResetPasswordInteractor interface for interaction with base layer
 */
public class ResetPasswordInteractorImpl extends BaseInteractorImpl implements ResetPasswordInteractor {

    /**
     * Reset password api call
     * @param resetPasswordToken reset password token
     * @param authenticationId authentication id
     * @param password new password
     * @param mApiListener listener callback for success and failure
     */
    @Override
    public void resetPassword(String resetPasswordToken, String authenticationId, String password, final ApiListenerCustom mApiListener){
        Map<String,String> params = new HashMap<>();
        params.put("authentication_id",authenticationId);
        params.put("token",resetPasswordToken);
        params.put("password",password);
        params.put("ConfirmPassword",password);

        RestClient.getAkeedApiInterface().changePassword(params).enqueue(new CustomResponseResolver<CustomAkeedData>() {
            @Override
            public void onSuccess(CustomAkeedData response) {
                if (response.getHttpCode() == 200){
                    mApiListener.onSuccess(response);
                }else {
                    mApiListener.onFailure(response.getMessage());
                }
            }

            @Override
            public void onError(ApiError error) {
                mApiListener.onFailure(error,null);
            }

            @Override
            public void onFailure(Throwable t) {
                mApiListener.onFailure(null,t);
            }
        });
    }
}

/*
 * Builds the login form parameters, posts them through RestClient, and reports the outcome to an
 * ApiListener. It also stores and reads the remembered email and password in Prefs under
 * "pref_email" and "pref_password". An empty string in either key means no value is saved.
 */
package com.belrolin.mvp.ui.onboarding.signin;

import com.belrolin.mvp.BuildConfig;
import com.belrolin.mvp.data.db.Prefs;
import com.belrolin.mvp.data.model.CommonResponse;
import com.belrolin.mvp.data.network.ApiError;
import com.belrolin.mvp.data.network.ResponseResolver;
import com.belrolin.mvp.data.network.RestClient;
import com.belrolin.mvp.ui.base.BaseInteractorImpl;
import com.belrolin.mvp.util.Utils;

import java.util.HashMap;
import java.util.Map;

/**
 * SignInInteractor class implements the unimplemented methods of
 * SignInInteractor interface for interaction with base layer
 */
public class SignInInteractorImpl extends BaseInteractorImpl implements SignInInteractor {

    @Override
    public void login(String userName, String password, String deviceToken, final ApiListener mApiListener) {
        Map<String, String> params = new HashMap<>();
        // The device token comes from getDeviceToken(), not from the deviceToken argument. It is
        // added only when that value is non-null and non-empty.
        if (getDeviceToken() != null && !getDeviceToken().isEmpty()) {
            params.put("device_token", getDeviceToken());
        }
        params.put("device_type", "1");
        // The build's version code is sent as a decimal string.
        params.put("app_version", String.valueOf(BuildConfig.VERSION_CODE));
        params.put("email", userName);
        params.put("password", password);
        params.put("time_zone", Utils.getTimeZone());

        // ResponseResolver splits the outcomes into three callbacks. A parsed API error reaches
        // the listener as (error, null) and a transport failure as (null, throwable), so exactly
        // one of the two is non-null.
        RestClient.getApiInterface().signIn(params).enqueue(new ResponseResolver<CommonResponse>() {
            @Override
            public void onSuccess(CommonResponse response) {
                mApiListener.onSuccess(response);
            }

            @Override
            public void onError(ApiError error) {
                mApiListener.onFailure(error, null);
            }

            @Override
            public void onFailure(Throwable t) {
                mApiListener.onFailure(null, t);
            }
        });
    }

    @Override
    public void savePassword(String password) {
        Prefs.getInstance().save("pref_password", password);
    }

    @Override
    public void clearSavedCredentials() {
        // Empty strings are saved instead of removing the keys. getEmail and getPassword also
        // default to "", so a cleared value and a never-saved value read the same.
        Prefs.getInstance().save("pref_email", "");
        Prefs.getInstance().save("pref_password", "");
    }

    @Override
    public void saveEmail(String email) {
        Prefs.getInstance().save("pref_email", email);
    }

    @Override
    public String getEmail() {
        return Prefs.getInstance().getString("pref_email", "");
    }

    @Override
    public String getPassword() {
        return Prefs.getInstance().getString("pref_password", "");
    }

}

/*
 * Sends two asynchronous REST calls and passes each outcome to the caller's ApiListener. A parsed
 * response goes to onSuccess. A server error and a transport failure both go to onFailure, with
 * either the ApiError or the Throwable set and the other null. The login call builds its form from
 * tokens inherited from BaseInteractorImpl, plus device, build and time-zone details.
 */
package com.belrolin.mvp.ui.splash;

import com.belrolin.mvp.BuildConfig;
import com.belrolin.mvp.data.model.CommonResponse;
import com.belrolin.mvp.data.network.ApiError;
import com.belrolin.mvp.data.network.ResponseResolver;
import com.belrolin.mvp.data.network.RestClient;
import com.belrolin.mvp.ui.base.BaseInteractorImpl;
import com.belrolin.mvp.util.Utils;

import java.util.HashMap;
import java.util.Map;

/**
 * SplashInteractor class implements the unimplemented methods of
 * SplashInteractor interface for interaction with base layer
 */
public class SplashInteractorImpl extends BaseInteractorImpl implements SplashInteractor {

    @Override
    public void getCurrentAppVersion(final ApiListener mApiListener) {
        RestClient.getApiInterface().getCurrentAppVersion().enqueue(new ResponseResolver<CommonResponse>() {
            @Override
            public void onSuccess(CommonResponse response) {
                mApiListener.onSuccess(response);
            }

            @Override
            public void onError(ApiError error) {
                // A server-side error has no Throwable, so the listener tells the two failure
                // kinds apart by which argument is non-null.
                mApiListener.onFailure(error, null);
            }

            @Override
            public void onFailure(Throwable t) {
                mApiListener.onFailure(null, t);
            }
        });
    }

    @Override
    public void accessTokenLogin(final ApiListener mApiListener) {
        Map<String, String> params = new HashMap<>();
        params.put("access_token", getAccessToken());
        // With no stored device token, device_token is left out of the form rather than sent
        // empty.
        if (getDeviceToken() != null && !getDeviceToken().isEmpty()) {
            params.put("device_token", getDeviceToken());
        }
        params.put("device_type", "1");
        // The integer version code travels as a string, for example 12 becomes "12".
        params.put("app_version", String.valueOf(BuildConfig.VERSION_CODE));
        params.put("time_zone", Utils.getTimeZone());

        RestClient.getApiInterface().accessTokenLogin(params).enqueue(new ResponseResolver<CommonResponse>() {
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
}

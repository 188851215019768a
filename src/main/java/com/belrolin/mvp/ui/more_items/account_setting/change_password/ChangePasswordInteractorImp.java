/*
 * Changes the password in two chained asynchronous requests. It first signs in again with the
 * stored email and the old password, then refreshes the stored access token, shop name, shop
 * address and login data from the response. Only after that succeeds does it call the
 * change-password endpoint with the new password and the fresh token. A failure in either request
 * goes to the listener's two-argument onFailure, while a non-200 code in the second response goes
 * to its message-only onFailure.
 */
package com.belrolin.mvp.ui.more_items.account_setting.change_password;

import com.belrolin.mvp.BuildConfig;
import com.belrolin.mvp.data.db.CommonData;
import com.belrolin.mvp.data.model.CommonResponse;
import com.belrolin.mvp.data.model.CustomAkeedData;
import com.belrolin.mvp.data.model.login.LoginData;
import com.belrolin.mvp.data.network.ApiError;
import com.belrolin.mvp.data.network.CustomResponseResolver;
import com.belrolin.mvp.data.network.ResponseResolver;
import com.belrolin.mvp.data.network.RestClient;
import com.belrolin.mvp.ui.base.BaseInteractorImpl;
import com.belrolin.mvp.util.Utils;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;

public class ChangePasswordInteractorImp extends BaseInteractorImpl implements ChangePasswordInteractor {
    @Override
    public void onChangePasswordClick(String oldPassword, String newPassword, ApiListenerCustom apiListenerCustom) {
        Map<String, String> params = new HashMap<>();
        // device_token is sent only when present and non-empty; device_type is always "1" and
        // app_version is the build's version code.
        if (getDeviceToken() != null && !getDeviceToken().isEmpty()) {
            params.put("device_token", getDeviceToken());
        }
        params.put("device_type", "1");
        params.put("app_version", String.valueOf(BuildConfig.VERSION_CODE));
        params.put("email", CommonData.getLoginDatum().getEmail());
        params.put("password", oldPassword);
        params.put("time_zone", Utils.getTimeZone());

        Call<CommonResponse> call = RestClient.getApiInterface().signIn(params);
        call.enqueue(new ResponseResolver<CommonResponse>() {
            @Override
            public void onSuccess(final CommonResponse data) {
                // The sign-in response is converted and saved before the second call, because
                // callChangePassword reads the authentication device id from CommonData and the
                // token from getAccessToken.
                LoginData loginData = data.toResponseModel(LoginData.class);
                saveAccessToken(loginData.getAccessToken());
                saveShopName(loginData.getShopNameEn());
                saveShopAddress(loginData.getShopAddress());
                CommonData.saveLoginData(loginData);
                callChangePassword(newPassword,apiListenerCustom);

            }

            @Override
            public void onError(final ApiError error) {
                apiListenerCustom.onFailure(error, null);

            }

            @Override
            public void onFailure(final Throwable t) {
                apiListenerCustom.onFailure(null, t);

            }
        });

    }

    /**
     * Sends the same new password as both password and ConfirmPassword.
     */
    private void callChangePassword(String password, ApiListenerCustom apiListenerCustom) {
        Map<String, String> params = new HashMap<>();
        params.put("authentication_id", CommonData.getLoginDatum().getAuthentication_device_id());
        params.put("token", getAccessToken());
        params.put("password", password);
        params.put("ConfirmPassword", password);

        // Uses a separate API interface and resolver from the sign-in call, and its response
        // carries its own http code, which is checked below.
        Call<CustomAkeedData> call = RestClient.getAkeedApiInterface().changePassword(params);
        call.enqueue(new CustomResponseResolver<CustomAkeedData>() {
            @Override
            public void onSuccess(final CustomAkeedData data) {
                // The call can complete while the body reports failure. For example, an httpCode
                // of 400 routes data.getMessage() to onFailure(String) rather than to onSuccess.
                if (data.getHttpCode() == 200) {
                    apiListenerCustom.onSuccess(data);
                }else {
                    apiListenerCustom.onFailure(data.getMessage());
                }
            }

            @Override
            public void onError(final ApiError error) {
                apiListenerCustom.onFailure(error, null);

            }

            @Override
            public void onFailure(final Throwable t) {
                apiListenerCustom.onFailure(null, t);

            }
        });
    }
}

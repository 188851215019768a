/*
 * Sends account setting changes to the server through RestClient's updateDetails call, each as a
 * string map that always carries the access token. Both methods enqueue the call asynchronously
 * and turn ResponseResolver's three outcomes into the listener's two. A success passes the
 * response on. A server error and a transport failure both become onFailure, with exactly one of
 * its two arguments set.
 */
package com.belrolin.mvp.ui.more_items.account_setting;

import com.belrolin.mvp.data.model.CommonResponse;
import com.belrolin.mvp.data.network.ApiError;
import com.belrolin.mvp.data.network.ResponseResolver;
import com.belrolin.mvp.data.network.RestClient;
import com.belrolin.mvp.ui.base.BaseInteractorImpl;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;

public class AccountInteractorImp extends BaseInteractorImpl implements AccountInteractor {


    @Override
    public void updateOpeningStatus(String status, String date, final ApiListener apiListener) {

        Map<String, String> map = new HashMap<>();
        map.put("access_token", getAccessToken());
        map.put("restaurant_status", status);
        // status must be numeric text, since Integer.valueOf throws NumberFormatException
        // otherwise. Only a status of 0 adds the opening date, so for any other status the date
        // argument is ignored.
        if (Integer.valueOf(status) == 0)
            map.put("opening_date", date);

        Call<CommonResponse> call = RestClient.getApiInterface().updateDetails(map);
        call.enqueue(new ResponseResolver<CommonResponse>() {
            @Override
            public void onSuccess(CommonResponse model) {
                apiListener.onSuccess(model);
            }

            @Override
            public void onError(ApiError apiError) {
                apiListener.onFailure(apiError, null);
            }

            @Override
            public void onFailure(Throwable throwable) {
                apiListener.onFailure(null, throwable);
            }

        });
    }

    @Override
    public void updateDisplayOrderStatus( final int displayStatus, final ApiListener apiListener) {
        Map<String, String> map = new HashMap<>();
        map.put("access_token", getAccessToken());
        map.put("display_orders", String.valueOf(displayStatus));

        Call<CommonResponse> call = RestClient.getApiInterface().updateDetails(map);
        call.enqueue(new ResponseResolver<CommonResponse>() {
            @Override
            public void onSuccess(CommonResponse model) {
                apiListener.onSuccess(model);
            }

            @Override
            public void onError(ApiError apiError) {
                apiListener.onFailure(apiError, null);
            }

            @Override
            public void onFailure(Throwable throwable) {
                apiListener.onFailure(null, throwable);
            }

        });
    }
}

/*
 * Builds the query parameters for the rating request and sends it asynchronously. The result goes
 * to the caller's ApiListener, with server errors kept apart from thrown failures.
 */
package com.belrolin.mvp.ui.homescreen.rating;

import com.belrolin.mvp.data.model.CommonResponse;
import com.belrolin.mvp.data.network.ApiError;
import com.belrolin.mvp.data.network.ResponseResolver;
import com.belrolin.mvp.data.network.RestClient;
import com.belrolin.mvp.ui.base.BaseInteractorImpl;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;

public class RatingInteractorImp extends BaseInteractorImpl implements RatingInteractor {

    @Override
    public void getRatingDetails(int noOfDays, String startDate, String endDate, ApiListener apiListener) {
        Map<String, String> params = new HashMap<>();
        params.put("access_token", getAccessToken());
        // Zero means no day count, so the parameter is left out rather than sent as 0.
        if (noOfDays != 0) {
            params.put("no_of_days", String.valueOf(noOfDays));
        }
        // Both dates must be non-null; the range is sent only when both are non-empty, so a single
        // date on its own is ignored.
        if (!startDate.isEmpty() && !endDate.isEmpty()) {
            params.put("start_date", startDate);
            params.put("end_date", endDate);
        }
        Call<CommonResponse> call = RestClient.getApiInterface().getRatingData(params);
        call.enqueue(new ResponseResolver<CommonResponse>() {
            @Override
            public void onSuccess(CommonResponse commonResponse) {
                apiListener.onSuccess(commonResponse);
            }

            @Override
            public void onError(ApiError restError) {
                // Server errors arrive with a null throwable and thrown failures with a null
                // ApiError; listeners test which one is set.
                apiListener.onFailure(restError, null);
            }

            @Override
            public void onFailure(Throwable throwable) {
                apiListener.onFailure(null, throwable);
            }
        });

    }
}

/*
 * Requests preparation-time data asynchronously and forwards the result to the caller's
 * ApiListener, turning the three callback outcomes into the listener's two methods.
 */
package com.belrolin.mvp.ui.more_items.prep_time;

import com.belrolin.mvp.data.model.CommonResponse;
import com.belrolin.mvp.data.network.ApiError;
import com.belrolin.mvp.data.network.ResponseResolver;
import com.belrolin.mvp.data.network.RestClient;
import com.belrolin.mvp.ui.base.BaseInteractorImpl;

import java.util.HashMap;
import java.util.Map;

public class PrepTimeInteractorImp extends BaseInteractorImpl implements PrepTimeInteractor {
    @Override
    public void getPrepTimeDetails(final ApiListener apiListener) {
        // The only request parameter is the current access token, supplied by the base interactor.
        Map<String, String> params = new HashMap<>();
        params.put("access_token", getAccessToken());

        // Each outcome maps to one listener call. A response body goes to onSuccess, an ApiError
        // goes to onFailure with a null throwable, and a transport failure goes to onFailure with
        // a null error, so callers can tell the two failures apart by which argument is non-null.
        RestClient.getApiInterface().getPrepTimeData(params).enqueue(new ResponseResolver<CommonResponse>() {
            @Override
            public void onSuccess(CommonResponse commonResponse) {
                apiListener.onSuccess(commonResponse);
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

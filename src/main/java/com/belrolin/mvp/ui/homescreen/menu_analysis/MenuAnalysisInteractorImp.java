/*
 * Builds the query parameters for the menu analysis request and sends it asynchronously with
 * Retrofit. It turns the three ResponseResolver outcomes into the two ApiListener callbacks.
 */
package com.belrolin.mvp.ui.homescreen.menu_analysis;

import com.belrolin.mvp.data.model.CommonResponse;
import com.belrolin.mvp.data.network.ApiError;
import com.belrolin.mvp.data.network.ResponseResolver;
import com.belrolin.mvp.data.network.RestClient;
import com.belrolin.mvp.ui.base.BaseInteractor;
import com.belrolin.mvp.ui.base.BaseInteractorImpl;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;

public class MenuAnalysisInteractorImp extends BaseInteractorImpl implements MenuAnalysisInteractor
{

    @Override
    public void getMenuAnalysisData( String startDate, String endDate, BaseInteractor.ApiListener apiListener)
    {
        Map<String, String> params = new HashMap<>();

        params.put("access_token", getAccessToken());
        // Requests a fixed page: limit 30, starting at offset 0.
        params.put("limit", String.valueOf(30));
        params.put("offset", String.valueOf(0));
        
        // The date range is sent only when both dates are non-null and non-empty; if either one is
        // missing, neither is sent.
        if( startDate != null && !startDate.isEmpty() && endDate != null && !endDate.isEmpty() )
        {
            params.put("start_date", startDate);
            params.put("end_date", endDate);
        }

        Call<CommonResponse> call = RestClient.getApiInterface().getMenuAnalysis( params );
        call.enqueue(new ResponseResolver<CommonResponse>()
        {
            @Override
            public void onSuccess(CommonResponse response)
            {
                apiListener.onSuccess(response);
            }

            @Override
            public void onError(ApiError e)
            {
                // A server-reported error arrives with a null throwable, and a transport failure
                // below arrives with a null ApiError, so the listener can tell them apart by which
                // argument is set.
                apiListener.onFailure(e, null);
            }

            @Override
            public void onFailure(Throwable t)
            {
                apiListener.onFailure(null, t);
            }
        });
    }

}

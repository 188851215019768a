/*
 * Sends the business-data request and passes the outcome to the caller's listener. The parameters
 * always carry the access token and the date-type code. Dates are added only for the custom type
 * 4, so preset requests ignore the date arguments. A server error arrives as an ApiError with a
 * null throwable, and a transport failure arrives as a null ApiError with the throwable. The
 * presenter tells the two apart by which one is non-null.
 */
package com.belrolin.mvp.ui.homescreen.business;

import com.belrolin.mvp.data.model.CommonResponse;
import com.belrolin.mvp.data.network.ApiError;
import com.belrolin.mvp.data.network.ResponseResolver;
import com.belrolin.mvp.data.network.RestClient;
import com.belrolin.mvp.ui.base.BaseInteractor;
import com.belrolin.mvp.ui.base.BaseInteractorImpl;

import java.util.HashMap;
import java.util.Map;

public class BusinessInteractorImp  extends BaseInteractorImpl implements BusinessInteractor {

    @Override
    public void getBusinessData(int dateType, String fromDate, String toDate,BaseInteractor.ApiListener listener) {
        Map<String, String> params = new HashMap<>();
        params.put("access_token",getAccessToken());
        params.put("date_type",String.valueOf(dateType));
        if (dateType==4){
            params.put("start_date", fromDate);
            params.put("end_date", toDate);
        }
        RestClient.getApiInterface().getBusinessData(params).enqueue(new ResponseResolver<CommonResponse>() {
            @Override
            public void onSuccess(CommonResponse commonResponse) {
                listener.onSuccess(commonResponse);
            }

            @Override
            public void onError(ApiError error) {
                listener.onFailure(error, null);
            }

            @Override
            public void onFailure(Throwable t) {
                listener.onFailure(null, t);
            }
        });
    }
}

/*
 * Requests compliance chart data with the stored access token and an optional status filter. It
 * forwards the outcome to the ApiListener: a server error as ApiError with a null throwable, and a
 * transport failure as a throwable with a null ApiError.
 */
package com.belrolin.mvp.ui.more_items.compliance;

import com.belrolin.mvp.data.model.CommonResponse;
import com.belrolin.mvp.data.network.ApiError;
import com.belrolin.mvp.data.network.ResponseResolver;
import com.belrolin.mvp.data.network.RestClient;
import com.belrolin.mvp.ui.base.BaseInteractorImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ComplianceInteractorImp extends BaseInteractorImpl implements ComplianceInteractor {
    @Override
    public void getComplianceData(int statusId, final ApiListener apiListener) {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("access_token", getAccessToken());

        // Status 0 (revenue) sends no status_id at all.
        if (statusId != 0) {
            ArrayList<Integer> statusIdArray = new ArrayList<>();
            if (statusId == 6) {
                statusIdArray.add(6);
            }
            if (statusId == 7) {
                statusIdArray.add(7);
            }

            // The list is sent as its string form, so status 6 sends "[6]" and status 7 sends
            // "[7]". Any other non-zero id sends "[]".
            paramsMap.put("status_id", String.valueOf(statusIdArray));
        }


        RestClient.getApiInterface().getComplianceData(paramsMap).enqueue(new ResponseResolver<CommonResponse>() {
            @Override
            public void onSuccess(CommonResponse commonResponse) {
                apiListener.onSuccess(commonResponse);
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

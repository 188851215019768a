/*
 * Sends the password check to the server along with the stored access token, then forwards the
 * outcome to the given ApiListener. A server error arrives as an ApiError with a null throwable. A
 * transport failure arrives as a throwable with a null ApiError, so listeners can tell the two
 * apart by which argument is non-null.
 */
package com.belrolin.mvp.ui.more_items.account_setting.viewbankdetails;

import com.belrolin.mvp.data.model.CommonResponse;
import com.belrolin.mvp.data.network.ApiError;
import com.belrolin.mvp.data.network.ResponseResolver;
import com.belrolin.mvp.data.network.RestClient;
import com.belrolin.mvp.ui.base.BaseInteractorImpl;

import java.util.HashMap;
import java.util.Map;

public class ViewBankDetailsInteractorImp extends BaseInteractorImpl implements ViewBankDetailsInteractor {


    @Override
    public void onCheckPasswordClick(String password, final ApiListener apiListener) {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("access_token", getAccessToken());
        paramsMap.put("password", password);
        // The call is enqueued, so this method returns before any listener callback runs.
        RestClient.getApiInterface().checkPassword(paramsMap).enqueue(new ResponseResolver<CommonResponse>() {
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

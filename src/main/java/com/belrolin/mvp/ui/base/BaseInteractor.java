/*
 * Contract for reading and saving session values, plus callback shapes for API results.
 */
package com.belrolin.mvp.ui.base;

import com.belrolin.mvp.data.model.CommonResponse;
import com.belrolin.mvp.data.network.ApiError;

public interface BaseInteractor {

    String getAccessToken();

    String getShopName();

    String getShopAddress();

    String getDeviceToken();

    void clearSessionManager();

    void saveAccessToken(String accessToken);

    void saveShopName(String shopName);

    void saveShopAddress(String shopAddress);

    /**
     * Failure carries both the parsed ApiError and the raw Throwable.
     */
    interface ApiListener {
        void onSuccess(CommonResponse result);

        void onFailure(ApiError apiError, Throwable error);
    }

    /**
     * Untyped success, with an extra failure form that carries only a message.
     */
    interface ApiListenerCustom {
        void onSuccess(Object result);

        void onFailure(String message);

        void onFailure(ApiError apiError, Throwable error);
    }
}

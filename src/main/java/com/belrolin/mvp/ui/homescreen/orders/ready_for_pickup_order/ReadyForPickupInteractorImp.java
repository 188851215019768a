/*
 * Builds request parameter maps and sends asynchronous REST calls for the order list, a status
 * change and order details, turning each outcome into BaseInteractor listener callbacks. API
 * errors and transport failures both arrive at onFailure with one argument set and the other null.
 * Order details take two chained requests, first the order and then its items, merged into one
 * object before a single success callback. A body with a non-200 httpCode is reported through the
 * one-string onFailure with the server's message, even though the request itself succeeded.
 */
package com.belrolin.mvp.ui.homescreen.orders.ready_for_pickup_order;

import com.belrolin.mvp.data.db.CommonData;
import com.belrolin.mvp.data.model.CommonResponse;
import com.belrolin.mvp.data.model.order_details.OrderDetails;
import com.belrolin.mvp.data.model.order_item_details.OrderItemDetails;
import com.belrolin.mvp.data.network.ApiError;
import com.belrolin.mvp.data.network.CustomResponseResolver;
import com.belrolin.mvp.data.network.ResponseResolver;
import com.belrolin.mvp.data.network.RestClient;
import com.belrolin.mvp.ui.base.BaseInteractor;
import com.belrolin.mvp.ui.base.BaseInteractorImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReadyForPickupInteractorImp extends BaseInteractorImpl implements ReadyForPickupInteractor {

    @Override
    public void getOrderList(int status, int limit, int skip, final ApiListener apiListener) {
        Map<String, String> params = new HashMap<>();
        params.put("access_token", getAccessToken());
        // The status is sent in list form: String.valueOf on a one-element ArrayList holding 4
        // yields "[4]".
        List<Integer> list = new ArrayList<>();
        list.add(status);
        params.put("status_id", String.valueOf(list));
        params.put("limit", String.valueOf(limit));
        // The caller's skip value is sent under the key offset.
        params.put("offset", String.valueOf(skip));

        RestClient.getApiInterface().getOrderList(params).enqueue(new ResponseResolver<CommonResponse>() {
            @Override
            public void onSuccess(CommonResponse commonResponse) {
                apiListener.onSuccess(commonResponse);
            }

            @Override
            public void onError(ApiError error) {
                apiListener.onFailure(error, null);
            }

            @Override
            public void onFailure(Throwable throwable) {
                apiListener.onFailure(null, throwable);
            }
        });
    }

    @Override
    public void changeOrderStatus(int status, String orderId, final ApiListener apiListener) {
        Map<String, String> params = new HashMap<>();
        params.put("access_token", getAccessToken());
        // Unlike the list request, the status here is sent as a plain number, e.g. "4".
        params.put("status_id", String.valueOf(status));
        params.put("order_id", orderId);

        RestClient.getApiInterface().changeJobStatus(params).enqueue(new ResponseResolver<CommonResponse>() {
            @Override
            public void onSuccess(CommonResponse commonResponse) {
                apiListener.onSuccess(commonResponse);
            }

            @Override
            public void onError(ApiError error) {
                apiListener.onFailure(error, null);
            }

            @Override
            public void onFailure(Throwable throwable) {
                apiListener.onFailure(null, throwable);
            }
        });
    }

    @Override
    public void getOrderDetails(int status, final String orderId, ApiListenerCustom apiListenerCustom) {
        // With no stored login or vendor id, the method reports a failure with neither an error
        // nor a throwable, and returns.
        if (CommonData.getLoginDatum() == null ||
                CommonData.getLoginDatum().getVendor_id() == null) {
            apiListenerCustom.onFailure(null, null);
            return;
        }
        Map<String, String> params = new HashMap<>();
        // This API takes the token under the key token, not access_token.
        params.put("token", getAccessToken());
        params.put("order_id", orderId);
        // Safe to read here because the check above returned early when the login data or vendor
        // id is null.
        params.put("vendor_id", CommonData.getLoginDatum().getVendor_id());

        RestClient.getAkeedApiInterface().orderDetails(params).enqueue(new CustomResponseResolver<OrderDetails>() {
            @Override
            public void onSuccess(OrderDetails orderDetails) {
                // The httpCode is read from the response body; only 200 continues to the item
                // request, passing along the same OrderDetails object to be filled.
                if (orderDetails.getHttpCode() == 200) {
                    getOrderItemDetails(orderId, apiListenerCustom, orderDetails);
                } else {
                    apiListenerCustom.onFailure(orderDetails.getMessage());
                }
            }

            @Override
            public void onError(ApiError error) {
                apiListenerCustom.onFailure(error, null);
            }

            @Override
            public void onFailure(Throwable throwable) {
                apiListenerCustom.onFailure(null, throwable);
            }
        });
    }

    /**
     * Second step of getOrderDetails: the caller receives success only after both requests return
     * 200, and a failure in either step ends the chain.
     */
    private void getOrderItemDetails(String orderId, ApiListenerCustom apiListenerCustom, OrderDetails orderDetails) {
        Map<String, String> params = new HashMap<>();
        params.put("token", getAccessToken());
        params.put("order_id", orderId);

        RestClient.getAkeedApiInterface().orderItemDetails(params).enqueue(new CustomResponseResolver<OrderItemDetails>() {
            @Override
            public void onSuccess(OrderItemDetails orderItemDetails) {
                if (orderItemDetails.getHttpCode() == 200) {
                    // The items are stored inside the already fetched order, and that same object
                    // is what the listener receives.
                    orderDetails.getData().setItemList(orderItemDetails.getData());
                    apiListenerCustom.onSuccess(orderDetails);
                } else {
                    apiListenerCustom.onFailure(orderItemDetails.getMessage());
                }

            }

            @Override
            public void onError(ApiError error) {
                apiListenerCustom.onFailure(error, null);
            }

            @Override
            public void onFailure(Throwable throwable) {
                apiListenerCustom.onFailure(null, throwable);
            }
        });
    }
}

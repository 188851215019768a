/*
 * Builds request maps for the past-order endpoints and forwards each asynchronous result to the
 * caller's listener. Each request carries the access token from the base class. Error responses
 * reach onFailure with an ApiError, and transport failures reach it with a Throwable, the other
 * argument being null. Order details takes two requests in sequence: first the order header, then
 * its items, which are attached to the header before a single success is reported.
 */
package com.belrolin.mvp.ui.more_items.past_order;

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
import java.util.Map;

public class PastOrderInteractorImp extends BaseInteractorImpl implements PastOrderInteractor {

    @Override
    public void getOrderList(int statusId, String fromDate, String toDate, int limit, int skip,
                             final ApiListener apiListener) {
        Map<String, String> body = new HashMap<>();
        body.put("access_token", getAccessToken());
        ArrayList<Integer> statusList = new ArrayList<>();
        // String.valueOf on the list sends bracketed text, e.g. "[6, 7, 9]" when status 0 is
        // given, or "[7]" for a single status.
        if (statusId == 0) { //get history of delivered and cancelled orders
            statusList.add(6);
            statusList.add(7);
            statusList.add(9);
            body.put("status_id", String.valueOf(statusList));
        } else {
            statusList.add(statusId);
            body.put("status_id", String.valueOf(statusList));
        }
        body.put("limit", String.valueOf(limit));
        body.put("offset", String.valueOf(skip));
        // The range is sent only when both ends are non-empty; a one-sided range is dropped.
        if (fromDate != null && !fromDate.isEmpty() && toDate != null && !toDate.isEmpty()) {
            body.put("start_date", fromDate);
            body.put("end_date", toDate);
        }
        RestClient.getApiInterface().getOrderList(body).enqueue(new ResponseResolver<CommonResponse>() {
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

    @Override
    public void getOrderDetails(final int statusId, final String orderId,
                                final ApiListenerCustom apiListenerCustom) {
        // Without login data or a vendor id, nothing is sent and the listener is never called.
        if (CommonData.getLoginDatum() != null && CommonData.getLoginDatum().getVendor_id() != null) {
            Map<String, String> body = new HashMap<>();
            body.put("token", getAccessToken());
            body.put("order_id", orderId);
            body.put("vendor_id", CommonData.getLoginDatum().getVendor_id());
            RestClient.getAkeedApiInterface().orderDetails(body).enqueue(new CustomResponseResolver<OrderDetails>() {
                @Override
                public void onSuccess(OrderDetails orderDetails) {
                    // The body's own httpCode is checked even when the transport succeeded; any
                    // value other than 200 is reported as a failure carrying only the message.
                    if (orderDetails.getHttpCode() == 200) { //success
                        // The item request is made only after the header succeeds, and the header
                        // is passed along so both can be combined.
                        getOrderItemDetails(orderId, apiListenerCustom, orderDetails);
                    } else
                        apiListenerCustom.onFailure(orderDetails.getMessage());
                }

                @Override
                public void onError(ApiError apiError) {
                    apiListenerCustom.onFailure(apiError, null);
                }

                @Override
                public void onFailure(Throwable throwable) {
                    apiListenerCustom.onFailure(null, throwable);
                }
            });
        }
    }

    @Override
    public void printOrder(String orderId, final ApiListener apiListener) {
        Map<String, String> body = new HashMap<>();
        body.put("access_token", getAccessToken());
        body.put("order_id", orderId);
        // Requests invoice generation for the order and passes the response through unchanged.
        RestClient.getApiInterface().generateOrderInvoice(body).enqueue(new ResponseResolver<CommonResponse>() {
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

    /**
     * Fetches the order's items with the token and order id, then sets them as the item list
     * inside the header's data, so the listener receives one OrderDetails holding both.
     */
    private void getOrderItemDetails(String orderId, final ApiListenerCustom apiListenerCustom,
                                     OrderDetails orderDetails) {
        Map<String, String> body = new HashMap<>();
        body.put("token", getAccessToken());
        body.put("order_id", orderId);
        RestClient.getAkeedApiInterface().orderItemDetails(body).enqueue(new CustomResponseResolver<OrderItemDetails>() {
            @Override
            public void onSuccess(OrderItemDetails orderItemDetails) {
                if (orderItemDetails.getHttpCode() == 200) { //success
                    //make items list single object
                    orderDetails.getData().setItemList(orderItemDetails.getData());
                    apiListenerCustom.onSuccess(orderDetails);
                } else
                    apiListenerCustom.onFailure(orderItemDetails.getMessage());
            }

            @Override
            public void onError(ApiError apiError) {
                apiListenerCustom.onFailure(apiError, null);
            }

            @Override
            public void onFailure(Throwable throwable) {
                apiListenerCustom.onFailure(null, throwable);
            }
        });
    }
}

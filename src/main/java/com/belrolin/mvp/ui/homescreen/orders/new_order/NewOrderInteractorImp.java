/*
 * Sends the new-orders network requests through RestClient and turns each Retrofit outcome into a
 * call on the listener it was given. The order list uses the access-token API interface. Status
 * changes and details use RestClient's other interface, keyed by token, vendor id and order id,
 * with the vendor id taken from CommonData's stored login data. Details arrive in two chained
 * requests: the order header first, then its items, which are attached to the header before a
 * single success is reported. Replies whose body httpCode is not 200 become failures that carry
 * the server message.
 */
package com.belrolin.mvp.ui.homescreen.orders.new_order;

import com.belrolin.mvp.data.db.CommonData;
import com.belrolin.mvp.data.model.CommonResponse;
import com.belrolin.mvp.data.model.CustomAkeedData;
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

import retrofit2.Call;

public class NewOrderInteractorImp extends BaseInteractorImpl implements NewOrderInteractor {
    @Override
    public void getOrderList(int orderListType, int limit, int skip, ApiListener listener) {
        Map<String, String> params = new HashMap<>();
        params.put("access_token", getAccessToken());

        ArrayList<Integer> statusList = new ArrayList<>();
        statusList.add(orderListType);

        // The status filter is sent as the ArrayList's string form, so list type 1 goes out as
        // "[1]".
        params.put("status_id", String.valueOf(statusList));
        params.put("limit", String.valueOf(limit));
        // The skip becomes the offset; for example, limit 20 with skip 20 asks for the second page
        // of twenty.
        params.put("offset", String.valueOf(skip));
        Call<CommonResponse> call = RestClient.getApiInterface().getOrderList(params);
        call.enqueue(new ResponseResolver<CommonResponse>() {
            @Override
            public void onSuccess(CommonResponse commonResponse) {
                listener.onSuccess(commonResponse);
            }

            @Override
            public void onError(ApiError error) {
                // Server errors fill the first listener argument and transport failures fill the
                // second, with the other argument left null.
                listener.onFailure(error, null);
            }

            @Override
            public void onFailure(Throwable throwable) {
                listener.onFailure(null, throwable);
            }
        });
    }

    @Override
    public void changeOrderStatus(int statusId, String orderId, ApiListenerCustom listener) {
        // Without stored login data or a vendor id, no request is sent and the listener gets a
        // failure with neither an error nor a throwable.
        if (CommonData.getLoginDatum() != null && CommonData.getLoginDatum().getVendor_id() != null) {
            // Only status ids 2 and 7 send a request. Any other id returns without calling the
            // listener at all.
            switch (statusId) {
                case 2:
                    Map<String, String> param = new HashMap<>();
                    param.put("token", getAccessToken());
                    param.put("vendor_id", CommonData.getLoginDatum().getVendor_id());
                    param.put("order_id", orderId);
                    Call<CustomAkeedData> ordersCall = RestClient.getAkeedApiInterface().acceptOrder(param);
                    ordersCall.enqueue(new CustomResponseResolver<CustomAkeedData>() {
                        @Override
                        public void onSuccess(CustomAkeedData response) {
                            // A reply that reaches onSuccess can still hold a non-200 httpCode in
                            // its body. That case goes to the message-only failure overload.
                            if (response.getHttpCode() == 200)
                                listener.onSuccess(response);
                            else
                                listener.onFailure(response.getMessage());
                        }

                        @Override
                        public void onError(ApiError error) {
                            listener.onFailure(error, null);
                        }

                        @Override
                        public void onFailure(Throwable throwable) {
                            listener.onFailure(null, throwable);
                        }
                    });
                    break;
                 // Rejection sends the same token, vendor id and order id, but to the reject
                 // endpoint.
                 case 7:
                    Map<String, String> params = new HashMap<>();
                    params.put("token", getAccessToken());
                    params.put("vendor_id", CommonData.getLoginDatum().getVendor_id());
                    params.put("order_id", orderId);
                    Call<CustomAkeedData> call = RestClient.getAkeedApiInterface().rejectOrder(params);
                    call.enqueue(new CustomResponseResolver<CustomAkeedData>() {
                        @Override
                        public void onSuccess(CustomAkeedData response) {
                            if (response.getHttpCode() == 200)
                                listener.onSuccess(response);
                            else
                                listener.onFailure(response.getMessage());
                        }

                        @Override
                        public void onError(ApiError error) {
                            listener.onFailure(error, null);
                        }

                        @Override
                        public void onFailure(Throwable throwable) {
                            listener.onFailure(null, throwable);
                        }
                    });

            }
        } else {
            listener.onFailure(null, null);
        }
    }



    @Override
    public void getOrderDetails(int orderListType, String orderId, ApiListenerCustom listener) {
        // This uses the same login-data guard as changeOrderStatus, with the same null/null
        // failure when it is not met.
        if (CommonData.getLoginDatum() != null && CommonData.getLoginDatum().getVendor_id() != null) {
            Map<String, String> param = new HashMap<>();
            param.put("token", getAccessToken());
            param.put("order_id", orderId);
            param.put("vendor_id", CommonData.getLoginDatum().getVendor_id());

            Call<OrderDetails> ordersCall = RestClient.getAkeedApiInterface().orderDetails(param);
            ordersCall.enqueue(new CustomResponseResolver<OrderDetails>() {
                @Override
                public void onSuccess(OrderDetails orderDetails) {
                    // Only a 200 header moves on to the item request. The listener hears nothing
                    // until that second request finishes.
                    if (orderDetails.getHttpCode() == 200) {
                        getOrderItemDetails(orderId, listener, orderDetails);

                    } else
                        listener.onFailure(orderDetails.getMessage());
                }

                @Override
                public void onError(ApiError error) {
                    listener.onFailure(error, null);
                }

                @Override
                public void onFailure(Throwable throwable) {
                    listener.onFailure(null, throwable);
                }
            });
        } else {
            listener.onFailure(null, null);
        }
    }

    /**
     * This is the second step of getOrderDetails. The item request sends only the token and order
     * id, with no vendor id.
     */
    private void getOrderItemDetails(String orderId, ApiListenerCustom listener, OrderDetails orderDetails) {
        Map<String, String> param = new HashMap<>();
        param.put("token", getAccessToken());
        param.put("order_id", orderId);

        Call<OrderItemDetails> ordersItemCall = RestClient.getAkeedApiInterface().orderItemDetails(param);
        ordersItemCall.enqueue(new CustomResponseResolver<OrderItemDetails>() {
            @Override
            public void onSuccess(OrderItemDetails orderItemDetails) {
                if (orderItemDetails.getHttpCode() == 200) {
                    // The items are stored inside the header's data, so the listener receives one
                    // OrderDetails that holds both.
                    orderDetails.getData().setItemList(orderItemDetails.getData());
                    listener.onSuccess(orderDetails);
                } else
                    listener.onFailure(orderItemDetails.getMessage());
            }

            @Override
            public void onError(ApiError error) {
                // If the item request fails, the header already fetched is discarded and only the
                // failure is reported.
                listener.onFailure(error, null);
            }

            @Override
            public void onFailure(Throwable throwable) {
                listener.onFailure(null, throwable);
            }
        });
    }
}

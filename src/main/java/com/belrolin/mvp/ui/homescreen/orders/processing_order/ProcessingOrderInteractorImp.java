/*
 * Turns each presenter request into an asynchronous REST call and reports back through the
 * listener it was given. The order list goes through the main API with an access_token field.
 * Status change and details go through the akeed API, which needs the logged-in vendor id and
 * reports its own httpCode inside the body. Details are built from two chained calls, order first
 * and then items, and reach the listener only when both succeed. Failures are reported three ways:
 * server error objects, transport throwables, and a plain message when a body reports a code other
 * than 200.
 */
package com.belrolin.mvp.ui.homescreen.orders.processing_order;

import com.belrolin.mvp.data.db.CommonData;
import com.belrolin.mvp.data.model.CommonResponse;
import com.belrolin.mvp.data.model.CustomAkeedData;
import com.belrolin.mvp.data.model.order_details.OrderDetails;
import com.belrolin.mvp.data.model.order_item_details.OrderItemDetails;
import com.belrolin.mvp.data.network.ApiError;
import com.belrolin.mvp.data.network.CustomResponseResolver;
import com.belrolin.mvp.data.network.ResponseResolver;
import com.belrolin.mvp.data.network.RestClient;
import com.belrolin.mvp.ui.base.BaseInteractorImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ProcessingOrderInteractorImp extends BaseInteractorImpl implements ProcessingOrderInteractor {

    @Override
    public void getOrderList(int statusId, int limit, int skip, ApiListener apiListener) {

        Map<String, String> map = new HashMap<>();
        map.put("access_token", getAccessToken());
        ArrayList<Integer> ids = new ArrayList<>();
        ids.add(statusId);
        // The status id is sent as a list rendered by ArrayList.toString, so status 2 goes out as
        // the text [2].
        map.put("status_id", String.valueOf(ids));
        map.put("limit", String.valueOf(limit));
        // skip is sent under the name offset; limit and offset together select one page.
        map.put("offset", String.valueOf(skip));
        RestClient.getApiInterface()
                .getOrderList(map)
                .enqueue(new ResponseResolver<CommonResponse>() {
                    @Override
                    public void onSuccess(CommonResponse response) {
                        // The raw CommonResponse is passed on unconverted; the presenter maps it
                        // to OrderListData.
                        apiListener.onSuccess(response);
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

    @Override
    public void changeOrderStatus(int statusId, String orderId, ApiListenerCustom apiListener) {
        // Both the login data and its vendor id must exist because the request carries vendor_id.
        // Without them the listener fails at once with both arguments null, and no call is made.
        if (CommonData.getLoginDatum() != null && CommonData.getLoginDatum().getVendor_id() != null) {
            Map<String, String> map = new HashMap<>();
            map.put("token", getAccessToken());
            map.put("vendor_id", CommonData.getLoginDatum().getVendor_id());
            map.put("order_id", orderId);
            RestClient.getAkeedApiInterface()
                    .readyForDispatch(map)
                    .enqueue(new CustomResponseResolver<CustomAkeedData>() {
                        @Override
                        public void onSuccess(CustomAkeedData response) {
                            // A body can arrive successfully yet carry a non-200 httpCode; that
                            // case is reported as a message failure rather than as an ApiError.
                            if (response.getHttpCode() == 200) {
                                apiListener.onSuccess(response);
                            } else {
                                apiListener.onFailure(response.getMessage());
                            }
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
        } else {
            apiListener.onFailure(null, null);
        }
    }

    @Override
    public void getOrderDetails(int statusId, String orderId, ApiListenerCustom apiListener) {
        // Same precondition as changeOrderStatus: with no login data or vendor id, it fails
        // immediately with both arguments null.
        if (CommonData.getLoginDatum() != null && CommonData.getLoginDatum().getVendor_id() != null) {
            Map<String, String> map = new HashMap<>();
            map.put("token", getAccessToken());
            map.put("order_id", orderId);
            map.put("vendor_id", CommonData.getLoginDatum().getVendor_id());
            RestClient.getAkeedApiInterface()
                    .orderDetails(map)
                    .enqueue(new CustomResponseResolver<OrderDetails>() {
                        @Override
                        public void onSuccess(OrderDetails response) {
                            if (response.getHttpCode() == 200) {
                                // Success here does not reach the listener yet: the items call
                                // runs next and receives the details object fetched so far.
                                getOrderItemDetails(orderId, apiListener, response);
                            } else {
                                apiListener.onFailure(response.getMessage());
                            }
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
        } else {
            apiListener.onFailure(null, null);
        }
    }

    /**
     * Second step of getOrderDetails: it loads the item lines for the same order and attaches them
     * to the details already fetched. This request carries only token and order_id, without
     * vendor_id.
     */
    private void getOrderItemDetails(String orderId, ApiListenerCustom apiListener, OrderDetails orderDetails) {
        Map<String, String> map = new HashMap<>();
        map.put("token", getAccessToken());
        map.put("order_id", orderId);
        RestClient.getAkeedApiInterface()
                .orderItemDetails(map)
                .enqueue(new CustomResponseResolver<OrderItemDetails>() {
                    @Override
                    public void onSuccess(OrderItemDetails response) {
                        if (response.getHttpCode() == 200) {
                            // The item list is written into the details object before it is handed
                            // on, so the presenter receives one object that holds both.
                            orderDetails.getData().setItemList(response.getData());
                            apiListener.onSuccess(orderDetails);
                        } else {
                            // A non-200 item reply discards the order details already fetched and
                            // reports only the message.
                            apiListener.onFailure(response.getMessage());
                        }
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

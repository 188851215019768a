/*
 * Sits between the view and the interactor: each method shows loading, starts one interactor call,
 * and when the callback arrives hides loading and passes the data or an error to the view. Every
 * callback checks isViewAttached first, so a response that arrives after the view has detached
 * changes nothing on screen. Errors show the ApiError when one is present and otherwise the text
 * from parseThrowableMessage. The interactor is created in the constructor, and each presenter has
 * its own.
 */
package com.belrolin.mvp.ui.homescreen.orders.ready_for_pickup_order;

import com.belrolin.mvp.data.model.CommonResponse;
import com.belrolin.mvp.data.model.order_details.OrderDetails;
import com.belrolin.mvp.data.model.order_list_data.OrderListData;
import com.belrolin.mvp.data.network.ApiError;
import com.belrolin.mvp.ui.base.BaseInteractor;
import com.belrolin.mvp.ui.base.BasePresenterImpl;

public class ReadyForPickupPresenterImp extends BasePresenterImpl implements ReadyForPickupPresenter {
    private ReadyForPickupView readyForPickupView;
    private ReadyForPickupInteractor readyForPickupInteractor;

    public ReadyForPickupPresenterImp(ReadyForPickupView readyForPickupView) {
        this.readyForPickupView = readyForPickupView;
        readyForPickupInteractor = new ReadyForPickupInteractorImp();
    }

    @Override
    public void getOrderList(int status, int limit, final int skip) {
        // Loading is shown only for an attached view, but the request is sent either way.
        if (isViewAttached()) {
            readyForPickupView.showLoading();
        }
        readyForPickupInteractor.getOrderList(status, limit, skip, new BaseInteractor.ApiListener() {
            @Override
            public void onSuccess(CommonResponse commonResponse) {
                // Parsing happens before the attachment check, so it runs even when the result is
                // then dropped.
                OrderListData orderListData = commonResponse.toResponseModel(OrderListData.class);
                if (isViewAttached()) {
                    readyForPickupView.hideLoading();
                    // The skip captured at call time is passed back so the view can tell a
                    // replacing first page from an appended one.
                    readyForPickupView.setData(orderListData, skip);
                }
            }

            @Override
            public void onFailure(ApiError apiError, Throwable throwable) {
                if (isViewAttached()) {
                    readyForPickupView.hideLoading();
                    if (apiError != null) {
                        readyForPickupView.showErrorMessage(apiError);
                    } else {
                        readyForPickupView.showErrorMessage(parseThrowableMessage(throwable));
                    }
                }
            }
        });
    }

    @Override
    public void updateStatus(int status, String orderId, final int position) {
        if (isViewAttached()) {
            readyForPickupView.showLoading();
        }
        readyForPickupInteractor.changeOrderStatus(status, orderId, new BaseInteractor.ApiListener() {
            @Override
            public void onSuccess(CommonResponse commonResponse) {
                if (isViewAttached()) {
                    readyForPickupView.hideLoading();
                    // The position given to updateStatus is passed back unchanged for the view to
                    // remove that row.
                    readyForPickupView.updateStatusSuccess(position);
                }
            }

            @Override
            public void onFailure(ApiError apiError, Throwable throwable) {
                if (isViewAttached()) {
                    readyForPickupView.hideLoading();
                    if (apiError != null) {
                        readyForPickupView.showErrorMessage(apiError);
                    } else {
                        readyForPickupView.showErrorMessage(parseThrowableMessage(throwable));
                    }
                }
            }
        });
    }

    @Override
    public void getOrderDetails(final int status, final String orderId, final int position) {
        if (isViewAttached()) {
            readyForPickupView.showLoading();
        }
        readyForPickupInteractor.getOrderDetails(status, orderId, new BaseInteractor.ApiListenerCustom() {
            @Override
            public void onSuccess(Object data) {
                // On success the interactor passes the OrderDetails object whose item list it has
                // filled, so the cast matches.
                OrderDetails orderDetails = (OrderDetails) data;
                if (isViewAttached()) {
                    readyForPickupView.hideLoading();
                    readyForPickupView.openOrderDetails(orderId, status, orderDetails, position);
                }
            }

            @Override
            public void onFailure(ApiError apiError, Throwable throwable) {
                if (isViewAttached()) {
                    readyForPickupView.hideLoading();
                    if (apiError != null) {
                        readyForPickupView.showErrorMessage(apiError);
                    } else {
                        // This branch also handles the case where both arguments are null, which
                        // the interactor reports when login data or the vendor id is missing.
                        readyForPickupView.showErrorMessage(parseThrowableMessage(throwable));
                    }
                }
            }

            @Override
            public void onFailure(String message) {
                if (isViewAttached()) {
                    readyForPickupView.hideLoading();
                    readyForPickupView.showErrorMessage(message);
                }
            }
        });
    }
}

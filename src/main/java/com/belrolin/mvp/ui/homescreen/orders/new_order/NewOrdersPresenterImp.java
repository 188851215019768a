/*
 * Sits between a new-orders screen and its interactor. Each public method shows a loading
 * indicator, starts one asynchronous interactor request, and then on reply hides the indicator and
 * passes either the result or an error to the view. The view reference is fixed at construction.
 * Every view call is guarded by isViewAttached, both before the request and again inside the
 * callbacks, because a reply can arrive after the screen has gone. Errors show the structured
 * ApiError when there is one and otherwise a message parsed from the Throwable.
 */
package com.belrolin.mvp.ui.homescreen.orders.new_order;

import com.belrolin.mvp.data.model.CommonResponse;
import com.belrolin.mvp.data.model.order_details.OrderDetails;
import com.belrolin.mvp.data.model.order_list_data.OrderListData;
import com.belrolin.mvp.data.network.ApiError;
import com.belrolin.mvp.ui.base.BaseInteractor;
import com.belrolin.mvp.ui.base.BasePresenterImpl;

public class NewOrdersPresenterImp extends BasePresenterImpl implements NewOrdersPresenter{
    private NewOrdersView newOrdersView;
    private NewOrderInteractor newOrderInteractor;

    public NewOrdersPresenterImp(NewOrdersView newOrdersView) {
        this.newOrdersView = newOrdersView;
        this.newOrderInteractor = new NewOrderInteractorImp();
    }

    @Override
    public void getOrderList(int statusId, int limit, int skip) {
        // The indicator is shown only if a view is attached now. The reply may come back after the
        // view has detached, in which case the second check inside the callback drops the result.
        if (isViewAttached()) {
            newOrdersView.showLoading();
        }

        newOrderInteractor.getOrderList(statusId, limit, skip, new BaseInteractor.ApiListener() {
            @Override
            public void onSuccess(CommonResponse responseObject) {
                // The generic response is converted to OrderListData before the attachment check,
                // so the conversion runs even when nothing will be shown.
                OrderListData data = responseObject.toResponseModel(OrderListData.class);
                if (isViewAttached()) {
                    newOrdersView.hideLoading();
                    // skip is passed back unchanged, so the view knows which offset this page was
                    // requested at.
                    newOrdersView.setData(data, skip);
                }
            }

            @Override
            public void onFailure(ApiError apiError, Throwable throwable) {
                if (isViewAttached()) {
                    newOrdersView.hideLoading();
                    // A non-null ApiError means the server answered with an error; otherwise the
                    // failure came from the transport and its Throwable text is shown.
                    if (apiError != null)
                        newOrdersView.showErrorMessage(apiError);
                    else
                        newOrdersView.showErrorMessage(parseThrowableMessage(throwable));
                }
            }
        });
    }

    @Override
    public void updateStatus(int statusId, String orderId, int position) {
        if (isViewAttached()) {
            newOrdersView.showLoading();
        }

        // ApiListenerCustom adds a second onFailure form that carries only a message string,
        // handled below alongside the ApiError and Throwable form.
        newOrderInteractor.changeOrderStatus(statusId, orderId, new BaseInteractor.ApiListenerCustom() {
            @Override
            public void onSuccess(Object responseObject) {
                if (isViewAttached()) {
                    newOrdersView.hideLoading();
                    // Only the row position travels back to the view; the reply body is not used.
                    newOrdersView.updateStatusSuccess(position);
                }
            }

            @Override
            public void onFailure(ApiError apiError, Throwable throwable) {
                if (isViewAttached()) {
                    newOrdersView.hideLoading();
                    if (apiError != null)
                        newOrdersView.showErrorMessage(apiError);
                    else
                        newOrdersView.showErrorMessage(parseThrowableMessage(throwable));
                }

            }

            @Override
            public void onFailure(String message) {
                if (isViewAttached()) {
                    newOrdersView.hideLoading();
                    newOrdersView.showErrorMessage(message);
                }
            }
        });
    }

    @Override
    public void getOrderDetails(int statusId, String orderId, int position) {
        if (isViewAttached()) {
            newOrdersView.showLoading();
        }
        newOrderInteractor.getOrderDetails(statusId, orderId, new BaseInteractor.ApiListenerCustom() {
            @Override
            public void onSuccess(Object responseObject) {
                // The custom listener delivers an untyped Object, so it is cast here; on success
                // the interactor must pass an OrderDetails or the cast throws.
                OrderDetails data = (OrderDetails) responseObject;
                if (isViewAttached()) {
                    newOrdersView.hideLoading();
                    // orderId, statusId and position come from the call, not from the reply, so
                    // the view can tie the details back to the tapped row.
                    newOrdersView.openOrderDetails(orderId,statusId,data, position);
                }
            }

            @Override
            public void onFailure(ApiError apiError, Throwable throwable) {
                if (isViewAttached()) {
                    newOrdersView.hideLoading();
                    if (apiError != null)
                        newOrdersView.showErrorMessage(apiError);
                    else
                        newOrdersView.showErrorMessage(parseThrowableMessage(throwable));
                }
            }

            @Override
            public void onFailure(String message) {
                if (isViewAttached()) {
                    newOrdersView.hideLoading();
                    newOrdersView.showErrorMessage(message);
                }
            }
        });
    }

}

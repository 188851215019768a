/*
 * Links the order details view to PastOrderInteractorImp. Each request shows loading and calls the
 * interactor; on completion it hides loading and passes either the data or an error message to the
 * view. Every callback checks isViewAttached first, so results that arrive after the view is
 * detached are dropped. getOrderDetails hands the OrderDetails to setData, while getOrderHtml
 * converts the response to PrintData and passes its data to printOrder.
 */
package com.belrolin.mvp.ui.more_items.past_order.pastorderdetails;

import com.belrolin.mvp.data.model.CommonResponse;
import com.belrolin.mvp.data.model.PrintData;
import com.belrolin.mvp.data.model.order_details.OrderDetails;
import com.belrolin.mvp.data.network.ApiError;
import com.belrolin.mvp.ui.base.BaseInteractor;
import com.belrolin.mvp.ui.base.BasePresenterImpl;
import com.belrolin.mvp.ui.more_items.past_order.PastOrderInteractor;
import com.belrolin.mvp.ui.more_items.past_order.PastOrderInteractorImp;

public class PastOrderDetailsPresenterImp extends BasePresenterImpl implements PastOrderDetailsPresenter {

    private PastOrderInteractor pastOrderInteractor;
    private PastOrderDetailsView pastOrderDetailsView;

    /**
     * The view is kept for all later callbacks, and each presenter creates its own interactor
     * here.
     */
    PastOrderDetailsPresenterImp(PastOrderDetailsView pastOrderDetailsView) {
        this.pastOrderDetailsView = pastOrderDetailsView;
        pastOrderInteractor = new PastOrderInteractorImp();
    }

    @Override
    public void getOrderDetails(int statusId, String orderId) {
        if (isViewAttached()) {
            pastOrderDetailsView.showLoading();
        }

        pastOrderInteractor.getOrderDetails(statusId, orderId, new BaseInteractor.ApiListenerCustom() {
            @Override
            public void onSuccess(Object object) {
                // The custom listener delivers an untyped object, so it is cast here to
                // OrderDetails.
                OrderDetails orderDetails = (OrderDetails) object;
                if (isViewAttached()) {
                    pastOrderDetailsView.hideLoading();
                    pastOrderDetailsView.setData(orderDetails);
                }
            }

            @Override
            public void onFailure(ApiError apiError, Throwable error) {

                if (isViewAttached()) {
                    pastOrderDetailsView.hideLoading();
                    // A server error object is used if present; otherwise parseThrowableMessage
                    // turns the Throwable into text.
                    if (apiError != null) {
                        pastOrderDetailsView.showErrorMessage(apiError);
                    } else
                        pastOrderDetailsView.showErrorMessage(parseThrowableMessage(error));
                }
            }

            @Override
            public void onFailure(String message) {
                if (isViewAttached()) {
                    pastOrderDetailsView.hideLoading();
                    pastOrderDetailsView.showErrorMessage(message);
                }
            }
        });

    }

    @Override
    public void getOrderHtml(String orderId) {
        if (isViewAttached()) {
            pastOrderDetailsView.showLoading();
        }
        pastOrderInteractor.printOrder(orderId, new BaseInteractor.ApiListener() {
            @Override
            public void onSuccess(CommonResponse response) {
                // The conversion happens before the attach check, so it runs even when the view is
                // gone.
                PrintData printData = response.toResponseModel(PrintData.class);
                if (isViewAttached()) {
                    pastOrderDetailsView.hideLoading();
                    pastOrderDetailsView.printOrder(printData.getData());
                }
            }

            @Override
            public void onFailure(ApiError apiError, Throwable error) {
                if (isViewAttached()) {
                    pastOrderDetailsView.hideLoading();
                    if (apiError != null) {
                        pastOrderDetailsView.showErrorMessage(apiError);
                    } else
                        pastOrderDetailsView.showErrorMessage(parseThrowableMessage(error));
                }
            }
        });
    }
}

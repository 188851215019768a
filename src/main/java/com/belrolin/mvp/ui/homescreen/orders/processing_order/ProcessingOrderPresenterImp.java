/*
 * Drives the processing-order screen. Each method shows loading and hands the request to
 * ProcessingOrderInteractorImp; when the asynchronous reply comes back, it hides loading and
 * passes the result or error to the view. View calls are skipped whenever isViewAttached is false.
 * This both guards the start of a request and drops replies that arrive after the screen has
 * detached. Values the view needs to place a result, such as skip and position, are captured from
 * the call rather than read from the reply.
 */
package com.belrolin.mvp.ui.homescreen.orders.processing_order;

import com.belrolin.mvp.data.model.CommonResponse;
import com.belrolin.mvp.data.model.order_details.OrderDetails;
import com.belrolin.mvp.data.model.order_list_data.OrderListData;
import com.belrolin.mvp.data.network.ApiError;
import com.belrolin.mvp.ui.base.BaseInteractor;
import com.belrolin.mvp.ui.base.BasePresenterImpl;

public class ProcessingOrderPresenterImp extends BasePresenterImpl implements ProcessingOrderPresenter {
    private ProcessingOrderView processingOrderView;
    private ProcessingOrderInteractor processingOrderInteractor;

    public ProcessingOrderPresenterImp(ProcessingOrderView processingOrderView) {
        this.processingOrderView = processingOrderView;
        // The interactor is created here rather than passed in, so each presenter uses its own
        // ProcessingOrderInteractorImp.
        this.processingOrderInteractor = new ProcessingOrderInteractorImp();
    }


    @Override
    public void getOrderList(int statusId, int limit, int skip) {
        if (isViewAttached()) {
            processingOrderView.showLoading();
        }

        processingOrderInteractor.getOrderList(statusId, limit, skip, new BaseInteractor.ApiListener() {
            @Override
            public void onSuccess(CommonResponse responseObject) {
                // Conversion to OrderListData happens before the attachment check, so it runs even
                // when the reply will be dropped.
                OrderListData data = responseObject.toResponseModel(OrderListData.class);
                if (isViewAttached()) {
                    processingOrderView.hideLoading();
                    // The fragment uses skip to choose between replacing its list, when skip is 0,
                    // and appending to it.
                    processingOrderView.setData(data, skip);
                }
            }

            @Override
            public void onFailure(ApiError apiError, Throwable throwable) {
                if (isViewAttached()) {
                    processingOrderView.hideLoading();
                    // An ApiError is shown when present; otherwise the failure came from the
                    // transport and the message parsed from its Throwable is shown.
                    if (apiError != null)
                        processingOrderView.showErrorMessage(apiError);
                    else
                        processingOrderView.showErrorMessage(parseThrowableMessage(throwable));
                }
            }
        });
    }

    @Override
    public void updateStatus(int statusId, String orderId, int position) {
        if (isViewAttached()) {
            processingOrderView.showLoading();
        }

        processingOrderInteractor.changeOrderStatus(statusId, orderId, new BaseInteractor.ApiListenerCustom() {
            @Override
            public void onSuccess(Object responseObject) {
                if (isViewAttached()) {
                    processingOrderView.hideLoading();
                    // Only the position comes back, and the fragment removes that row; the reply
                    // body itself is not used.
                    processingOrderView.updateStatusSuccess(position);
                }
            }

            @Override
            public void onFailure(ApiError apiError, Throwable throwable) {
                if (isViewAttached()) {
                    processingOrderView.hideLoading();
                    if (apiError != null)
                        processingOrderView.showErrorMessage(apiError);
                    else
                        processingOrderView.showErrorMessage(parseThrowableMessage(throwable));
                }

            }

            @Override
            public void onFailure(String message) {
                if (isViewAttached()) {
                    processingOrderView.hideLoading();
                    processingOrderView.showErrorMessage(message);
                }

            }
        });
    }

    @Override
    public void getOrderDetails(int statusId, String orderId, int position) {
        if (isViewAttached()) {
            processingOrderView.showLoading();
        }
        processingOrderInteractor.getOrderDetails(statusId, orderId, new BaseInteractor.ApiListenerCustom() {
            @Override
            public void onSuccess(Object responseObject) {
                // On success the interactor passes an OrderDetails with its item list already
                // attached, so this cast holds.
                OrderDetails data = (OrderDetails) responseObject;
                if (isViewAttached()) {
                    processingOrderView.hideLoading();
                    // orderId, statusId and position are the call's own arguments, so the dialog
                    // acts on the same row that was tapped.
                    processingOrderView.openOrderDetails(orderId, statusId, data, position);
                }
            }

            @Override
            public void onFailure(ApiError apiError, Throwable throwable) {
                if (isViewAttached()) {
                    processingOrderView.hideLoading();
                    if (apiError != null)
                        processingOrderView.showErrorMessage(apiError);
                    else
                        processingOrderView.showErrorMessage(parseThrowableMessage(throwable));
                }
            }

            @Override
            public void onFailure(String message) {
                if (isViewAttached()) {
                    processingOrderView.hideLoading();
                    processingOrderView.showErrorMessage(message);
                }
            }
        });
    }

}

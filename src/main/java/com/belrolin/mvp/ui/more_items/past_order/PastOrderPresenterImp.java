package com.belrolin.mvp.ui.more_items.past_order;

import com.belrolin.mvp.data.model.CommonResponse;
import com.belrolin.mvp.data.model.order_list_data.OrderListData;
import com.belrolin.mvp.data.network.ApiError;
import com.belrolin.mvp.ui.base.BaseInteractor;
import com.belrolin.mvp.ui.base.BasePresenterImpl;

/**
 * Connects the past-order view to the interactor by showing loading, requesting a page, converting
 * the generic response into OrderListData and handing it to the view, or else showing an error.
 * View calls are made only while isViewAttached returns true, so a response that arrives after the
 * view has gone is dropped.
 */
public class PastOrderPresenterImp extends BasePresenterImpl implements PastOrderPresenter {

    private PastOrderView pastOrderView;
    private PastOrderInteractor pastOrderInteractor;

    public PastOrderPresenterImp(PastOrderView pastOrderView) {
        this.pastOrderView = pastOrderView;
        pastOrderInteractor = new PastOrderInteractorImp();
    }

    @Override
    public void getOrderList(int statusId, String fromDate, String toDate, int limit, final int skip) {
        if (isViewAttached()) {pastOrderView.showLoading();}
        pastOrderInteractor.getOrderList(statusId, fromDate, toDate, limit, skip, new BaseInteractor.ApiListener() {
            @Override
            public void onSuccess(CommonResponse response) {
                // The conversion runs before the attachment check, so it happens even when the
                // result is then dropped.
                OrderListData orderListData = response.toResponseModel(OrderListData.class);
                if (isViewAttached()) {
                    pastOrderView.hideLoading();
                    pastOrderView.setData(orderListData, skip);
                }
            }

            @Override
            public void onFailure(ApiError apiError, Throwable throwable) {
                if (isViewAttached()) {
                    pastOrderView.hideLoading();
                    // An ApiError is shown as it is; otherwise the throwable's parsed message is
                    // shown.
                    if (apiError != null)
                        pastOrderView.showErrorMessage(apiError);
                    else
                        pastOrderView.showErrorMessage(parseThrowableMessage(throwable));
                }
            }
        });
    }

}

/*
 * Connects the business view to the interactor. For the custom type 4 it rejects a range that
 * ValidationUtil.checkDate refuses, before any request is made. It shows loading while the request
 * runs. When the result arrives it converts the response to BusinessData and passes it on together
 * with the original date type. On failure it shows the ApiError if present, otherwise a message
 * parsed from the throwable.
 */
package com.belrolin.mvp.ui.homescreen.business;

import com.belrolin.mvp.R;
import com.belrolin.mvp.data.model.CommonResponse;
import com.belrolin.mvp.data.model.business.BusinessData;
import com.belrolin.mvp.data.network.ApiError;
import com.belrolin.mvp.ui.base.BaseInteractor;
import com.belrolin.mvp.ui.base.BasePresenterImpl;
import com.belrolin.mvp.util.ValidationUtil;

public class BusinessPresenterImp extends BasePresenterImpl implements BusinessPresenter {
    private BusinessInteractor businessInteractor;
    private BusinessView mBusinessView;

    BusinessPresenterImp(BusinessView view) {
        mBusinessView = view;
        businessInteractor = new BusinessInteractorImp();
    }
    @Override
    public void getBusinessData(int dateType, String fromDate, String toDate) {
        if (dateType==4){
            // An invalid custom range shows the error without checking attachment, and no request
            // is made.
            if (!ValidationUtil.checkDate(fromDate, toDate)) {
                mBusinessView.showErrorMessage(R.string.date_error);
                return;
            }
        }
        if (isViewAttached()) {
            mBusinessView.showLoading();
        }
        businessInteractor.getBusinessData(dateType, fromDate, toDate, new BaseInteractor.ApiListener() {
            @Override
            public void onSuccess(CommonResponse response) {
                // The callback may arrive after the view has gone, so the view is touched only
                // while it is attached.
                if (isViewAttached()) {
                    BusinessData businessData = response.toResponseModel(BusinessData.class);
                    mBusinessView.setBusinessData(businessData, dateType);
                    mBusinessView.hideLoading();
                }
            }

            @Override
            public void onFailure(ApiError apiError, Throwable t) {
               if (isViewAttached()){

                   mBusinessView.hideLoading();
                   if (apiError != null) {
                       mBusinessView.showErrorMessage(apiError);
                   } else {
                       mBusinessView.showErrorMessage(parseThrowableMessage(t));
                   }
               }
            }
        });

    }
}

/*
 * Validates the requested period, asks the interactor for rating data, converts the reply to
 * RatingData and hands it, or an error, to the RateView. The constructor pushes the stored shop
 * name and address to the view at once, so the view's widgets must exist before the presenter is
 * created.
 */
package com.belrolin.mvp.ui.homescreen.rating;

import com.belrolin.mvp.R;
import com.belrolin.mvp.data.model.CommonResponse;
import com.belrolin.mvp.data.model.rating.RatingData;
import com.belrolin.mvp.data.network.ApiError;
import com.belrolin.mvp.ui.base.BaseInteractor;
import com.belrolin.mvp.ui.base.BasePresenterImpl;
import com.belrolin.mvp.util.ValidationUtil;

public class RatingPresenterImp extends BasePresenterImpl implements RatingPresenter {

    private RateView mRateView;
    private RatingInteractor ratingInteractor;

    public RatingPresenterImp(RateView rateView) {
        mRateView = rateView;
        ratingInteractor = new RatingInteractorImp();
        mRateView.setRestoName(ratingInteractor.getShopName(), ratingInteractor.getShopAddress());
    }

    @Override
    public void getRatingDetails(int noOfDays, String startDate, String endDate) {
        // A non-zero day count skips date validation; otherwise ValidationUtil.checkDate decides
        // whether the range is accepted.
        if (noOfDays != 0 || ValidationUtil.checkDate(startDate, endDate)) {
            if (isViewAttached()) {
                mRateView.showLoading();
            }
            ratingInteractor.getRatingDetails(noOfDays, startDate, endDate, new BaseInteractor.ApiListener() {
                @Override
                public void onSuccess(CommonResponse response) {
                    RatingData ratingData = response.toResponseModel(RatingData.class);
                    // The reply arrives asynchronously and the view may have detached meanwhile;
                    // in that case the data is dropped.
                    if (isViewAttached()) {
                        mRateView.setRatingData(ratingData);
                        mRateView.hideLoading();
                    }
                }

                @Override
                public void onFailure(ApiError apiError, Throwable throwable) {
                    if (isViewAttached()) {
                        mRateView.hideLoading();
                        if (apiError != null) {
                            mRateView.showErrorMessage(apiError);
                        } else {
                            // With no ApiError the failure came as a Throwable, which the base
                            // presenter turns into a message.
                            mRateView.showErrorMessage(parseThrowableMessage(throwable));
                        }
                    }
                }
            });
        } else {
            // Rejected input sends no request and shows the date error straight away.
            mRateView.showErrorMessage(R.string.date_error);
        }
    }
}

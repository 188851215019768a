/*
 * Runs the password check for the bank details screen. It shows loading, asks the interactor, and
 * on success converts the response to LoginData and hands it to the view's successFinish. On
 * failure it shows the server's ApiError or, when that is absent, a message parsed from the
 * throwable. Every view call is guarded by isViewAttached, so a result that arrives after detach
 * is dropped.
 */
package com.belrolin.mvp.ui.more_items.account_setting.viewbankdetails;

import com.belrolin.mvp.data.model.CommonResponse;
import com.belrolin.mvp.data.model.login.LoginData;
import com.belrolin.mvp.data.network.ApiError;
import com.belrolin.mvp.ui.base.BaseInteractor;
import com.belrolin.mvp.ui.base.BasePresenterImpl;

public class ViewBankDetailsPresenterImp extends BasePresenterImpl implements ViewBankDetailsPresenter {
    private ViewBankDetailsView mViewBankDetailsView;
    private ViewBankDetailsInteractor bankDetailsInteractor;


    public ViewBankDetailsPresenterImp(ViewBankDetailsView mViewBankDetailsView) {
        this.mViewBankDetailsView = mViewBankDetailsView;
        this.bankDetailsInteractor = new ViewBankDetailsInteractorImp();
    }



    @Override
    public void onCheckPasswordClick(String password) {
        if (isViewAttached()) {
            mViewBankDetailsView.showLoading();
        }

        bankDetailsInteractor.onCheckPasswordClick(password, new BaseInteractor.ApiListener() {
            @Override
            public void onSuccess(CommonResponse commonResponse) {
                if (isViewAttached()) {
                    mViewBankDetailsView.hideLoading();
                    // The response is converted only while the view is attached, so a late success
                    // skips parsing entirely.
                    LoginData data = commonResponse.toResponseModel(LoginData.class);
                    mViewBankDetailsView.hideLoading();
                    mViewBankDetailsView.successFinish(data);
                }
            }

            @Override
            public void onFailure(ApiError apiError, Throwable throwable) {
                if (isViewAttached()) {
                    mViewBankDetailsView.hideLoading();
                    // A non-null ApiError means the server answered with an error. Otherwise the
                    // throwable describes a transport failure.
                    if (apiError != null) {
                        mViewBankDetailsView.showErrorMessage(apiError);
                    } else {
                        mViewBankDetailsView.showErrorMessage(parseThrowableMessage(throwable));
                    }
                }
            }
        });
    }


}

/*
 * Runs the account-setting updates between AccountSettingView and AccountInteractorImp. Each
 * request shows loading on the view and hands the call to the interactor. When the answer comes
 * back, it hides loading and reports either success or an error message. All of this happens only
 * while the view is still attached, because the answer arrives after the call has returned. A
 * successful opening-status change also writes the new status into the cached login data, while
 * the display-order value is written by the view instead.
 */
package com.belrolin.mvp.ui.more_items.account_setting;

import com.belrolin.mvp.data.db.CommonData;
import com.belrolin.mvp.data.model.CommonResponse;
import com.belrolin.mvp.data.network.ApiError;
import com.belrolin.mvp.ui.base.BaseInteractor;
import com.belrolin.mvp.ui.base.BasePresenterImpl;

public class AccountPresenterImp extends BasePresenterImpl implements AccountPresenter {

    private AccountSettingView accountSettingView;
    private AccountInteractor accountInteractor;

    AccountPresenterImp(AccountSettingView accountSettingView) {
        this.accountSettingView = accountSettingView;
        accountInteractor = new AccountInteractorImp();
    }

    /**
     * {@inheritDoc}
     *
     * @param status restaurant opening status
     * @param date   opening date, used when closing
     */
    @Override
    public void updateOpeningStatus(final String status, final String date) {
        // A null or empty status returns with no loading shown and no request made.
        if (status == null || status.isEmpty()) return;
        if (isViewAttached())
            accountSettingView.showLoading();
        accountInteractor.updateOpeningStatus(status, date, new BaseInteractor.ApiListener() {
            @Override
            public void onSuccess(CommonResponse response) {
                if (isViewAttached()) {
                    accountSettingView.hideLoading();
                    accountSettingView.onOpeningStatusSuccess(status);
                    CommonData.getLoginDatum().setIsOpen(status);
                }
            }

            @Override
            public void onFailure(ApiError apiError, Throwable throwable) {
                if (isViewAttached()) {
                    accountSettingView.hideLoading();
                    // A server error is shown as it is; otherwise parseThrowableMessage turns the
                    // throwable into text.
                    if (apiError != null)
                        accountSettingView.showErrorMessage(apiError);
                    else
                        accountSettingView.showErrorMessage(parseThrowableMessage(throwable));
                }
            }
        });
    }

    /**
     * {@inheritDoc}
     * @param isDisplayed see order is displayed or not
     */
    @Override
    public void updateDisplayOrderStatus(final int isDisplayed) {
        if (isViewAttached())
            accountSettingView.showLoading();
        accountInteractor.updateDisplayOrderStatus( isDisplayed, new BaseInteractor.ApiListener() {
            @Override
            public void onSuccess(CommonResponse response) {
                if (isViewAttached()) {
                    accountSettingView.hideLoading();
                    // Passes the requested value so the view can store it as the cached one.
                    accountSettingView.onDisplayOrderSuccess(isDisplayed);
                }
            }

            @Override
            public void onFailure(ApiError apiError, Throwable throwable) {
                if (isViewAttached()) {
                    accountSettingView.hideLoading();
                    // Puts the switch back to the value the server still holds.
                    accountSettingView.onDisplayOrderFailure(isDisplayed == 1 ? 0 : 1);
                    if (apiError != null)
                        accountSettingView.showErrorMessage(apiError);
                    else
                        accountSettingView.showErrorMessage(parseThrowableMessage(throwable));
                }
            }
        });
    }
}

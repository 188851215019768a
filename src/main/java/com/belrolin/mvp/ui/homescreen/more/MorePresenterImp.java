/*
 * Presenter for the more screen that forwards two requests, setting the busy status and logging
 * out, to a MoreInteractorImp it creates itself, and relays each result to the MoreView it was
 * built with. Each request shows the loader first when a view is attached. Every callback hides
 * the loader and reports success or an error, but only while isViewAttached() holds, since the
 * reply can arrive after the view has gone.
 */
package com.belrolin.mvp.ui.homescreen.more;

import com.belrolin.mvp.data.model.CommonResponse;
import com.belrolin.mvp.data.network.ApiError;
import com.belrolin.mvp.ui.base.BaseInteractor;
import com.belrolin.mvp.ui.base.BasePresenterImpl;

public class MorePresenterImp extends BasePresenterImpl implements MorePresenter {

    private MoreView moreView;
    private MoreInteractor moreInteractor;


    // Constructor
    MorePresenterImp(MoreView moreView) {
        this.moreView = moreView;
        this.moreInteractor = new MoreInteractorImp();
    }


    @Override
    public void updateBusyStatus(String time, final boolean isBusy) {
        // A null or empty time returns at once, with no loader, no request and no callback to the
        // view.
        if (time == null || time.isEmpty()) {
            return;
        }

        if (isViewAttached()) {
            moreView.showLoading();
        }

        moreInteractor.updateBusyStatus(time, new BaseInteractor.ApiListener() {
            @Override
            public void onSuccess(CommonResponse apiResponse) {
                if (isViewAttached()) {
                    moreView.hideLoading();
                    // isBusy is captured from the call and handed back unchanged on both outcomes,
                    // so the view learns which requested state succeeded or failed.
                    moreView.onBusyStatusSuccess(isBusy);
                }
            }

            @Override
            public void onFailure(ApiError apiError, Throwable t) {
                if (isViewAttached()) {
                    moreView.hideLoading();
                    moreView.onBusyStatusFailure(isBusy);
                    // A parsed ApiError is shown as it is; without one, the text comes from the
                    // Throwable through parseThrowableMessage.
                    if (apiError != null) {
                        moreView.showErrorMessage(apiError);
                    } else {
                        moreView.showErrorMessage(parseThrowableMessage(t));
                    }
                }
            }
        });
    }

    @Override
    public void logout() {
        if (isViewAttached()) {
            moreView.showLoading();
        }

        moreInteractor.logout(new BaseInteractor.ApiListenerCustom() {
            @Override
            public void onSuccess(Object data) {
                if (isViewAttached()) {
                    moreView.hideLoading();
                    moreView.onLogoutSuccess();
                }
            }

            @Override
            public void onFailure(ApiError apiError, Throwable t) {
                if (isViewAttached()) {
                    moreView.hideLoading();
                    if (apiError != null) {
                        moreView.showErrorMessage(apiError);
                    } else {
                        moreView.showErrorMessage(parseThrowableMessage(t));
                    }
                }
            }

            // ApiListenerCustom has a third failure form that carries ready text, and that text is
            // shown directly.
            @Override
            public void onFailure(String message) {
                if (isViewAttached()) {
                    moreView.hideLoading();
                    moreView.showErrorMessage(message);
                }
            }
        });
    }
}

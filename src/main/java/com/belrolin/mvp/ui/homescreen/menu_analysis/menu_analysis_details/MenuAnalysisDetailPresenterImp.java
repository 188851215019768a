/*
 * Fetches menu analysis data through the interactor and passes the outcome to the detail view. The
 * presenter builds its own interactor and keeps the view it was given. Each view call is made only
 * while isViewAttached() reports true, so a reply that arrives after the view has gone is parsed
 * but not shown. Loading is shown before the request and hidden on either outcome.
 */
package com.belrolin.mvp.ui.homescreen.menu_analysis.menu_analysis_details;

import com.belrolin.mvp.data.model.CommonResponse;
import com.belrolin.mvp.data.model.menu_analysis.MenuAnalysisData;
import com.belrolin.mvp.data.network.ApiError;
import com.belrolin.mvp.ui.base.BaseInteractor;
import com.belrolin.mvp.ui.base.BasePresenterImpl;
import com.belrolin.mvp.ui.homescreen.menu_analysis.MenuAnalysisInteractor;
import com.belrolin.mvp.ui.homescreen.menu_analysis.MenuAnalysisInteractorImp;

public class MenuAnalysisDetailPresenterImp extends BasePresenterImpl implements MenuAnalysisDetailPresenter {
    private MenuAnalysisInteractor menuAnalysisInteractor;
    private MenuAnalysisDetailView menuAnalysisDetailView;

    MenuAnalysisDetailPresenterImp(MenuAnalysisDetailView view) {
        this.menuAnalysisDetailView = view;
        menuAnalysisInteractor = new MenuAnalysisInteractorImp();
    }

    @Override
    public void getMenuAnalysisData(String fromDate, String toDate) {
        if (isViewAttached())
            menuAnalysisDetailView.showLoading();

        menuAnalysisInteractor.getMenuAnalysisData(fromDate, toDate, new BaseInteractor.ApiListener() {
            @Override
            public void onSuccess(CommonResponse response) {
                // The reply is converted before the attachment check, so it is parsed even when no
                // view will use it.
                MenuAnalysisData data = response.toResponseModel(MenuAnalysisData.class);
                if (isViewAttached()) {
                    menuAnalysisDetailView.hideLoading();
                    menuAnalysisDetailView.setItemAnalysisData(data.getData().getItemAnalysisData());
                }
            }

            @Override
            public void onFailure(ApiError apiError, Throwable throwable) {
                if (isViewAttached()) {
                    menuAnalysisDetailView.hideLoading();
                    // An API error takes priority; when there is none, the message comes from the
                    // throwable.
                    if (apiError != null) {
                        menuAnalysisDetailView.showErrorMessage(apiError);
                    } else {
                        menuAnalysisDetailView.showErrorMessage(parseThrowableMessage(throwable));
                    }
                }
            }
        });
    }
}

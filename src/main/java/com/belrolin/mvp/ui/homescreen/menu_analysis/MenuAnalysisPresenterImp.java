/*
 * Fetches menu analysis data through MenuAnalysisInteractorImp and hands either the result or an
 * error to the view, showing a loading state around the request. View attachment is checked before
 * the request starts and again in each callback. The response arrives asynchronously, so the view
 * may be gone by the time it lands.
 */
package com.belrolin.mvp.ui.homescreen.menu_analysis;

import com.belrolin.mvp.data.model.CommonResponse;
import com.belrolin.mvp.data.model.menu_analysis.MenuAnalysisData;
import com.belrolin.mvp.data.network.ApiError;
import com.belrolin.mvp.ui.base.BaseInteractor;
import com.belrolin.mvp.ui.base.BasePresenterImpl;

public class MenuAnalysisPresenterImp extends BasePresenterImpl implements MenuAnalysisPresenter
{
    private MenuAnalysisView menuAnalysisView;
    private MenuAnalysisInteractor menuAnalysisInteractor;

    MenuAnalysisPresenterImp(MenuAnalysisView menuAnalysisView)
    {
        this.menuAnalysisView = menuAnalysisView;
        this.menuAnalysisInteractor = new MenuAnalysisInteractorImp();
    }

    @Override
    public void getMenuAnalysisData()
    {
        if (isViewAttached() )
        {
            menuAnalysisView.showLoading();

            // Passing empty start and end dates makes the interactor send no date range.
            menuAnalysisInteractor.getMenuAnalysisData("", "", new BaseInteractor.ApiListener()
            {
                @Override
                public void onSuccess(CommonResponse response)
                {
                    // Parsed before the attachment check, so the conversion runs even when the
                    // result is then discarded.
                    MenuAnalysisData data = response.toResponseModel(MenuAnalysisData.class);

                    if (isViewAttached())
                    {
                        menuAnalysisView.hideLoading();
                        menuAnalysisView.setData( data.getData() );
                    }
                }

                @Override
                public void onFailure(ApiError e, Throwable t)
                {
                    if (isViewAttached())
                    {
                        menuAnalysisView.hideLoading();

                        // A server-side ApiError takes priority; otherwise the message comes from
                        // the throwable via parseThrowableMessage.
                        if (e != null)
                            menuAnalysisView.showErrorMessage(e);
                        else
                            menuAnalysisView.showErrorMessage(parseThrowableMessage(t));
                    }
                }
            });
        }
    }

}

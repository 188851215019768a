/*
 * Runs the preparation-time request for a PrepTimeView. It shows the loader, then hands either a
 * converted PreparationData or an error message back to the view. Every view call is made only
 * while the view is attached.
 */
package com.belrolin.mvp.ui.more_items.prep_time;

import com.belrolin.mvp.data.model.CommonResponse;
import com.belrolin.mvp.data.model.prep_time.PreparationData;
import com.belrolin.mvp.data.network.ApiError;
import com.belrolin.mvp.ui.base.BaseInteractor;
import com.belrolin.mvp.ui.base.BasePresenterImpl;

public class PrepTimePresenterImp extends BasePresenterImpl implements PrepTimePresenter {

    /**
     * Created in the constructor, so each presenter owns its own interactor.
     */
    private PrepTimeInteractor prepTimeInteractor;
    private PrepTimeView prepTimeView;

    PrepTimePresenterImp(PrepTimeView prepTimeView) {
        this.prepTimeView = prepTimeView;
        this.prepTimeInteractor = new PrepTimeInteractorImp();
    }


    @Override
    public void getPrepTimeData() {
        // The request is sent even when no view is attached; only the loader is skipped in that
        // case.
        if (isViewAttached())
            prepTimeView.showLoading();
        prepTimeInteractor.getPrepTimeDetails(new BaseInteractor.ApiListener() {
            @Override
            public void onSuccess(CommonResponse commonResponse) {
                // The response is converted before the attachment check, so conversion runs even
                // if the view has already gone.
                PreparationData preparationData = commonResponse.toResponseModel(PreparationData.class);
                if (isViewAttached()) {
                    prepTimeView.hideLoading();
                    prepTimeView.setData(preparationData);
                }
            }

            @Override
            public void onFailure(ApiError error, Throwable t) {
                if (isViewAttached()) {
                    prepTimeView.hideLoading();
                    // A server ApiError is passed to the view as is; otherwise the throwable is
                    // turned into a message string.
                    if (error != null) {
                        prepTimeView.showErrorMessage(error);
                    } else {
                        prepTimeView.showErrorMessage(parseThrowableMessage(t));
                    }
                }
            }
        });
    }
}

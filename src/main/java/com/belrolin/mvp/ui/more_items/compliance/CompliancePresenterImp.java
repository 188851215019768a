/*
 * Loads compliance data for a status id and passes it, with that same id, to the view's setData.
 * Loading is shown before the request and hidden on either outcome. The view is touched only while
 * isViewAttached holds.
 */
package com.belrolin.mvp.ui.more_items.compliance;

import com.belrolin.mvp.data.model.CommonResponse;
import com.belrolin.mvp.data.model.compliance_data.ComplianceData;
import com.belrolin.mvp.data.network.ApiError;
import com.belrolin.mvp.ui.base.BaseInteractor;
import com.belrolin.mvp.ui.base.BasePresenterImpl;

public class CompliancePresenterImp extends BasePresenterImpl implements CompliancePresenter {
    private ComplianceView complianceView;
    private ComplianceInteractor complianceInteractor;

    CompliancePresenterImp(ComplianceView complianceView) {
        this.complianceView = complianceView;
        this.complianceInteractor = new ComplianceInteractorImp();
    }

    @Override
    public void getComplianceData(final int statusId) {
        if (isViewAttached()) {
            complianceView.showLoading();
        }

        complianceInteractor.getComplianceData(statusId, new BaseInteractor.ApiListener() {
            @Override
            public void onSuccess(CommonResponse commonResponse) {
                // The response is parsed before the attached check, so parsing runs even if the
                // view has already gone.
                ComplianceData complianceData = commonResponse.toResponseModel(ComplianceData.class);
                if (isViewAttached()) {
                    complianceView.hideLoading();
                    complianceView.setData(complianceData.getData(), statusId);
                }
            }

            @Override
            public void onFailure(ApiError apiError, Throwable throwable) {
                if (isViewAttached()) {
                    complianceView.hideLoading();
                    // Prefers the server's ApiError and falls back to a message parsed from the
                    // throwable.
                    if (apiError != null)
                        complianceView.showErrorMessage(apiError);
                    else
                        complianceView.showErrorMessage(parseThrowableMessage(throwable));
                }
            }
        });
    }
}

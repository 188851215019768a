/*
 * Presenter contract for loading compliance data for one status id.
 */
package com.belrolin.mvp.ui.more_items.compliance;

import com.belrolin.mvp.ui.base.BasePresenter;

public interface CompliancePresenter extends BasePresenter {
    void getComplianceData(int statusId);
}

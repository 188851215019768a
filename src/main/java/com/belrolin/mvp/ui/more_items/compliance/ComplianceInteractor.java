/*
 * Contract for fetching compliance chart data filtered by a status id.
 */
package com.belrolin.mvp.ui.more_items.compliance;

import com.belrolin.mvp.ui.base.BaseInteractor;

public interface ComplianceInteractor extends BaseInteractor {
    void getComplianceData(int statusId, ApiListener apiListener);
}

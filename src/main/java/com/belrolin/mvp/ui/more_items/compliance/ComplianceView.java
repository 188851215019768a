/*
 * View contract for drawing compliance data selected by a status id.
 */
package com.belrolin.mvp.ui.more_items.compliance;

import com.belrolin.mvp.data.model.compliance_data.Data;
import com.belrolin.mvp.ui.base.BaseView;

public interface ComplianceView extends BaseView {
    void setData(Data data, int statusId);

}

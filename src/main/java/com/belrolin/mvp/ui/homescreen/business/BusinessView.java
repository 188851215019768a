/*
 * View contract that receives the loaded business figures and their date type.
 */
package com.belrolin.mvp.ui.homescreen.business;

import com.belrolin.mvp.data.model.business.BusinessData;
import com.belrolin.mvp.ui.base.BaseView;

public interface BusinessView extends BaseView {
    void setBusinessData(BusinessData data, int dateType);
}

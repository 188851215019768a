/*
 * Contract for loading menu analysis data for a date range, reporting results through an
 * ApiListener.
 */
package com.belrolin.mvp.ui.homescreen.menu_analysis;

import com.belrolin.mvp.ui.base.BaseInteractor;

public interface MenuAnalysisInteractor extends BaseInteractor
{
    void getMenuAnalysisData(String startDate, String endDate, ApiListener apiListener);
}

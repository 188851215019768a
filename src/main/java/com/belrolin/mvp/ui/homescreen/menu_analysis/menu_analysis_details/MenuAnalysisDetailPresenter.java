/*
 * Contract for loading the menu item analysis for an optional date range.
 */
package com.belrolin.mvp.ui.homescreen.menu_analysis.menu_analysis_details;

import com.belrolin.mvp.ui.base.BasePresenter;

public interface MenuAnalysisDetailPresenter extends BasePresenter {
    void getMenuAnalysisData(String fromDate, String toDate);
}

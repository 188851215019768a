/*
 * Screen contract that receives the per-item analysis list once the presenter has loaded it.
 */
package com.belrolin.mvp.ui.homescreen.menu_analysis.menu_analysis_details;

import com.belrolin.mvp.data.model.menu_analysis.ItemAnalysisDatum;
import com.belrolin.mvp.ui.base.BaseView;

import java.util.ArrayList;

public interface MenuAnalysisDetailView extends BaseView {
    void setItemAnalysisData(ArrayList<ItemAnalysisDatum> itemAnalysisData);
}

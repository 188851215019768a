/*
 * Contract for a presenter that starts loading menu analysis data.
 */
package com.belrolin.mvp.ui.homescreen.menu_analysis;

import com.belrolin.mvp.ui.base.BasePresenter;

public interface MenuAnalysisPresenter extends BasePresenter
{
    void getMenuAnalysisData();
}

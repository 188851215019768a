/*
 * Contract for a view that receives the loaded menu analysis Data.
 */
package com.belrolin.mvp.ui.homescreen.menu_analysis;

import com.belrolin.mvp.data.model.menu_analysis.Data;
import com.belrolin.mvp.ui.base.BaseView;

public interface MenuAnalysisView extends BaseView
{
    void setData( Data data );

}

/*
 * View contract that receives the parsed preparation data for display on screen.
 */
package com.belrolin.mvp.ui.more_items.prep_time;

import com.belrolin.mvp.data.model.prep_time.PreparationData;
import com.belrolin.mvp.ui.base.BaseView;

public interface PrepTimeView extends BaseView {
    void setData(PreparationData preparationData);
}

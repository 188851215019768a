/*
 * Presenter contract for loading the preparation-time screen's data.
 */
package com.belrolin.mvp.ui.more_items.prep_time;

import com.belrolin.mvp.ui.base.BasePresenter;

public interface PrepTimePresenter extends BasePresenter {
    void getPrepTimeData();

}

/*
 * Contract the view uses to request business data.
 */
package com.belrolin.mvp.ui.homescreen.business;

import com.belrolin.mvp.ui.base.BasePresenter;

public interface BusinessPresenter extends BasePresenter {
    void getBusinessData(int dateType, String fromDate, String toDate);
}

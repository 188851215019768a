/*
 * Contract for fetching business figures for a date type and optional range.
 */
package com.belrolin.mvp.ui.homescreen.business;

import com.belrolin.mvp.ui.base.BaseInteractor;

public interface BusinessInteractor  extends BaseInteractor {
    void getBusinessData(int dateType, String fromDate, String toDate,ApiListener listener);
}

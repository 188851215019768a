/*
 * Presenter contract for requesting rating details by day count or date range.
 */
package com.belrolin.mvp.ui.homescreen.rating;

import com.belrolin.mvp.ui.base.BasePresenter;

public interface RatingPresenter extends BasePresenter {
    void getRatingDetails(int noOfDays, String startDate, String endDate);
}

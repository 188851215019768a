/*
 * Fetches rating details for a day count or a date range, reporting to an ApiListener.
 */
package com.belrolin.mvp.ui.homescreen.rating;

import com.belrolin.mvp.ui.base.BaseInteractor;

public interface RatingInteractor extends BaseInteractor {
    void getRatingDetails(int noOfDays, String startDate, String endDate, ApiListener apiListener);
}

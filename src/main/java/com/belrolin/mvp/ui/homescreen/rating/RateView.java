/*
 * Callbacks the rating presenter uses to push the shop name, address and fetched rating data into
 * the screen.
 */
package com.belrolin.mvp.ui.homescreen.rating;

import com.belrolin.mvp.data.model.rating.RatingData;
import com.belrolin.mvp.ui.base.BaseView;

public interface RateView extends BaseView {
    void setRatingData(RatingData ratingData);

    void setRestoName(String shopName, String shopAddress);
}

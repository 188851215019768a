package com.belrolin.mvp.ui.more_items.past_order;

import com.belrolin.mvp.ui.base.BasePresenter;

/**
 * Declares the one request the past-order screen makes: a page of orders by status, date range,
 * limit and offset.
 */
public interface PastOrderPresenter extends BasePresenter {
    void getOrderList(int statusId, String fromDate, String toDate, int limit, int skip);
}

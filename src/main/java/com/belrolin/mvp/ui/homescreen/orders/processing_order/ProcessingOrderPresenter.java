/*
 * Actions the processing-order screen asks of its presenter: load a page, change an order's
 * status, fetch an order's details.
 */
package com.belrolin.mvp.ui.homescreen.orders.processing_order;

import com.belrolin.mvp.ui.base.BasePresenter;

public interface ProcessingOrderPresenter extends BasePresenter {
    void getOrderList(int statusId, int limit, int skip);

    void updateStatus(int statusId, String orderId, int position);

    void getOrderDetails(int statusId, String orderId, int position);
}

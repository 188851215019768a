/*
 * Declares the actions the view can start; results return through ReadyForPickupView instead of
 * return values.
 */
package com.belrolin.mvp.ui.homescreen.orders.ready_for_pickup_order;

import com.belrolin.mvp.ui.base.BasePresenter;

public interface ReadyForPickupPresenter extends BasePresenter {
    void getOrderList(int status, int limit, int skip);

    void updateStatus(int status, String orderId, int position);

    void getOrderDetails(int status, String orderId, int position);
}

/*
 * Declares what the new-orders views ask of their presenter: load a list page, change an order's
 * status, and load one order's details.
 */
package com.belrolin.mvp.ui.homescreen.orders.new_order;

import com.belrolin.mvp.ui.base.BasePresenter;

public interface NewOrdersPresenter extends BasePresenter {
    void getOrderList(int orderListType, int limit, int skip);

    void updateStatus(int statusId, String orderId, int position);

    void getOrderDetails(int orderListType, String orderId, int position);
}

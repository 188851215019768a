/*
 * Declares the network calls behind the new-orders screens: a paged order list, an accept/reject
 * status change, and order details with items.
 */
package com.belrolin.mvp.ui.homescreen.orders.new_order;

import com.belrolin.mvp.ui.base.BaseInteractor;

public interface NewOrderInteractor extends BaseInteractor {
    void getOrderList(int orderListType, int limit, int skip, ApiListener listener);

    void changeOrderStatus(int statusId, String orderId, ApiListenerCustom listener);

    void getOrderDetails(int orderListType, String orderId, ApiListenerCustom listener);
}

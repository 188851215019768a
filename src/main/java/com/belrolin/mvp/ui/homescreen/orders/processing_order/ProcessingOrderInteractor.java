/*
 * Requests the processing-order presenter needs: a page of orders by status, a status change for
 * one order, and one order's full details.
 */
package com.belrolin.mvp.ui.homescreen.orders.processing_order;

import com.belrolin.mvp.ui.base.BaseInteractor;

public interface ProcessingOrderInteractor extends BaseInteractor {
    void getOrderList(int statusId, int limit, int skip, ApiListener apiListener);

    void changeOrderStatus(int statusId, String orderId, ApiListenerCustom apiListener);

    void getOrderDetails(int statusId, String orderId, ApiListenerCustom apiListener);
}

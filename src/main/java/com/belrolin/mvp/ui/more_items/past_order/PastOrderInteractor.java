package com.belrolin.mvp.ui.more_items.past_order;

import com.belrolin.mvp.ui.base.BaseInteractor;

/**
 * Declares the network calls for past orders: a paged list by status and date range, the details
 * of one order, and invoice generation, each reporting through a callback.
 */
public interface PastOrderInteractor extends BaseInteractor {
    void getOrderList(int statusId, String fromDate, String toDate, int limit, int skip,
                      ApiListener apiListener);
    void getOrderDetails(int statusId, String orderId, ApiListenerCustom apiListenerCustom);
    void printOrder(String orderId, ApiListener apiListener);
}

/*
 * Requests the order details screen makes: load an order by status and id, or fetch its printable
 * content.
 */
package com.belrolin.mvp.ui.more_items.past_order.pastorderdetails;

import com.belrolin.mvp.ui.base.BasePresenter;

public interface PastOrderDetailsPresenter extends BasePresenter {
    void getOrderDetails(int statusId, String orderId);

    void getOrderHtml(String orderId);
}

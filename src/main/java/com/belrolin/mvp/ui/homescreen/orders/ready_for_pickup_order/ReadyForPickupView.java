/*
 * Declares the callbacks the presenter uses to deliver results to the screen; skip and position
 * repeat the values the request started with.
 */
package com.belrolin.mvp.ui.homescreen.orders.ready_for_pickup_order;

import com.belrolin.mvp.data.model.order_details.OrderDetails;
import com.belrolin.mvp.data.model.order_list_data.OrderListData;
import com.belrolin.mvp.ui.base.BaseView;

public interface ReadyForPickupView extends BaseView {
    void setData(OrderListData orderListData, int skip);

    void updateStatusSuccess(int position);

    void openOrderDetails(String orderId, int orderStatus, OrderDetails orderDetails, int position);
}

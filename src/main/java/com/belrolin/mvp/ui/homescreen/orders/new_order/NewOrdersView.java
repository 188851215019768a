/*
 * Callbacks the new-orders presenter makes on its screen: a page of orders with its offset, a
 * status change for one row position, and fetched order details.
 */
package com.belrolin.mvp.ui.homescreen.orders.new_order;

import com.belrolin.mvp.data.model.order_details.OrderDetails;
import com.belrolin.mvp.data.model.order_list_data.OrderListData;
import com.belrolin.mvp.ui.base.BaseView;

public interface NewOrdersView extends BaseView {

    void setData(OrderListData data, int skip);

    void updateStatusSuccess(int position);

    void openOrderDetails(String orderId, int statusId, OrderDetails data, int position);


}

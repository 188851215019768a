/*
 * Callbacks the presenter uses to show a loaded order and to print the content the server
 * returned.
 */
package com.belrolin.mvp.ui.more_items.past_order.pastorderdetails;

import com.belrolin.mvp.data.model.order_details.OrderDetails;
import com.belrolin.mvp.ui.base.BaseView;

public interface PastOrderDetailsView extends BaseView {
    void setData(OrderDetails orderDetails);
    void printOrder(String data);
}

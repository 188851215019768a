package com.belrolin.mvp.ui.more_items.past_order;

import com.belrolin.mvp.data.model.order_list_data.OrderListData;
import com.belrolin.mvp.ui.base.BaseView;

/**
 * Receives a loaded page of orders together with the offset that was requested for it.
 */
public interface PastOrderView extends BaseView {
    void setData(OrderListData data, int skip);
}

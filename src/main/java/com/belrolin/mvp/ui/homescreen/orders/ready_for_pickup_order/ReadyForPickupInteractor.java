/*
 * Declares the network operations for the orders screen; each reports its outcome through a
 * listener callback instead of a return value.
 */
package com.belrolin.mvp.ui.homescreen.orders.ready_for_pickup_order;

import com.belrolin.mvp.ui.base.BaseInteractor;

public interface ReadyForPickupInteractor extends BaseInteractor {
    void getOrderList(int status, int limit, int skip, ApiListener apiListener);

    void changeOrderStatus(int status, String orderId, ApiListener apiListener);

    void getOrderDetails(int status, String orderId, ApiListenerCustom apiListenerCustom);
}

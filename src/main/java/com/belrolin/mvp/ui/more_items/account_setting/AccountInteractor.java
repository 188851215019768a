/*
 * Declares the two network calls for account settings; each one reports its outcome through the
 * given ApiListener.
 */
package com.belrolin.mvp.ui.more_items.account_setting;

import com.belrolin.mvp.ui.base.BaseInteractor;

public interface AccountInteractor extends BaseInteractor {
    void updateOpeningStatus(String status, String date, ApiListener apiListener);

    void updateDisplayOrderStatus( int displayStatus, ApiListener apiListener);
}

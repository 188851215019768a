/*
 * Network calls that set the busy period or log out via listeners.
 */
package com.belrolin.mvp.ui.homescreen.more;

import com.belrolin.mvp.ui.base.BaseInteractor;

public interface MoreInteractor extends BaseInteractor {
    void updateBusyStatus(String dateTime, ApiListener apiListener);
    void logout(ApiListenerCustom listener);
}

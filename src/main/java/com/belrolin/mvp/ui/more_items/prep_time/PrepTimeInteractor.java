/*
 * Contract for fetching preparation-time details and reporting the outcome through an ApiListener.
 */
package com.belrolin.mvp.ui.more_items.prep_time;

import com.belrolin.mvp.ui.base.BaseInteractor;

public interface PrepTimeInteractor extends BaseInteractor {

    void getPrepTimeDetails(ApiListener apiListener);

}

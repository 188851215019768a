package com.belrolin.mvp.ui.splash;

import com.belrolin.mvp.ui.base.BaseInteractor;

/**
 * SplashInteractor interface, which holds the unimplemented methods for
 * interaction with base layer
 */
public interface SplashInteractor extends BaseInteractor {

    void getCurrentAppVersion(ApiListener mApiListener);

    void accessTokenLogin(ApiListener mApiListener);
}

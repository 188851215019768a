package com.belrolin.mvp.ui.splash;

import com.belrolin.mvp.ui.base.BasePresenter;

/**
 * SplashPresenter interface, which holds the unimplemented methods for
 * interaction with view and interactor layers
 */
public interface SplashPresenter extends BasePresenter {

    void init();

    void checkAppVersion();

    void checkAccessToken();

    void registerForFcmToken();

    /**
     * The user's answer to the rooted device alert
     */
    interface RootConfirmationListener {
        void onProceed();

        void onExit();
    }
}

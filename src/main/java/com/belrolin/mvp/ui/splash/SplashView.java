package com.belrolin.mvp.ui.splash;

import com.belrolin.mvp.ui.base.BaseView;

/**
 * View contract for the splash screen, driven by SplashPresenterImpl through version, session and
 * FCM checks.
 */
public interface SplashView extends BaseView {

    /**
     * code for navigating to welcome screen
     */
    void navigateToWelcomeScreen();

    /**
     * code for navigating to home screen
     */
    void navigateToHomeScreen();

    /**
     * alert for updating app
     *
     * @param title
     * @param message
     * @param forceUpdate
     */
    void showAppUpdateDialog(String title, String message, boolean forceUpdate);

    /**
     * code for finish current activity
     */
    void exit();

    /**
     * GMS services implementation
     */
    boolean isPlayServiceAvailable();

    /**
     * will call for validating fcm
     */
    void onFcmTokenReceived();

    /**
     * Shown when FCM registration is attempted without a network connection.
     */
    void showNetworkError();

    void showProgress();

    void hideProgress();

    /**
     * alert for rooted device
     *
     * @param rootConfirmationListener
     */
    void showDeviceRootedAlert(SplashPresenter.RootConfirmationListener rootConfirmationListener);
}

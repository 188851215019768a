/*
 * Drives the splash screen's startup. init checks whether the device is rooted, asking the view to
 * confirm before going on, then registers this presenter as the callback for Firebase token
 * events. checkAppVersion fetches the latest published version, compares it with the installed
 * versionName, and either shows the update dialog or continues into checkAccessToken.
 * checkAccessToken logs in again with a stored access token and routes to the home screen, or to
 * the welcome screen when there is no token or the server answers 401. Network results are applied
 * only while the view is attached, and each non-401 failure offers a retry that re-runs the same
 * step.
 */
package com.belrolin.mvp.ui.splash;

import android.content.pm.PackageManager;

import com.belrolin.mvp.data.db.CommonData;
import com.belrolin.mvp.data.model.CommonResponse;
import com.belrolin.mvp.data.model.login.LoginData;
import com.belrolin.mvp.data.network.ApiError;
import com.belrolin.mvp.fcm.FCMTokenInterface;
import com.belrolin.mvp.fcm.MyFirebaseMessagingService;
import com.belrolin.mvp.ui.base.BaseInteractor;
import com.belrolin.mvp.ui.base.BasePresenterImpl;
import com.belrolin.mvp.ui.base.BaseView;
import com.belrolin.mvp.util.RootUtil;

import org.json.JSONObject;

class SplashPresenterImpl extends BasePresenterImpl implements SplashPresenter, FCMTokenInterface {

    private SplashView mSplashView;
    private SplashInteractor mSplashInteractor;
    /**
     * Installed version as computed by versionNumber. A value of 0 means it could not be read,
     * which suppresses the update prompt. Because it is a field, a value read on one attempt stays
     * for a retried one.
     */
    double currentVersion = 0;

    SplashPresenterImpl(SplashView splashView) {
        this.mSplashView = splashView;
        this.mSplashInteractor = new SplashInteractorImpl();
    }

    @Override
    public void init() {
        // A rooted device continues only if the user picks proceed in the alert. Choosing exit
        // closes the screen without registering for a token.
        if (RootUtil.isDeviceRooted()) {
            mSplashView.showDeviceRootedAlert(new RootConfirmationListener() {
                @Override
                public void onProceed() {
                    registerForFcmToken();
                }

                @Override
                public void onExit() {
                    mSplashView.exit();
                }
            });
        } else {
            registerForFcmToken();
        }
    }

    /**
     * app version validation implementation
     */
    @Override
    public void checkAppVersion() {
        if (isViewAttached()) {
            mSplashView.showProgress();
        }
        mSplashInteractor.getCurrentAppVersion(new BaseInteractor.ApiListener() {
            @Override
            public void onSuccess(CommonResponse response) {
                if (isViewAttached()) {
                    // These defaults stay when the response is not a successful JSON object or
                    // parsing throws. latestVersion then stays 0, so no update is offered and
                    // startup goes on to the session check.
                    String updateTitleAtPopup = "";
                    String updateMessageAtPopup = "";
                    double latestVersion = 0;
                    if (response != null && response.getMessage().equals("Success")
                            && response.getData() != null
                            && response.getData() instanceof JSONObject) {
                        try {
                            JSONObject jsonObject = (JSONObject) response.getData();
                            updateTitleAtPopup = jsonObject.getString("updateTitleAtPopup");
                            updateMessageAtPopup = jsonObject.getString("updateMessageAtPopup");
                            String latestAndroidVersion = jsonObject.getString("latestAndroidVersion");
                            String versionName = "";
                            // The installed versionName is read through the Activity's
                            // PackageManager. Any other SplashView implementation leaves it empty
                            // and currentVersion unchanged.
                            if (mSplashView instanceof SplashActivity) {
                                versionName = ((SplashActivity) mSplashView).getPackageManager().getPackageInfo(((SplashActivity) mSplashView).getPackageName(), 0).versionName;
                            }
                            // Each name becomes one number part by part (see versionNumber), so
                            // "1.10" compares above "1.9" and "1.5" above "1.4.4".
                            if (versionName != null && versionName.length() != 0) {
                                currentVersion = versionNumber(versionName);
                            }
                            latestVersion = versionNumber(latestAndroidVersion);
                        } catch (PackageManager.NameNotFoundException e) {
                            e.printStackTrace();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // Example: installed "2.0.1" gives 2000001000 and latest "2.0" gives
                    // 2000000000, so no update is offered and checkAccessToken runs. Installed
                    // "2.0" against latest "2.1" gives 2000000000 < 2001000000, so the dialog is
                    // shown with forceUpdate false.
                    boolean needUpdate = currentVersion != 0
                            && currentVersion < latestVersion;
                    if (needUpdate) {
                        mSplashView.hideProgress();
                        mSplashView.showAppUpdateDialog(updateTitleAtPopup, updateMessageAtPopup,
                                false);
                    } else {
                        checkAccessToken();
                    }
                }
            }

            @Override
            public void onFailure(ApiError error, Throwable throwable) {
                if (isViewAttached()) {
                    mSplashView.hideProgress();
                    // An ApiError carries a server message; otherwise the Throwable is turned into
                    // text. Either way, the dialog's callback restarts the whole version check.
                    if (error != null) {
                        mSplashView.showErrorMessage(error.getMessage(),
                                new BaseView.OnErrorHandleCallback() {
                                    @Override
                                    public void onErrorCallback() {
                                        checkAppVersion();
                                    }
                                });
                    } else {
                        mSplashView.showErrorMessage(parseThrowableMessage(throwable),
                                new BaseView.OnErrorHandleCallback() {
                                    @Override
                                    public void onErrorCallback() {
                                        checkAppVersion();
                                    }
                                });
                    }
                }
            }
        });

    }

    /**
     * A dotted version as one number: up to four parts of up to three digits each, missing parts
     * taken as 0. For example, "1.2.3" becomes 1002003000.
     */
    private static double versionNumber(String version) {
        String[] parts = version.split("\\.");
        double number = 0;
        for (int i = 0; i < 4; i++) {
            number = number * 1000 + (i < parts.length ? Integer.parseInt(parts[i].trim()) : 0);
        }
        return number;
    }

    /**
     * Validate session if session is active
     */
    @Override
    public void checkAccessToken() {
        String accessToken = mSplashInteractor.getAccessToken();
        // Only a non-empty stored token triggers a network login. A null or empty token goes
        // straight to the welcome screen.
        if (accessToken != null && !accessToken.isEmpty()) {
            if (isViewAttached()) {
                mSplashView.showProgress();
            }
            mSplashInteractor.accessTokenLogin(new BaseInteractor.ApiListener() {
                @Override
                public void onSuccess(CommonResponse response) {
                    if (isViewAttached()) {
                        mSplashView.hideProgress();
                        // The fresh token replaces the stored one. Shop name, shop address and the
                        // full LoginData are saved before navigating to the home screen.
                        LoginData mLoginData = response.toResponseModel(LoginData.class);
                        mSplashInteractor.saveAccessToken(mLoginData.getAccessToken());
                        mSplashInteractor.saveShopName(mLoginData.getShopNameEn());
                        mSplashInteractor.saveShopAddress(mLoginData.getShopAddress());
                        CommonData.saveLoginData(mLoginData);
                        mSplashView.navigateToHomeScreen();
                    }
                }

                @Override
                public void onFailure(ApiError error, Throwable throwable) {
                    if (isViewAttached()) {
                        mSplashView.hideProgress();
                        if (error != null) {
                            // A 401 clears the session manager and sends the user to the welcome
                            // screen instead of offering a retry.
                            if (error.getStatusCode() == 401) {
                                mSplashInteractor.clearSessionManager();
                                mSplashView.navigateToWelcomeScreen();
                            } else {
                                mSplashView.showErrorMessage(error.getMessage(),
                                        new BaseView.OnErrorHandleCallback() {
                                            @Override
                                            public void onErrorCallback() {
                                                checkAccessToken();
                                            }
                                        });
                            }
                        } else {
                            mSplashView.showErrorMessage(parseThrowableMessage(throwable), new BaseView.OnErrorHandleCallback() {
                                @Override
                                public void onErrorCallback() {
                                    checkAccessToken();
                                }
                            });
                        }
                    }
                }
            });
        } else {
            if (isViewAttached()) {
                // With no stored session and no saved device token, token registration is started
                // again. Navigation to the welcome screen does not wait for it.
                if (mSplashInteractor.getDeviceToken() == null || mSplashInteractor.getDeviceToken().isEmpty()) {
                    registerForFcmToken();
                }
                mSplashView.hideProgress();
                mSplashView.navigateToWelcomeScreen();
            }
        }
    }

    /**
     * Firebase implementation callbacks
     */
    @Override
    public void registerForFcmToken() {
        // Without a network connection nothing is registered; only the network error is shown, and
        // no retry is started from here.
        if (!mSplashView.isNetworkConnected()) {
            mSplashView.showNetworkError();
            return;
        }

        mSplashView.isPlayServiceAvailable();
        // Registers this presenter so the messaging service reports back through onTokenReceived
        // or onFailure.
        MyFirebaseMessagingService.setCallback(this);
    }

    @Override
    public void onTokenReceived(String token) {
        // The token value itself is not used here; the view is only told that one arrived.
        if (isViewAttached()) {
            mSplashView.onFcmTokenReceived();
        }
    }

    @Override
    public void onFailure() {
        if (isViewAttached()) {
            // A failed token request is retried only while a view is attached; once detached, no
            // retry is requested.
            MyFirebaseMessagingService.retry(this);
        }
    }
}

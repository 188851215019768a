/*
 * Acts as the view for SplashPresenter: it creates and attaches the presenter in onCreate, calls
 * init, and answers its callbacks with dialogs and navigation. The flow here runs from FCM token
 * receipt to checkAppVersion, from the update dialog's later button to checkAccessToken, and ends
 * by starting HomeActivity or SignInActivity and finishing the splash. The error, update and root
 * dialogs are not cancelable, so the flow moves on only through one of their buttons.
 */
package com.belrolin.mvp.ui.splash;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

import com.belrolin.mvp.R;
import com.belrolin.mvp.ui.base.BaseActivity;
import com.belrolin.mvp.ui.homescreen.HomeActivity;
import com.belrolin.mvp.ui.onboarding.signin.SignInActivity;

/**
 * SplashActivity class is the launcher: it runs the root check, FCM registration, version check
 * and session restore through SplashPresenter, then opens the home or welcome screen
 */
public class SplashActivity extends BaseActivity implements SplashView {

    /**
     * SplashPresenter object
     */
    private SplashPresenter mSplashPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        mSplashPresenter = new SplashPresenterImpl(this);
        // onAttach is called before init so the view is marked attached before any startup work
        // begins.
        mSplashPresenter.onAttach();
        mSplashPresenter.init();
    }

    /**
     * releasing objects
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // onDetach clears the attached state that onAttach set when the screen was created.
        mSplashPresenter.onDetach();
    }

    @Override
    public void navigateToWelcomeScreen() {
        startActivity(new Intent(this, SignInActivity.class));
        // Finishing removes the splash from the task, so Back from the next screen does not return
        // here.
        finish();
    }

    @Override
    public void navigateToHomeScreen() {
        startActivity(new Intent(this, HomeActivity.class));
        finish();
    }

    /**
     * Update opens the app's store page; later (when not forced) goes on with the session check
     */
    @Override
    public void showAppUpdateDialog(String title, String message, boolean forceUpdate) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(R.string.app_update, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("market://details?id=" + getPackageName())));
                        // Finishing after opening the store page means a forced update leaves no
                        // way back into the app from this dialog.
                        finish();
                    }
                });
        // Without the later button, a forced update can only be answered by updating, since the
        // dialog is not cancelable.
        if (!forceUpdate) {
            builder.setNegativeButton(R.string.app_update_later, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    mSplashPresenter.checkAccessToken();
                }
            });
        }
        builder.show();
    }

    @Override
    public void exit() {
        finish();
    }

    /**
     * No Play services library is part of this build; the presenter does not use the answer
     */
    @Override
    public boolean isPlayServiceAvailable() {
        return true;
    }

    @Override
    public void onFcmTokenReceived() {
        // The version check runs only after a token arrives, so FCM registration comes first in
        // the startup order.
        mSplashPresenter.checkAppVersion();
    }

    @Override
    public void showNetworkError() {
        showErrorMessage(R.string.error_no_network, new OnErrorHandleCallback() {
            @Override
            public void onErrorCallback() {
                // Retry starts again from FCM registration, which on success leads back to the
                // version check.
                mSplashPresenter.registerForFcmToken();
            }
        });
    }

    @Override
    public void showProgress() {
        showLoading();
    }

    @Override
    public void hideProgress() {
        hideLoading();
    }

    /**
     * The splash has nothing else to show, so an error waits for the user to retry
     */
    @Override
    public void showErrorMessage(String message, final OnErrorHandleCallback onErrorHandleCallback) {
        if (onErrorHandleCallback == null) {
            // With no retry action there is nothing to wait for, so the base class shows the
            // message in its usual way.
            super.showErrorMessage(message, null);
            return;
        }
        new AlertDialog.Builder(this)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(R.string.retry_action, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The AlertDialog closes itself on the button press, so each retry that
                        // fails again shows a fresh dialog.
                        onErrorHandleCallback.onErrorCallback();
                    }
                })
                .show();
    }

    @Override
    public void showDeviceRootedAlert(final SplashPresenter.RootConfirmationListener rootConfirmationListener) {
        new AlertDialog.Builder(this)
                .setTitle(R.string.device_rooted_title)
                .setMessage(R.string.device_rooted_message)
                .setCancelable(false)
                .setPositiveButton(R.string.device_rooted_proceed, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The presenter decides what proceeding and exiting do; this dialog only
                        // relays the user's choice.
                        rootConfirmationListener.onProceed();
                    }
                })
                .setNegativeButton(R.string.device_rooted_exit, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        rootConfirmationListener.onExit();
                    }
                })
                .show();
    }
}

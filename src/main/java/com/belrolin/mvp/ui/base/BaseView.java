/*
 * Feedback a screen offers its presenter: error messages from a resource id, text or ApiError,
 * each optionally with a callback, plus session restart, a connectivity check and loading
 * indicator control.
 */
package com.belrolin.mvp.ui.base;

import com.belrolin.mvp.data.network.ApiError;

public interface BaseView {
    void showErrorMessage(int messageId);

    void showErrorMessage(int messageId, OnErrorHandleCallback onErrorHandleCallback);

    void showErrorMessage(String message);

    void showErrorMessage(String message, OnErrorHandleCallback onErrorHandleCallback);

    void restartApp();

    void showErrorMessage(ApiError apiError);

    void showErrorMessage(ApiError apiError, OnErrorHandleCallback onErrorHandleCallback);

    boolean isNetworkConnected();

    void showLoading();

    void showLoading(String message);

    void hideLoading();

    /**
     * Zero-argument hook passed along with an error message.
     */
    interface OnErrorHandleCallback {
        void onErrorCallback();
    }
}

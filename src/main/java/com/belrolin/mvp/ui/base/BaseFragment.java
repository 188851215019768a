/*
 * Fragment counterpart of BaseActivity's BaseView behaviour, using the Context saved in onAttach
 * for toasts, connectivity checks, the progress dialog and restarting. On session expiry it wipes
 * preferences but keeps the device token and saved login, then opens SplashActivity in a fresh
 * task instead of sign-in. Methods that use mContext or getString expect the fragment to be
 * attached first.
 */
package com.belrolin.mvp.ui.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.belrolin.mvp.R;
import com.belrolin.mvp.data.db.Prefs;
import com.belrolin.mvp.data.network.ApiError;
import com.belrolin.mvp.ui.dialog.ProgressDialog;
import com.belrolin.mvp.ui.splash.SplashActivity;
import com.belrolin.mvp.util.CommonUtil;
import com.belrolin.mvp.util.Utils;

public abstract class BaseFragment extends Fragment implements BaseView {
    /**
     * Set in onAttach and null until then.
     */
    private Context mContext;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Returns whatever Fragment's default produces.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void showErrorMessage(int messageId) {
        showErrorMessage(getString(messageId), null);
    }

    @Override
    public void showErrorMessage(int messageId, OnErrorHandleCallback onErrorHandleCallback) {
        showErrorMessage(getString(messageId), onErrorHandleCallback);
    }

    @Override
    public void showErrorMessage(String message) {
        showErrorMessage(message, null);
    }

    @Override
    public void showErrorMessage(String message, OnErrorHandleCallback onErrorHandleCallback) {
        // The snackbar is shown on the host activity, which getActivity returns only while the
        // fragment is attached.
        Utils.snackBar(getActivity(), message);
    }

    @Override
    public void restartApp() {
        // Device token and saved login survive the preference wipe, as in BaseActivity.restartApp
        String deviceToken = Prefs.getInstance().getString("pref_device_token", "");
        String email = Prefs.getInstance().getString("pref_email", "");
        String password = Prefs.getInstance().getString("pref_password", "");

        // Values are read before removeAll because it erases them; absent keys are restored as
        // empty strings.
        Prefs.getInstance().removeAll();

        Prefs.getInstance().save("pref_device_token", deviceToken);
        Prefs.getInstance().save("pref_email", email);
        Prefs.getInstance().save("pref_password", password);

        Intent splashIntent = new Intent(mContext, SplashActivity.class);
        // Clears the existing task so the splash screen starts with an empty back stack.
        splashIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        mContext.startActivity(splashIntent);
    }

    @Override
    public void showErrorMessage(ApiError apiError) {
        showErrorMessage(apiError, null);
    }

    @Override
    public void showErrorMessage(ApiError apiError, OnErrorHandleCallback onErrorHandleCallback) {
        if (apiError != null) {
            // Unlike BaseActivity, the 401 toast shows the server's message rather than the
            // session-expired string; a null error uses the generic unexpected-error string.
            if (apiError.getStatusCode() == 401) {
                CommonUtil.showToast(mContext, apiError.getMessage());
                restartApp();
            } else {
                showErrorMessage(apiError.getMessage(), onErrorHandleCallback);
            }
        } else {
            showErrorMessage(getString(R.string.error_unexpected_error),onErrorHandleCallback);
        }
    }

    @Override
    public boolean isNetworkConnected() {
        return CommonUtil.isNetworkAvailable(mContext);
    }

    @Override
    public void showLoading() {
        // Passes the attach-time context rather than getActivity to the shared dialog, which
        // hideLoading dismisses without any context.
        ProgressDialog.showProgressDialog(mContext);
    }

    @Override
    public void showLoading(String message) {
        ProgressDialog.showProgressDialog(mContext, message);
    }

    @Override
    public void hideLoading() {
        ProgressDialog.dismissProgressDialog();
    }
}

package com.belrolin.mvp.ui.base;

import com.belrolin.mvp.R;

import java.net.ConnectException;
import java.net.NoRouteToHostException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

/**
 * Base of every presenter. The view is not passed in, so attachment is kept as a flag that
 * onAttach sets and onDetach clears.
 */
public class BasePresenterImpl implements BasePresenter {

    private boolean isViewAttached;

    @Override
    public void onAttach() {
        isViewAttached = true;
    }

    @Override
    public void onDetach() {
        isViewAttached = false;
    }

    public boolean isViewAttached() {
        return isViewAttached;
    }

    /**
     * Maps a transport failure to a string resource id for BaseView.showErrorMessage(int).
     */
    @Override
    public int parseThrowableMessage(Throwable throwable) {
        if (throwable instanceof SocketTimeoutException) {
            return R.string.error_timeout;
        } else if (throwable instanceof UnknownHostException
                || throwable instanceof ConnectException
                || throwable instanceof NoRouteToHostException) {
            return R.string.error_no_network;
        }
        return R.string.error_unexpected_error;
    }
}

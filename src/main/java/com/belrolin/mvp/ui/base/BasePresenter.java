/*
 * Presenter hooks for attach and detach, plus mapping a Throwable to an int.
 */
package com.belrolin.mvp.ui.base;

public interface BasePresenter {
    void onAttach();

    void onDetach();

    int parseThrowableMessage(Throwable throwable);
}

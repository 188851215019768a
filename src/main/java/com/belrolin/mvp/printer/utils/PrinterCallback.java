/*
 * Callback that takes a string result and hands back a result.
 */
package com.belrolin.mvp.printer.utils;

public interface PrinterCallback {
    void onReturnString(String result);

    String getResult();
}

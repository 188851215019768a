/*
 * Stateless helpers over a Context: short toasts, a connectivity check, dp-to-pixel conversion and
 * three-decimal price text.
 */
package com.belrolin.mvp.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.TypedValue;
import android.widget.Toast;

import java.util.Locale;

public final class CommonUtil {

    private CommonUtil() {
    }

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service and no active network are both treated as offline.
        NetworkInfo networkInfo = connectivityManager == null ? null : connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    public static float dpToPx(Context context, int dp) {
        // The result scales by screen density, for example 16 dp at density 2.0 gives 32.0 px.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    /**
     * Prices are shown with three decimals, for example 12.5 as "12.500".
     */
    public static String getFormattedPrice(double price) {
        // The default locale decides the decimal mark, so some locales print "12,500".
        return String.format(Locale.getDefault(), "%.3f", price);
    }

    public static String getFormattedPrice(String price) {
        // Double.valueOf throws on text that is not a number, and on null.
        return getFormattedPrice(Double.valueOf(price));
    }
}

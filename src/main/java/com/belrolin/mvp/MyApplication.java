/*
 * Sets up process-wide state when the app starts. onCreate turns the static AIDL flag on and
 * stores a weak reference to itself for getAppContext. It then starts foreground tracking, the
 * printer service connection, Firebase with Crashlytics collection, and the Calligraphy font
 * interceptor.
 */
package com.belrolin.mvp;

import android.app.Application;
import android.content.Context;

import com.google.firebase.FirebaseApp;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.belrolin.mvp.printer.utils.AidlUtil;
import com.belrolin.mvp.util.Foreground;

import io.github.inflationx.calligraphy3.CalligraphyConfig;
import io.github.inflationx.calligraphy3.CalligraphyInterceptor;
import io.github.inflationx.viewpump.ViewPump;

import java.lang.ref.WeakReference;

public class MyApplication extends Application {

    private static boolean isAidl;

    public static boolean isAidl() {
        return isAidl;
    }

    public static void setAidl(boolean aidl) {
        isAidl = aidl;
    }

    private static WeakReference<Context> mWeakReference;

    /**
     * Valid only after onCreate has run; before that the reference field is still null.
     */
    public static Context getAppContext() {
        return mWeakReference.get();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Starts true on each launch; setAidl can change it later.
        isAidl = true;
        mWeakReference = new WeakReference<>(this);
        Foreground.init(this);
        AidlUtil.getInstance().connectPrinterService(this);
        FirebaseApp.initializeApp(getApplicationContext());
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true);
        // Every inflated view gets OpenSans-Regular unless its font attribute names another path.
        ViewPump.init(ViewPump.builder()
                .addInterceptor(new CalligraphyInterceptor(
                        new CalligraphyConfig.Builder()
                                .setDefaultFontPath("fonts/OpenSans-Regular.ttf")
                                .setFontAttrId(R.attr.fontPath)
                                .build()))
                .build());
    }
}

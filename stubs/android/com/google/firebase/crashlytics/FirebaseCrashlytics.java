// Stand-in for Firebase Crashlytics (com.google.firebase:firebase-crashlytics): crash reports go
// to Google's servers, which these machines can't reach. Only getInstance() and
// setCrashlyticsCollectionEnabled(boolean), as MyApplication calls them; it only keeps the switch.
package com.google.firebase.crashlytics;

public class FirebaseCrashlytics {

    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    private boolean collectionEnabled;

    private FirebaseCrashlytics() {
    }

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public void setCrashlyticsCollectionEnabled(boolean enabled) {
        collectionEnabled = enabled;
    }
}

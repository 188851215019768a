/*
 * Counts activities that are currently resumed, using lifecycle callbacks that init registers on
 * the Application. isForeground reports whether that count is above zero. Only the resume and
 * pause callbacks change the count.
 */
package com.belrolin.mvp.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Tracks whether one of the app's activities is in the foreground, from the activity lifecycle.
 */
public class Foreground implements Application.ActivityLifecycleCallbacks {

    private static Foreground instance;

    private int resumedActivities;

    private Foreground() {
    }

    /**
     * Each call creates a new tracker, registers it, and replaces the static reference that
     * isForeground reads.
     */
    public static Foreground init(Application application) {
        instance = new Foreground();
        application.registerActivityLifecycleCallbacks(instance);
        return instance;
    }

    public static boolean isForeground() {
        // Reports false until init has run.
        return instance != null && instance.resumedActivities > 0;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // When the app switches between its own activities, the old one pauses before the new one
        // resumes, so the count briefly drops to zero.
        resumedActivities++;
    }

    @Override
    public void onActivityPaused(Activity activity) {
        resumedActivities--;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}

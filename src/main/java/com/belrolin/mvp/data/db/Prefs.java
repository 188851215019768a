/*
 * Gives one shared Prefs whose methods read, write and clear string values in the private
 * app_prefs preferences file.
 */
package com.belrolin.mvp.data.db;

import android.content.Context;
import android.content.SharedPreferences;

import com.belrolin.mvp.MyApplication;

/**
 * The app's key-value store. Nothing hands it a context, so each call reads the preferences
 * through MyApplication's application context.
 */
public final class Prefs {

    private static final String PREF_FILE_NAME = "app_prefs";
    private static Prefs instance;

    private Prefs() {
    }

    /**
     * Synchronized so two threads calling at once cannot each create their own instance; after the
     * first call the same object is returned.
     */
    public static synchronized Prefs getInstance() {
        if (instance == null) {
            instance = new Prefs();
        }
        return instance;
    }

    private SharedPreferences getPreferences() {
        return MyApplication.getAppContext().getSharedPreferences(PREF_FILE_NAME, Context.MODE_PRIVATE);
    }

    public String getString(String key, String defaultValue) {
        return getPreferences().getString(key, defaultValue);
    }

    public void save(String key, String value) {
        // apply() writes to disk in the background, but getString sees the new value at once.
        getPreferences().edit().putString(key, value).apply();
    }

    public void removeAll() {
        // Removes every key in app_prefs, not only those written through save.
        getPreferences().edit().clear().apply();
    }
}

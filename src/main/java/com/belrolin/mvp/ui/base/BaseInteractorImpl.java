/*
 * Stores each session value under its own key in the shared Prefs singleton; each getter returns
 * an empty string when its key was never saved.
 */
package com.belrolin.mvp.ui.base;

import com.belrolin.mvp.data.db.Prefs;

public class BaseInteractorImpl implements BaseInteractor {


    @Override
    public String getAccessToken() {
        return Prefs.getInstance().getString("pref_access_token", "");
    }

    @Override
    public String getShopName() {
        return Prefs.getInstance().getString("pref_shop_name", "");
    }

    @Override
    public String getShopAddress() {
        return Prefs.getInstance().getString("pref_shop_address", "");
    }

    @Override
    public String getDeviceToken() {
        return Prefs.getInstance().getString("pref_device_token", "");
    }

    @Override
    public void clearSessionManager() {
        // Removes every key, including the device token. restartApp in BaseActivity and
        // BaseFragment differs here because it re-saves the device token and login after the wipe.
        Prefs.getInstance().removeAll();
    }

    @Override
    public void saveAccessToken(String accessToken) {
        Prefs.getInstance().save("pref_access_token", accessToken);
    }

    @Override
    public void saveShopName(String shopName) {
        Prefs.getInstance().save("pref_shop_name", shopName);
    }

    @Override
    public void saveShopAddress(String shopAddress) {
        Prefs.getInstance().save("pref_shop_address", shopAddress);
    }
}

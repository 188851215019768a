/*
 * Keeps login data in one static field, shared process-wide and lost when the process ends;
 * getLoginDatum returns null until saveLoginData runs.
 */
package com.belrolin.mvp.data.db;

import com.belrolin.mvp.data.model.login.LoginData;

/**
 * In-memory holder for the current login data.
 */
public final class CommonData {
    private CommonData() {
    }
    private static LoginData loginDatum;

    public static void saveLoginData(LoginData loginDatum) {
        CommonData.loginDatum = loginDatum;
    }

    public static LoginData getLoginDatum() {
        return loginDatum;
    }
}

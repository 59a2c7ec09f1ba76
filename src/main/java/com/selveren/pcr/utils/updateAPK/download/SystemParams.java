/*
 * Integer settings in the private preferences file "system_params", reached through a lazily
 * created singleton that keeps no state of its own. Each call fetches the preferences through
 * RenqifuApplication.getAppContext, so they work only once that context is available.
 */
package com.selveren.pcr.utils.updateAPK.download;

import android.content.Context;
import android.content.SharedPreferences;

import com.selveren.pcr.common.RenqifuApplication;

/**
 * Small persistent settings of the app, kept in SharedPreferences.
 */
public class SystemParams {

    private static final String PREFS_NAME = "system_params";

    private static SystemParams instance;

    private SystemParams() {
    }

    public static synchronized SystemParams getInstance() {
        if (instance == null) {
            instance = new SystemParams();
        }
        return instance;
    }

    public int getInt(String key, int defValue) {
        return getPreferences().getInt(key, defValue);
    }

    public void setInt(String key, int value) {
        // apply updates the in-memory values at once and writes to disk in the background.
        getPreferences().edit().putInt(key, value).apply();
    }

    private SharedPreferences getPreferences() {
        return RenqifuApplication.getAppContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}

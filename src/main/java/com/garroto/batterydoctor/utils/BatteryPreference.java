/*
 * Wraps the app's private SharedPreferences file as a process-wide singleton holding the battery
 * mode number and the Wi-Fi and mobile-data saver flags. Setters write with apply, so getters see
 * the new value at once while the disk write finishes in the background.
 */
package com.garroto.batterydoctor.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class BatteryPreference {
    private Context mContext;
    private SharedPreferences preferences;
    private static BatteryPreference mInstance;

    public BatteryPreference(Context context) {
        this.mContext = context;
        if (preferences == null) {
            preferences = context.getSharedPreferences(Constants.SH_PREFERENCES, Context.MODE_PRIVATE);
        }
    }

    /**
     * The first caller's Context builds the instance; later calls return that same instance and
     * ignore their argument.
     */
    public static synchronized BatteryPreference getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new BatteryPreference(context);
        }
        return mInstance;
    }

    public int getPositionBatteryMode() {
        return preferences.getInt(Constants.POS, 0);
    }

    public void setPositionBatteryMode(int pos) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(Constants.POS, pos);
        editor.apply();
    }

    public void setConfigWifiSaverMode(boolean wifi) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(Constants.WIFI, wifi);
        editor.apply();
    }

    public void setConfigMobileDataSaverMode(boolean dataMobile) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(Constants.DATA_MOBILE, dataMobile);
        editor.apply();
    }

    /**
     * The argument is only the value returned when the flag was never saved; nothing is stored by
     * this call.
     */
    public boolean getConfigWifiSaverMode(boolean wifi) {
        return preferences.getBoolean(Constants.WIFI, wifi);
    }

    public boolean getConfigMobileDataSaverMode(boolean dataMobile) {
        return preferences.getBoolean(Constants.DATA_MOBILE, dataMobile);
    }
}

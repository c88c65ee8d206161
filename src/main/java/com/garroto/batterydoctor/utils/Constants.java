/*
 * Holds the shared-preferences file name and the key strings that BatteryPreference reads and
 * writes, plus an app-wide mutable flag.
 */
package com.garroto.batterydoctor.utils;

public class Constants {
    public static boolean loadAdFullScreen = true;

    public static final String FILE_FOLDER = "DataAPP.txt";
    public static final String SH_PREFERENCES = "MisPreferences";
    public static final String POS = "pos";
    public static final String WIFI = "wifi";
    public static final String DATA_MOBILE = "3g";
}

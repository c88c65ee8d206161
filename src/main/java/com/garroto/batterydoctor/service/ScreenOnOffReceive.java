/*
 * Reacts to screen-off and boot-completed broadcasts by reading the saved battery mode from
 * BatteryPreference and switching off Wi-Fi, mobile data or both. onReceive stores the incoming
 * Context in a field before calling checkData, because the Wi-Fi and data helpers read that field
 * rather than taking it as a parameter. Mobile data has no public switch here, so
 * setDataConnectionEnabled reaches into hidden platform objects by reflection, taking one route on
 * API level 8 and another on every other level.
 */
package com.garroto.batterydoctor.service;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.garroto.batterydoctor.utils.BatteryPreference;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ScreenOnOffReceive extends BroadcastReceiver {
    private static final String TAG = ScreenOnOffReceive.class.getName();
    private Context mContext;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Must be set before checkData runs, since checkData, turnOffWifi and turnOnWifi all read
        // mContext instead of a parameter.
        mContext = context;
        if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
            checkData();
        } else if (intent.getAction().equals(Intent.ACTION_SCREEN_ON)) {

        } else if (intent.getAction().equals(Intent.ACTION_BOOT_COMPLETED)) {
            checkData();
        }
    }

    private void checkData() {
        // The stored mode is 0 when never saved, which lands in the no-op case below; any value
        // outside 0 to 3 also matches no case and changes nothing.
        int position = BatteryPreference.getInstance(mContext).getPositionBatteryMode();

        switch (position) {
            case 0:
                break;
            case 1:  // turn off wifi and data connection
                turnOffWifi();
                setDataConnectionEnabled(false, mContext);
                break;
            case 2:
                setDataConnectionEnabled(false, mContext);
                break;
            case 3:  // follow the user's wifi / mobile data settings
                // Both flags default to false when never saved and are checked independently, so
                // mode 3 with no saved flags changes nothing, and either radio can be switched off
                // alone.
                if (BatteryPreference.getInstance(mContext).getConfigWifiSaverMode(false)) {
                    turnOffWifi();
                }
                if (BatteryPreference.getInstance(mContext).getConfigMobileDataSaverMode(false)) {
                    setDataConnectionEnabled(false, mContext);
                }
                break;
        }
    }

    /**
     * turn off wifi if it is enabled
     */
    public void turnOffWifi() {
        WifiManager wifi = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
        if (wifi.isWifiEnabled()) { // wifi is enabled
            wifi.setWifiEnabled(false);
        }
    }

    public void turnOnWifi() {
        WifiManager wifi = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
        if (!wifi.isWifiEnabled()) {
            wifi.setWifiEnabled(true);
        }
    }

    /**
     * Never called; looks up a hidden two-argument setMobileDataEnabled(String, boolean) on
     * ConnectivityManager and returns quietly if it is absent.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void setMobileDataEnabled(boolean enabled) {
        Class<?> cArg[] = new Class<?>[2];
        cArg[0] = String.class;
        cArg[1] = boolean.class;
        Method setMobileDataEnabledMethod = null;
        try {
            setMobileDataEnabledMethod = ConnectivityManager.class.getDeclaredMethod("setMobileDataEnabled", cArg);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
        if (setMobileDataEnabledMethod != null) {
            // create an array and set the parameters for the method
            Object[] pArg = new Object[2];
            // The package name fills the String slot declared first in cArg, and the boolean fills
            // the second, matching the signature looked up above.
            pArg[0] = mContext.getPackageName();
            pArg[1] = enabled;

            setMobileDataEnabledMethod.setAccessible(true);
            try {
                setMobileDataEnabledMethod.invoke(ConnectivityManager.class, pArg);
            } catch (IllegalAccessException | InvocationTargetException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * false turns mobile data off. Every failure, including missing hidden methods or fields, is
     * caught and only logged.
     */
    private void setDataConnectionEnabled(boolean enabled, Context context) {
        try {
            final ConnectivityManager conman;
            final Class conmanClass;
            final Field iConnectivityManagerField;
            final Object iConnectivityManager;
            final Class iConnectivityManagerClass;
            final Method setMobileDataEnabledMethod;

            // Only API level 8 takes the TelephonyManager route; every other level, older or
            // newer, uses the ConnectivityManager branch below.
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.FROYO) {
                TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                // getDeclaredMethod sees only methods declared directly on the runtime class it is
                // given, and setAccessible is needed because the looked-up methods are not public.
                Class telephonyClass = Class.forName(telephonyManager.getClass().getName());
                Method method = telephonyClass.getDeclaredMethod("getITelephony");
                method.setAccessible(true);
                Object telephonyService = method.invoke(telephonyManager); // Get the internal ITelephony object
                telephonyClass = Class.forName(telephonyService.getClass().getName()); // Get its class
                // The flag only chooses which of two no-argument methods on the internal telephony
                // object is invoked.
                if (enabled) {
                    method = telephonyClass.getDeclaredMethod("enableDataConnectivity");
                } else {
                    method = telephonyClass.getDeclaredMethod("disableDataConnectivity");
                }
                method.setAccessible(true);
                method.invoke(telephonyService); // Switch the data connection on or off
            } else {
                conman = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                conmanClass = Class.forName(conman.getClass().getName());
                // The manager's private mService field is read and setMobileDataEnabled is looked
                // up on that object's own runtime class, because the manager exposes no public
                // method for this.
                iConnectivityManagerField = conmanClass.getDeclaredField("mService");
                iConnectivityManagerField.setAccessible(true);
                iConnectivityManager = iConnectivityManagerField.get(conman);
                iConnectivityManagerClass = Class.forName(iConnectivityManager.getClass().getName());
                // Boolean.TYPE is the primitive boolean class, so the lookup matches a method
                // taking boolean and not java.lang.Boolean.
                setMobileDataEnabledMethod = iConnectivityManagerClass.getDeclaredMethod("setMobileDataEnabled", Boolean.TYPE);
                setMobileDataEnabledMethod.setAccessible(true);
                setMobileDataEnabledMethod.invoke(iConnectivityManager, enabled);
            }
        } catch (Exception e) {
            // Only a fixed message is logged, without the caught exception, so the log does not
            // show which lookup or call failed.
            Log.e(TAG, "error turning on/off data");
        }
    }

}

/*
 * Each test drives ScreenOnOffReceive the way the system would. It saves a mode and the Wi-Fi
 * tick, turns Wi-Fi on, sends the broadcast and reads Wi-Fi back. Wi-Fi goes off only on screen
 * off in General or in a ticked Customize, and on boot completed in General. Normal, Sleep and
 * screen on leave it on.
 */
package com.garroto.batterydoctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Looper;

import com.garroto.batterydoctor.service.ScreenOnOffReceive;
import com.garroto.batterydoctor.utils.BatteryPreference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ScreenOnOffReceiveTest {
    private final Application mApp = RuntimeEnvironment.getApplication();

    @Test
    public void screenOffInGeneralTurnsWifiOff() {
        assertFalse(wifiEnabledAfter(Intent.ACTION_SCREEN_OFF, 1, false));
    }

    @Test
    public void screenOffInNormalOrSleepAndScreenOnLeaveWifiOn() {
        assertTrue(wifiEnabledAfter(Intent.ACTION_SCREEN_OFF, 0, true));
        // Normal writes nothing to the log under the receiver's class name.
        assertTrue(ShadowLog.getLogsForTag(ScreenOnOffReceive.class.getName()).isEmpty());
        assertTrue(wifiEnabledAfter(Intent.ACTION_SCREEN_OFF, 2, true));
        // Sleep tries the mobile-data switch, which SDK 35 lacks.
        assertEquals("error turning on/off data", ShadowLog.getLogsForTag(ScreenOnOffReceive.class.getName()).get(0).msg);
        assertTrue(wifiEnabledAfter(Intent.ACTION_SCREEN_ON, 1, true));
    }

    @Test
    public void screenOffInCustomizeTurnsWifiOffOnlyWhenTicked() {
        assertFalse(wifiEnabledAfter(Intent.ACTION_SCREEN_OFF, 3, true));
        assertTrue(wifiEnabledAfter(Intent.ACTION_SCREEN_OFF, 3, false));
    }

    @Test
    public void bootCompletedAppliesTheSavedMode() {
        assertFalse(wifiEnabledAfter(Intent.ACTION_BOOT_COMPLETED, 1, false));
    }

    /**
     * Saves the mode as the app does, turns Wi-Fi on and sends the broadcast through the app's
     * context.
     */
    private boolean wifiEnabledAfter(String action, int mode, boolean wifiTicked) {
        BatteryPreference preference = BatteryPreference.getInstance(mApp);
        preference.setPositionBatteryMode(mode);
        // Only the Wi-Fi tick is set, and the mobile-data tick keeps whatever was stored.
        preference.setConfigWifiSaverMode(wifiTicked);
        WifiManager wifi = (WifiManager) mApp.getSystemService(Context.WIFI_SERVICE);
        // Wi-Fi starts on, so a false result can only come from the receiver turning it off.
        wifi.setWifiEnabled(true);
        mApp.sendBroadcast(new Intent(action));
        // The broadcast is queued on the main looper, and idle delivers it before Wi-Fi is read.
        shadowOf(Looper.getMainLooper()).idle();
        return wifi.isWifiEnabled();
    }
}

package com.garroto.batterydoctor;

import android.app.Application;
import android.content.Intent;
import android.content.IntentFilter;

import com.garroto.batterydoctor.service.ScreenOnOffReceive;

/**
 * Registers ScreenOnOffReceive once per process: screen on and off reach only a receiver registered
 * at run time.
 */
public class BatteryDoctorApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_SCREEN_ON);
        // The receiver is never unregistered and lives for the whole process; Application.onCreate
        // runs once per process, so it is registered only once.
        registerReceiver(new ScreenOnOffReceive(), filter);
    }
}

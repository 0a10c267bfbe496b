package com.dalreren.perftest.receiver;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.dalreren.perftest.lib.util.PerfLog;

/**
 * Follows the screen and the charger, which the battery figures depend on: screen on/off and power
 * connected/disconnected are kept and logged.
 */
public class PerfReceiver extends BroadcastReceiver {
    private static final String TAG = "Perf.PerfReceiver";
    private static volatile boolean screenOn = true;
    private static volatile boolean charging;

    public static void initPerfReceiver(Application application) {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_POWER_CONNECTED);
        filter.addAction(Intent.ACTION_POWER_DISCONNECTED);
        application.registerReceiver(new PerfReceiver(), filter);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (Intent.ACTION_SCREEN_ON.equals(action)) {
            screenOn = true;
        } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
            screenOn = false;
        } else if (Intent.ACTION_POWER_CONNECTED.equals(action)) {
            charging = true;
        } else if (Intent.ACTION_POWER_DISCONNECTED.equals(action)) {
            charging = false;
        }
        PerfLog.d(TAG, "screenOn=" + screenOn + " charging=" + charging);
    }

}

package com.dalreren.perftest.battery.core.utils;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

/** Battery readings from the system's sticky battery broadcast. */
public class BatteryCanaryUtil {

    /**
     * The battery temperature in tenths of a degree Celsius; throws when the system has no battery
     * broadcast yet.
     */
    public static int getBatteryTemperature(Context context) {
        Intent status = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (status == null) {
            throw new IllegalStateException("no battery status");
        }
        return status.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0);
    }
}

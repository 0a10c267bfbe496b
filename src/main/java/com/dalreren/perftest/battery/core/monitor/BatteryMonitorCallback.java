package com.dalreren.perftest.battery.core.monitor;

import com.dalreren.perftest.lib.util.PerfLog;

/** Told each battery sample the monitor takes; the default printer logs it. */
public interface BatteryMonitorCallback {

    void onSample(String feature, String detail);

    class BatteryPrinter implements BatteryMonitorCallback {
        @Override
        public void onSample(String feature, String detail) {
            PerfLog.i("Perf.battery.BatteryPrinter", feature + ": " + detail);
        }
    }
}

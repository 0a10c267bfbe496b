package com.dalreren.perftest.battery.core.monitor.feature;

import com.dalreren.perftest.battery.config.BatteryConfig;

/**
 * One battery measurement (wake locks, alarms, radios...): it is handed the config, turned on and
 * off, and told when the app goes to the foreground or background.
 */
public abstract class MonitorFeature {
    protected BatteryConfig config;
    protected boolean turnedOn;
    protected boolean foreground;

    public void configure(BatteryConfig config) {
        this.config = config;
    }

    public void onTurnOn() {
        turnedOn = true;
    }

    public void onTurnOff() {
        turnedOn = false;
    }

    public void onForeground(boolean isForeground) {
        foreground = isForeground;
    }
}

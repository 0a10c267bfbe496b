/*
 * Wraps a BatteryCore behind the IPlugin start and stop lifecycle, building the core lazily from
 * the config given to the constructor. The whole-plugin and per-type calls share that one core, so
 * whichever of start(), start(int) or stop(int) runs first creates it, while stop() does nothing
 * until a core exists.
 */
package com.dalreren.perftest.battery;

import com.dalreren.perftest.battery.config.BatteryConfig;
import com.dalreren.perftest.battery.core.BatteryCore;
import com.dalreren.perftest.lib.plugin.IPlugin;
import com.dalreren.perftest.lib.util.PerfLog;

/**
 * 功耗采样入口
 */
public class BatteryPlugin implements IPlugin {

    private static final String TAG = "Perf.battery.BatteryPlugin";
    private final BatteryConfig mBatteryConfig;

    private BatteryCore batteryCore;

    public BatteryPlugin(BatteryConfig config){
        mBatteryConfig = config;
        PerfLog.i(TAG,"用config设置Batteryplugin");

    }

    @Override
    public String getTag(){
        return "battery";
    }

    @Override
    public void start() {
        PerfLog.i(TAG,"检测开始");
        if (batteryCore == null) {
            batteryCore = new BatteryCore(mBatteryConfig);
        }
        batteryCore.start();
    }

    @Override
    public void stop() {
        PerfLog.i(TAG,"检测关闭");
        if (batteryCore != null) {
            batteryCore.stop();
        }
    }

    /**
     * Unlike stop(), this builds a core if none exists yet, so stopping a single type before any
     * start still reaches BatteryCore.stop(int).
     */
    public void stop(int type){
        PerfLog.i(TAG,"检测关闭某单项");
        if (batteryCore == null) {
            batteryCore = new BatteryCore(mBatteryConfig);
        }
        batteryCore.stop(type);
    }

    public void start(int type) {
        PerfLog.i(TAG,"检测开始某单项");
        if (batteryCore == null) {
            batteryCore = new BatteryCore(mBatteryConfig);
        }
        batteryCore.start(type);
    }

    /**
     * Null until start(), start(int) or stop(int) has run.
     */
    public BatteryCore core() {
        return batteryCore;
    }

}

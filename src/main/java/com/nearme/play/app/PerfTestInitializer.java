/*
 * Turns on perf-test network request capture and calls PerfTest.initOApm with the app version code
 * and region "CN", but only when ConfigManager reports perf testing enabled; otherwise
 * initPerfTest does nothing.
 */
package com.nearme.play.app;

import com.dalreren.perftest.PerfTest;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.middleware.comp.common.app.BaseApp;
import com.oplus.play.middleware.comp.common.util.DeviceInfoUtil;

import config.ConfigManager;

public class PerfTestInitializer {
    public PerfTestInitializer(){
        TraceWeaver.i(129325);
        TraceWeaver.o(129325);
    }
    public void initPerfTest() {
        TraceWeaver.i(129326);
        boolean enabled = ConfigManager.getInstance().isPerfTestEnabled();
        if (enabled) {
            PerfTest.setNetRequestEnable(true);
            PerfTest.initOApm(BaseApp.getSharedBaseApp(), String.valueOf(DeviceInfoUtil.getAppVersionCode()), "", "CN", 0);
        }
        TraceWeaver.o(129326);
    }
}

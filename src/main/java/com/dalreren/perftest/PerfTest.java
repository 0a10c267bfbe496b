package com.dalreren.perftest;

import android.app.Application;
import android.content.Context;

import com.dalreren.perftest.lib.util.AppUtil;

/**
 * The app's entry to the performance monitor: the network switch, the start with the device
 * details, and whether the current process is the monitor's own ":oapm" process.
 */
public class PerfTest {

    public static void setNetRequestEnable(boolean enable) {
        OApmWeaver.setNetRequestEnable(enable ? 1 : 0);
    }

    public static void initOApm(Application application, String deviceId, String uin, String version, int flags) {
        OApmWeaver.initOApm(application, deviceId, uin, version, flags);
    }

    public static boolean isOapmProcess(Context context) {
        return (context.getPackageName() + ":oapm").equals(AppUtil.getCurrentProcessName(context));
    }
}

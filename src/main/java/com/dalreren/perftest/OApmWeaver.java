/*
 * Static facade for configuring and starting the performance monitor. Most setters forward one
 * value to a builder obtained from the PluginManager singleton, or write a static field on Perf,
 * sometimes converting units or logging along the way. Start-up goes through two initOApm variants
 * that split on PluginManager.isOnline(). The public one acts only when offline; the
 * package-private one acts only when online and reaches OApmManager at most once. Both hand the
 * Application to OApmManager.
 */
package com.dalreren.perftest;

import android.app.Application;

import com.dalreren.perftest.lib.Perf;
import com.dalreren.perftest.lib.util.PerfLog;
import com.dalreren.perftest.manager.OApmManager;
import com.dalreren.perftest.manager.PluginManager;
import com.dalreren.perftest.nativeleak.NativeLeakPlugin;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class OApmWeaver {
    private static final String TAG = "Perf.OApm";
    /**
     * Set only by the package-private initOApm, and set even when the Application was null; once
     * true, that variant returns immediately. The public initOApm neither reads nor writes it.
     */
    private static boolean haveInit = false;


    // Trace
    public static void setBlockThreshold(int thresholdMs) {
        PluginManager.getInstance().getBlockBuilder().setBlockThresholdMs(thresholdMs);
    }

    /**
     * Perf's static fields are process-wide, so the last value written by any caller is the one
     * kept.
     */
    public static void setVersionDate(String versionDate) {
        Perf.versionDate = versionDate;
    }

    public static void setVersionCommit(String versionCommit) {
        Perf.versionCommit = versionCommit;
    }

    public static void setMethodMappingName(String methodMappingName) {
        // Logged before forwarding, so the name is recorded even if the builder call throws.
        PerfLog.i(TAG, "setMethodMappingName methodMappingName: " + methodMappingName);
        PluginManager.getInstance().getBlockBuilder().setMethodMappingName(methodMappingName);
    }

    public static void setOnlineReportCountThreshold(int count) {
        PluginManager.getInstance().getTraceBuilder().setOnlineReportCount(count);
        PerfLog.i(TAG, "[online] setOnlineReportCountThreshold:" + count);
    }

    public static void setOnlineReportIntervalThreshold(int interval) {
        PluginManager.getInstance().getTraceBuilder().setOnlineReportInterval(interval);
        PerfLog.i(TAG, "[online] setOnlineReportIntervalThreshold:" + interval);
    }

    public static void setSwitchFlag(int switchFlag) {
        // The int switch flag goes to the APM config builder, not to Perf like the other
        // process-wide identifiers.
        PluginManager.getInstance().getApmConfigBuilder().setConfigSwitchFlag(switchFlag);
    }

    public static void setOtherId(String applicationOtherId) {
        Perf.applicationOtherId = applicationOtherId;
    }

    public static void setUploadLimit(boolean isUploadLimit) {
        Perf.isUploadLimit = isUploadLimit;
    }

    // Leak
    public static void setLeakThreshold(float threshold) {
        PluginManager.getInstance().getLeakBuilder().setLeakThreshold(threshold);
    }

    public static void setLeakInterval(long interval) {
        PluginManager.getInstance().getLeakBuilder().setLeakInterval(interval);
    }

    public static void setWatchDelay(long delay) {
        PluginManager.getInstance().getLeakBuilder().setWatchDelay(delay);
    }

    public static void setDetectMethod(boolean detect) {
        PluginManager.getInstance().getLeakBuilder().setDetectMethod(detect);
    }

    public static void setLeakPssThreshold(long pssThreshold) {
        PluginManager.getInstance().getLeakBuilder().setLeakPssThreshold(pssThreshold);
    }

    // Frame
    public static void setFrameType(int type) {
        PluginManager.getInstance().getFrameBuilder().setType(type);
    }

    // Battery
    public static void setForegroundPeriod(int minutes) {
        // Minutes become milliseconds in int arithmetic: 5 gives 5 * 60 * 1000 = 300000.
        PluginManager.getInstance().getBatteryBuilder().setForegroundPeriod(minutes * 60 * 1000);
    }

    public static void setForegroundThreshold(float threshold) {
        PluginManager.getInstance().getBatteryBuilder().setForegroundThreshold(threshold);
    }

    public static void setBackgroundPeriod(int minutes) {
        // Same conversion as the foreground period: 30 minutes gives 1800000.
        PluginManager.getInstance().getBatteryBuilder().setBackgroundPeriod(minutes * 60 * 1000);
    }

    public static void setBackgroundThreshold(float threshold) {
        PluginManager.getInstance().getBatteryBuilder().setBackgroundThreshold(threshold);
    }

    public static void setLockThreshold(int seconds) {
        // Seconds become milliseconds: 30 gives 30000.
        PluginManager.getInstance().getBatteryBuilder().setLockThreshold(seconds * 1000);
    }

    public static void setScreenAliveThreshold(int threshold) {
        PluginManager.getInstance().getBatteryBuilder().setScreenAliveThreshold(threshold);
    }

    public static void setPartAliveThreshold(int threshold) {
        PluginManager.getInstance().getBatteryBuilder().setPartAliveThreshold(threshold);
    }

    public static void setWifiThreshold(int threshold) {
        PluginManager.getInstance().getBatteryBuilder().setWifiThreshold(threshold);
    }

    public static void setBluetoothThreshold(int threshold) {
        PluginManager.getInstance().getBatteryBuilder().setBluetoothThreshold(threshold);
    }

    public static void setAlarmSwitch(String switchFlag) {
        // Passed through as a string, unlike the int flag that setSwitchFlag sends to the config
        // builder.
        PluginManager.getInstance().getBatteryBuilder().setSwitchFlag(switchFlag);
    }

    public static void setAlarmThreshold(int threshold) {
        PluginManager.getInstance().getBatteryBuilder().setAlarmThreshold(threshold);
    }

    public static void setBatterySwitch(int threshold) {
        PluginManager.getInstance().getBatteryBuilder().setScreenAliveThreshold(threshold);
    }

    // Startup

    public static void setLaunchActivity(String activity) {
        PluginManager.getInstance().getStartupBuilder().setLaunchActivity(activity);
    }

    public static void setSplashActivity(String activity) {
    }

    public static void setHomeActivity(String activity) {
        PluginManager.getInstance().getStartupBuilder().setHomeActivity(activity);
    }

    public static void setService(String service) {
        PluginManager.getInstance().getStartupBuilder().setService(service);
    }

    public static void setType(int type) {
        PluginManager.getInstance().getStartupBuilder().setType(type);
    }

    public static void markActivityKeyScene(String scene) {
        // Looks up the plugin registered under "native_leak"; if none is registered, the scene is
        // dropped silently.
        NativeLeakPlugin nativeLeakPlugin = (NativeLeakPlugin) PluginManager.getInstance().getPluginByName("native_leak");
        if (null == nativeLeakPlugin) {
            return;
        }
        // maskScene is static, so the looked-up instance serves only as a presence check; 1 and 0
        // are fixed arguments passed with every scene.
        NativeLeakPlugin.maskScene(1, 0, scene);
    }

    public static void setNativeLeakType(int type) {
        PluginManager.getInstance().getNativeLeakBuilder().setDetectType(type);
    }

    public static void setUnwindDepth(int depth) {
        PluginManager.getInstance().getNativeLeakBuilder().setUnwindDepth(depth);
        PerfLog.d(TAG, "setUnwindDepth,%d", depth);
    }

    public static void setUnwindType(int type) {
        PluginManager.getInstance().getNativeLeakBuilder().setUnwindType(type);
        PerfLog.d(TAG, "setUnwindType,%d", type);
    }

    public static void addExcludeSo(String so) {
        PluginManager.getInstance().getNativeLeakBuilder().addExcludeSo(so);
    }

    public static void addExcludeSos(ArrayList<String> sos) {
        PluginManager.getInstance().getNativeLeakBuilder().addExcludeSos(sos);
        // Logged after forwarding; toArray copies the list into an array so Arrays.toString can
        // render it, e.g. as [liba.so, libb.so].
        PerfLog.i(TAG, "addExcludeSos:%s", Arrays.toString(sos.toArray()));
    }

    public static void addIncludeSo(String so) {
        PluginManager.getInstance().getNativeLeakBuilder().addIncludeSo(so);
    }

    public static void addIncludeSos(ArrayList<String> sos) {
        PluginManager.getInstance().getNativeLeakBuilder().addIncludeSos(sos);
    }

    public static void setNativeLeakTotalSoThreshold(int totalThreshold) {
        PluginManager.getInstance().getNativeLeakBuilder().setTotalSoThreshold(totalThreshold);
        PerfLog.d(TAG, "setNativeLeakTotalSoThreshold,%d", totalThreshold);
    }

    public static void setNativeLeakSingleSoThreshold(int singleThreshold) {
        PluginManager.getInstance().getNativeLeakBuilder().setSingleSoThreshold(singleThreshold);
        PerfLog.d(TAG, "setNativeLeakSingleSoThreshold,%d", singleThreshold);
    }

    public static void setLogLevel(int level) {
        PerfLog.setLogLevel(level);
        PerfLog.w(TAG, "Log Level: " + level);
    }

    public static void setNetRequestEnable(int enable) {
        // Only the exact value 1 enables requests; 0, 2 and negative values all disable them.
        if (enable == 1) {
            PluginManager.setNetRequestEnable(true);
        } else {
            PluginManager.setNetRequestEnable(false);
        }
    }

    /**
     * 设置需要监控的文件存储目录
     * 格式, <p1;p2;p3>
     */
    public static void setStorageUserDirList(String dirs) {
        // String.split drops trailing empty strings, so "a;b;" yields [a, b], while an empty input
        // yields a single empty entry. Arrays.asList wraps the array in a fixed-size list, and a
        // null argument throws before anything reaches the builder.
        List<String> dirList = Arrays.asList(dirs.split(";"));
        PerfLog.d(TAG, "setStorageUserDirList userDirs:" + dirs + " size:" + dirList.size());
        PluginManager.getInstance().getStorageBuilder().setUserDirList(dirList);
    }

    /**
     * 设置Battery的线程白名单列表
     * 格式 <aaa;bbb;ccc>
     */
    public static void setThreadWhiteList(String threadnames) {
        // Same parsing as setStorageUserDirList, so "main;io" becomes [main, io], which is then
        // handed to addThreadWhiteList.
        List<String> threadList = Arrays.asList(threadnames.split(";"));
        PerfLog.d(TAG, "setThreadWhiteList threadWhiteString:" + threadnames + " size:" + threadList.size());
        PluginManager.getInstance().getBatteryBuilder().addThreadWhiteList(threadList);
    }

    /**
     * 设置磁盘使用情况的检查周期
     */
    public static void setStorageCheckPeriod(long checkPeriod) {
        PerfLog.d(TAG, "setStorageCheckPeriod checkPeriod:" + checkPeriod);
        PluginManager.getInstance().getStorageBuilder().setCheckPeriod(checkPeriod);
    }

    public static void initOApm(Application application) {
        // Acts only while PluginManager reports offline and does not consult haveInit, so each
        // offline call with a non-null Application reaches OApmManager.init again.
        if (!PluginManager.getInstance().isOnline()) {
            if (null == application) {
                // A null Application is logged and skipped rather than passed on.
                PerfLog.e(TAG, "init OApm! But application is null!!!");
            } else {
                PerfLog.i(TAG, "init OApm! OAPM Version: 3.0.7.1");
                OApmManager.getInstance().init(application);
            }
        }
    }

    /**
     * Online counterpart of the public initOApm, visible only within this package; it proceeds
     * only when haveInit is false and PluginManager reports online.
     */
    static void initOApm(Application application, String deviceId, String uin, String version, int flags) {
        if (!haveInit) {
            if (PluginManager.getInstance().isOnline()) {
                if (null == application) {
                    PerfLog.e(TAG, "init OApm! But application is null!!!");
                } else {
                    PerfLog.i(TAG, "init OApm (with device info)! OAPM Version: 3.0.7.1");
                    OApmManager.getInstance().init(application);
                }
                // Set after either branch, so a first online call with a null Application still
                // blocks every later online call. An offline call leaves the flag false, so a
                // later online call can still initialize.
                haveInit = true;
            }
        }
    }
}

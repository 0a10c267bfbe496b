package com.dalreren.perftest.manager;

import com.dalreren.perftest.battery.BatteryPlugin;
import com.dalreren.perftest.battery.config.BatteryConfig;
import com.dalreren.perftest.lib.plugin.IPlugin;
import com.dalreren.perftest.lib.util.PerfLog;
import com.dalreren.perftest.nativeleak.NativeLeakPlugin;
import com.dalreren.perftest.nativeleak.config.NativeLeakConfig;
import com.dalreren.perftest.trace.config.TraceConfig;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds the monitor's settings (one builder per kind, filled through OApmWeaver before init), then
 * builds, registers by tag and starts the plugins this build has: battery and native leak.
 */
public class PluginManager {
    private static final String TAG = "Perf.PluginManager";
    private static final PluginManager INSTANCE = new PluginManager();
    private static boolean isNetRequestEnable;

    private final BlockBuilder blockBuilder = new BlockBuilder();
    private final TraceConfig.Builder traceBuilder = new TraceConfig.Builder();
    private final ApmConfigBuilder apmConfigBuilder = new ApmConfigBuilder();
    private final LeakBuilder leakBuilder = new LeakBuilder();
    private final FrameBuilder frameBuilder = new FrameBuilder();
    private final BatteryConfig.Builder batteryBuilder = new BatteryConfig.Builder();
    private final StartupBuilder startupBuilder = new StartupBuilder();
    private final NativeLeakConfig.Builder nativeLeakBuilder = new NativeLeakConfig.Builder();
    private final StorageBuilder storageBuilder = new StorageBuilder();
    private final Map<String, IPlugin> plugins = new LinkedHashMap<>();
    private BatteryConfig batteryConfig;
    private NativeLeakConfig nativeLeakConfig;
    private boolean online;

    public static PluginManager getInstance() {
        return INSTANCE;
    }

    public static void setNetRequestEnable(boolean enable) {
        isNetRequestEnable = enable;
        OApmManager.setNetRequestEnable(enable);
    }

    public boolean isIsNetRequestEnable() {
        return isNetRequestEnable;
    }

    public boolean isOnline() {
        return online;
    }

    public BlockBuilder getBlockBuilder() {
        return blockBuilder;
    }

    public TraceConfig.Builder getTraceBuilder() {
        return traceBuilder;
    }

    public ApmConfigBuilder getApmConfigBuilder() {
        return apmConfigBuilder;
    }

    public LeakBuilder getLeakBuilder() {
        return leakBuilder;
    }

    public FrameBuilder getFrameBuilder() {
        return frameBuilder;
    }

    public BatteryConfig.Builder getBatteryBuilder() {
        return batteryBuilder;
    }

    public StartupBuilder getStartupBuilder() {
        return startupBuilder;
    }

    public NativeLeakConfig.Builder getNativeLeakBuilder() {
        return nativeLeakBuilder;
    }

    public StorageBuilder getStorageBuilder() {
        return storageBuilder;
    }

    /** Builds the plugin configs from what the builders hold now. */
    public void initConfig() {
        batteryConfig = batteryBuilder.build();
        nativeLeakConfig = nativeLeakBuilder.build();
    }

    public synchronized void registerPlugins() {
        register(new BatteryPlugin(batteryConfig));
        register(new NativeLeakPlugin(nativeLeakConfig));
    }

    private void register(IPlugin plugin) {
        plugins.put(plugin.getTag(), plugin);
        PerfLog.i(TAG, "register plugin " + plugin.getTag());
    }

    public synchronized void startPlugins() {
        List<IPlugin> started = new ArrayList<>(plugins.values());
        for (IPlugin plugin : started) {
            plugin.start();
        }
    }

    public synchronized IPlugin getPluginByName(String tag) {
        return plugins.get(tag);
    }

    /** Settings of the main-thread block detector. */
    public static final class BlockBuilder {
        int blockThresholdMs;
        String methodMappingName;

        public void setBlockThresholdMs(int thresholdMs) {
            blockThresholdMs = thresholdMs;
        }

        public void setMethodMappingName(String name) {
            methodMappingName = name;
        }
    }

    /** The switch bits that say which monitors the server turned on. */
    public static final class ApmConfigBuilder {
        int configSwitchFlag;

        public void setConfigSwitchFlag(int flag) {
            configSwitchFlag = flag;
        }
    }

    /** Settings of the memory-leak watcher. */
    public static final class LeakBuilder {
        float leakThreshold;
        long leakInterval;
        long watchDelay;
        boolean detectMethod;
        long leakPssThreshold;

        public void setLeakThreshold(float threshold) {
            leakThreshold = threshold;
        }

        public void setLeakInterval(long interval) {
            leakInterval = interval;
        }

        public void setWatchDelay(long delay) {
            watchDelay = delay;
        }

        public void setDetectMethod(boolean detect) {
            detectMethod = detect;
        }

        public void setLeakPssThreshold(long pssThreshold) {
            leakPssThreshold = pssThreshold;
        }
    }

    /** Settings of the frame-rate monitor. */
    public static final class FrameBuilder {
        int type;

        public void setType(int type) {
            this.type = type;
        }
    }

    /** Settings of the start-up timer: which activities and service mark the start. */
    public static final class StartupBuilder {
        String launchActivity;
        String homeActivity;
        String service;
        int type;

        public void setLaunchActivity(String activity) {
            launchActivity = activity;
        }

        public void setHomeActivity(String activity) {
            homeActivity = activity;
        }

        public void setService(String service) {
            this.service = service;
        }

        public void setType(int type) {
            this.type = type;
        }
    }

    /** Settings of the storage monitor: the app's folders to measure and how often. */
    public static final class StorageBuilder {
        List<String> userDirList = new ArrayList<>();
        long checkPeriod;

        public void setUserDirList(List<String> dirs) {
            userDirList = dirs;
        }

        public void setCheckPeriod(long period) {
            checkPeriod = period;
        }
    }
}

/*
 * Holds the settings the battery monitor reads: feature instances keyed by source type, the
 * callback, wakelock tag lists and timeout, foreground and background periods and thresholds, and
 * a switch flag string. Builder fills one instance through chained setters and build() hands back
 * that same instance. The alarm, part-alive, screen-alive, Wi-Fi and Bluetooth thresholds are
 * static fields, so their Builder setters change the value for every BatteryConfig in the process,
 * not only the one being built. The upload target is created on first request when none was set.
 */
package com.dalreren.perftest.battery.config;

import com.dalreren.perftest.battery.core.monitor.BatteryMonitorCallback;
import com.dalreren.perftest.battery.core.monitor.feature.MonitorFeature;
import com.dalreren.perftest.battery.upload.BatteryUpload;
import com.dalreren.perftest.lib.util.PerfLog;
import com.dalreren.perftest.upload.IUpload;
import com.dalreren.perftest.upload.bean.BaseIssue;
import com.dalreren.perftest.upload.config.BaseConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

public class BatteryConfig extends BaseConfig {
    public static String TAG = "BatteryConfig";

    public static final int DEF_STAMP_OVERHEAT = 200;
    /**
     * 2 * 60 * 1000 = 120000 ms.
     */
    public static final long DEF_WAKELOCK_TIMEOUT = 2 * 60 * 1000; // 2min
    /**
     * Replaced by Builder.setCallback.
     */
    public BatteryMonitorCallback callback = new BatteryMonitorCallback.BatteryPrinter();
    public int overHeatCount = DEF_STAMP_OVERHEAT;
    /**
     * Filled by Builder.enable; BatteryCore calls configure, the on and off hooks and onForeground
     * on each value. Enabling the same source type twice keeps only the later feature.
     */
    public final Map<Integer, MonitorFeature> features = new HashMap<>();
    /**
     * When null, BatteryCore keeps its own supplier that answers "unknown".
     */
    public Callable<String> onSceneSupplier;
    /**
     * Both lists start as the shared immutable empty list, which throws on add; the Builder swaps
     * in an ArrayList on the first tag.
     */
    public List<String> tagBlackList = Collections.emptyList();
    public List<String> tagWhiteList = Collections.emptyList();
    public long wakelockTimeout = DEF_WAKELOCK_TIMEOUT; // wakelock 操作超时时间
    /**
     * Stays -1 unless setLockThreshold is called.
     */
    private int lockThreshold = -1;
    /**
     * 1 * 60 * 60 * 1000 = 3600000 ms.
     */
    public static long ONE_HOUR = 1 * 60 * 60 * 1000; // hour
    public static int partAliveThreshold = 60 * 60 * 1000;//只考虑存活
    public static int screenAliveThreshold = 5 * 1000;
    public static int wifiThreshold = 4;
    public static int btThreshold = 4;
    public static int alarmThreshold = 5 * 60 * 1000; // 5 min
    public static int minAlarmThrashold = 50;
    /**
     * Kept as given; nothing in this class reads its characters.
     */
    private String switchFlag = "1111";//开关位


    //构造前台属性
    private int foregroundPeriod = 5 * 60 * 1000;//前台功耗统计周期
    private float foregroundThreshold = 200f;//前台超标阀值,默认200mAh

    //构造后台属性
    private int backgroundPeriod = 3 * 60 * 1000;//后台功耗统计周期
    private float backgroundThreshold = 10f;//后台超标阀值,默认10mAh

    //构造采样线程白名单
    private List<String> threadWhiteList = BatteryConstants.Thread.WHITE_THREAD_LIST;

    /**
     * Set by either background setter; the foreground setters have no such flag.
     */
    public boolean backgroundThresholdSet = false;//是否后台阀值和周期有被重新设置
    /**
     * Only setAlarmThreshold sets this.
     */
    public boolean isDefine = false;//是否被重新设置
    private IUpload<BaseIssue> issueIUpload;

    /**
     * Creates a BatteryUpload on the first call when setIssueIUpload was not used, then returns
     * that same instance on later calls.
     */
    @Override
    public IUpload<BaseIssue> getIssueIUpload() {
        if(issueIUpload==null){
            issueIUpload = new BatteryUpload();
        }
        return issueIUpload;
    }


    public int getBackgroundPeriod() {
        return backgroundPeriod;
    }

    public float getBackgroundThreshold() {
        return backgroundThreshold;
    }

    public int getForegroundPeriod() {
        return foregroundPeriod;
    }

    public float getForegroundThreshold() {
        return foregroundThreshold;
    }

    public int getLockThreshold() {
        return lockThreshold;
    }

    /**
     * Widens the static int value to long.
     */
    public long getScreenAliveThreshold() {
        return screenAliveThreshold;
    }

    public String getSwitchFlag() {
        return switchFlag;
    }

    public List<String> getThreadWhiteList() {
        return threadWhiteList;
    }


    /**
     * Each Builder wraps a single BatteryConfig created up front; build() returns it without
     * copying, so setters called after build() still change the returned config.
     */
    public static final class Builder {
        private BatteryConfig config;

        public Builder() {
            config = new BatteryConfig();
        }

        /**
         * This appends to a copy of the list taken from BatteryConstants, made on the first add,
         * so other configs do not see the additions.
         */
        public Builder addThreadWhiteList(List<String> threadWhiteList) {
            if (config.threadWhiteList == BatteryConstants.Thread.WHITE_THREAD_LIST) {
                config.threadWhiteList = new ArrayList<>(config.threadWhiteList);
            }
            // A null argument makes addAll throw NullPointerException.
            config.threadWhiteList.addAll(threadWhiteList);
            return this;

        }

        public Builder addWakeLockBlackList(String tag) {
            // Identity check against Collections.EMPTY_LIST, the object emptyList() returned for
            // the field initializer; once replaced, later tags go to the same ArrayList.
            if (config.tagBlackList == Collections.EMPTY_LIST) {
                config.tagBlackList = new ArrayList<>();
            }
            config.tagBlackList.add(tag);
            return this;
        }

        public Builder addWakeLockWhiteList(String tag) {
            if (config.tagWhiteList == Collections.EMPTY_LIST) {
                config.tagWhiteList = new ArrayList<>();
            }
            config.tagWhiteList.add(tag);
            return this;
        }

        /**
         * Builds the feature through its no-argument constructor; if that fails the error is only
         * logged and the builder carries on without that feature.
         */
        public Builder enable(int sourceType, Class<? extends MonitorFeature> featureClazz) {
            try {
                config.features.put(sourceType, featureClazz.newInstance());
            } catch (Exception e) {
                PerfLog.e(TAG,String.valueOf(e));
            }
            return this;
        }

        /**
         * Writes the static threshold shared by every config and marks this config as customised.
         */
        public Builder setAlarmThreshold(int alarmThreshold) {
            BatteryConfig.alarmThreshold = alarmThreshold;
            config.isDefine = true;
            return this;
        }

        public Builder setBackgroundPeriod(int period) {
            config.backgroundThresholdSet = true;
            config.backgroundPeriod = period;
            return this;
        }

        public Builder setBackgroundThreshold(float threshold) {
            config.backgroundThresholdSet = true;
            config.backgroundThreshold = threshold;
            return this;
        }

        public BatteryConfig build() {
            return config;
        }

        /**
         * Static, like the Wi-Fi, part-alive, screen-alive and alarm setters, so the last call
         * across all builders wins.
         */
        public Builder setBluetoothThreshold(int threshold){
            BatteryConfig.btThreshold = threshold;
            return this;
        }

        public Builder setCallback(BatteryMonitorCallback callback) {
            config.callback = callback;
            return this;
        }

        public Builder setForegroundPeriod(int period) {
            config.foregroundPeriod = period;
            return this;
        }

        public Builder setForegroundThreshold(float threshold) {
            config.foregroundThreshold = threshold;
            return this;
        }



        public Builder setIssueIUpload(IUpload<BaseIssue> issueIUpload) {
            config.issueIUpload = issueIUpload;
            return this;
        }

        public Builder setLockThreshold(int threshold) {
            config.lockThreshold = threshold;
            return this;
        }



        public Builder setPartAliveThreshold(int partAliveThreshold) {
            BatteryConfig.partAliveThreshold = partAliveThreshold;
            return this;
        }

        public Builder setSceneSupplier(Callable<String> supplier) {
            config.onSceneSupplier = supplier;
            return this;
        }

        public Builder setScreenAliveThreshold(int screenAliveThreshold) {
            BatteryConfig.screenAliveThreshold = screenAliveThreshold;
            return this;
        }

        public Builder setSwitchFlag(String switchFlag) {
            config.switchFlag = switchFlag;
            return this;
        }

        public Builder setWifiThreshold(int threshold){
            BatteryConfig.wifiThreshold = threshold;
            return this;
        }

        /**
         * Zero or negative values are ignored, keeping the current timeout, 120000 ms by default.
         */
        public Builder wakelockTimeout(long timeout) {
            if (timeout > 0) {
                config.wakelockTimeout = timeout;
            }
            return this;
        }

    }


}

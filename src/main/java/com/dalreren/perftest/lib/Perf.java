/*
 * Holds the app-wide performance SDK configuration as one process-wide Perf instance, plus static
 * helpers that read ids from preferences or delegate to AppUtil and SignUtil. The public init
 * builds the instance through Builder, whose constructor already creates Perf and starts
 * ActivityLifeObserver, then stores it with the private init before creating DeviceManager. That
 * order matters because DeviceManager's constructor calls with(), which throws until sInstance is
 * set. The static ids orderId, platformType and sceneId use -1 to mean not loaded, and are filled
 * lazily from PreferencesUtil.
 */
package com.dalreren.perftest.lib;

import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.text.TextUtils;

import com.dalreren.perftest.lib.device.DeviceManager;
import com.dalreren.perftest.lib.device.IDeviceListener;
import com.dalreren.perftest.lib.util.AppUtil;
import com.dalreren.perftest.lib.util.PerfLog;
import com.dalreren.perftest.lib.util.PreferencesUtil;
import com.dalreren.perftest.lib.util.SignUtil;
import com.dalreren.perftest.lib.visiblescene.ActivityLifeObserver;

/**
 * App级别全局性能数据入口
 * <p>
 * 提供全局性能 options
 */
public class Perf {

    private static final String TAG = "Perf.OApm";
    private static DeviceManager deviceManager;
    private static volatile Perf sInstance = null;
    public static String versionDate;
    public static String versionCommit;
    public static boolean isUploadLimit = false;
    public static int orderId = -1;
    public static String applicationOtherId;
    public static int platformType = -1;
    private final Application application;
    private String perfVersion;
    private boolean isOnline = false;
    private boolean isNetRequestEnable = false;
    /**
     * Defaults used when the matching Builder setter is never called; the public init always sets
     * both.
     */
    private int onlineReportCount = 50;
    private int onlineReportInterval = 30;
    public static int sceneId = -1;

    /**
     * A non-empty applicationOtherId overrides the name AppUtil derives from the application.
     */
    public static String getMainProcessName(Application application) {
        PerfLog.d(TAG, "applicationOtherId: " + applicationOtherId);
        if (!TextUtils.isEmpty(applicationOtherId)) {
            return applicationOtherId;
        }
        return AppUtil.getMainProcessName(application);
    }

    /**
     * Reads preferences only while the cached value is -1, so if the stored value is also -1,
     * every call reads again.
     */
    public static int getOrderId() {
        if (orderId == -1) {
            orderId = PreferencesUtil.getInstance().getInt("orderId");
        }
        return orderId;
    }

    public static int getPlatformType() {
        if (platformType == -1) {
            platformType = PreferencesUtil.getInstance().getInt("platformType");
        }
        return platformType;
    }

    /**
     * Unlike the other getters, this one reports -1 as 0. For example, if preferences also yield
     * -1, the call returns 0 and the next call reads preferences again.
     */
    public static int getSceneId() {
        if (sceneId == -1) {
            sceneId = PreferencesUtil.getInstance().getInt("sceneId");
        }
        return sceneId == -1 ? 0 : sceneId;
    }

    public static void init(Application application, String perfVersion, boolean isOnline, boolean isNetRequestEnable,
                            int onlineReportCount, int onlineReportInterval) {
        // Only the first call does the work. Once sInstance is set, later calls return without
        // building a Perf or touching DeviceManager.
        if (sInstance == null) {
            PerfLog.d(TAG, "ActivityLifeObserver init1!!!");
            Perf.init((new Perf.Builder(application))
                    .setPerfVersion(perfVersion)
                    .setIsOnline(isOnline)
                    .setIsNetRequestEnable(isNetRequestEnable)
                    .setOnlineReportCount(onlineReportCount)
                    .setOnlineReportInterval(onlineReportInterval)
                    .build());
            // Must come after Perf.init above, because DeviceManager's constructor calls
            // Perf.with().
            IDeviceListener deviceListener = new IDeviceImpl();
            deviceManager = DeviceManager.getInstance();
            deviceManager.init(deviceListener);
        }
    }

    /**
     * 初始化
     */
    private static void init(Perf perf) {
        // Under the class lock the first instance wins. A later one is logged and discarded, and
        // the earlier configuration stays in place.
        if (perf == null) {
            throw new RuntimeException("Perf init, Perf should not be null.");
        }
        synchronized (Perf.class) {
            if (sInstance == null) {
                sInstance = perf;
            } else {
                PerfLog.e(TAG, "Perf instance is already set. this invoking will be ignored");
            }
        }
    }

    /**
     * Callable only after init; before that it throws instead of returning null.
     */
    public static Perf with() {
        if (sInstance == null) {
            throw new RuntimeException("you must init Perf sdk first");
        }
        return sInstance;
    }

    /**
     * Private, so instances come only from Builder. Construction registers the activity observer
     * with the application right away.
     */
    private Perf(Application application) {
        PerfLog.d(TAG, "ActivityLifeObserver init3!!!");
        this.application = application;
        ActivityLifeObserver.getInstance().init(application);
    }

    public Application getApp() {
        return application;
    }

    public String getPerfVersion() {
        return perfVersion;
    }

    public int getOnlineReportCount() {
        return onlineReportCount;
    }

    public boolean isOnline() {
        return isOnline;
    }

    public DeviceManager getDeviceManager() {
        return deviceManager;
    }

    public boolean isNetRequestEnable() {
        return isNetRequestEnable;
    }

    public int getOnlineReportInterval() {
        return onlineReportInterval;
    }

    /**
     * Setters write straight into the Perf created in the constructor. build therefore returns
     * that same object every time, and setter calls made after build still change it.
     */
    public static class Builder {

        private Perf perf;

        public Builder(Application application) {
            if (application == null) {
                throw new RuntimeException("Perf init, application is null");
            }
            perf = new Perf(application);
            PerfLog.d(TAG, "ActivityLifeObserver init2!!!");
        }

        public Perf build() {
            return perf;
        }

        public Perf.Builder setPerfVersion(String perfVersion) {
            perf.perfVersion = perfVersion;
            return this;
        }

        public Perf.Builder setIsOnline(boolean isOnline) {
            perf.isOnline = isOnline;
            return this;
        }

        public Perf.Builder setIsNetRequestEnable(boolean isNetRequestEnable) {
            perf.isNetRequestEnable = isNetRequestEnable;
            return this;
        }

        public Perf.Builder setOnlineReportCount(int onlineReportCount) {
            perf.onlineReportCount = onlineReportCount;
            return this;
        }

        public Perf.Builder setOnlineReportInterval(int onlineReportInterval) {
            perf.onlineReportInterval = onlineReportInterval;
            return this;
        }
    }

    public static String getAppFullVersionName(Application application) {
        return AppUtil.getAppFullVersionName(application);
    }

    public static String getAppName(Application application) {
        return AppUtil.getAppName(application);
    }

    public static long getAppVersionCode(Application application) {
        return AppUtil.getAppVersionCode(application);
    }

    public static long getServerTime() {
        return SignUtil.getServerTime();
    }

    public static String getSign(String api, String body, long timeStamp) {
        return SignUtil.getSign(api, body, timeStamp);
    }

    public static boolean isOapmProcess(Context context, Class<? extends Service> pClass) {
        return AppUtil.isInServiceProcess(context, pClass);
    }

    public static void setServerTimeDiff(long serverTimeDiff) {
        SignUtil.setServerTimeDiff(serverTimeDiff);
    }

    /**
     * Empty listener passed to DeviceManager.init, so the device callback has no effect here.
     */
    private static class IDeviceImpl implements IDeviceListener {
        @Override
        public void onDevice(String openId, String duid, String extra, String odid) {

        }
    }
}

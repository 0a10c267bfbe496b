/*
 * Android Application base that publishes itself as a process-wide static instance, keeps text at
 * the default font scale, optionally applies a width-based density to its resources, and hands
 * lifecycle calls to an IAppRuntime that the subclass creates. attachBaseContext sets up the
 * shared instance and the runtime before onCreate forwards to that runtime, so the static getters
 * return null until the framework has attached the app. Many methods are bracketed by
 * TraceWeaver.i and TraceWeaver.o calls with a matching argument. The abstract methods leave
 * version, flavor, request building, network and SDK details to subclasses.
 */
package com.oplus.play.middleware.comp.common.app;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import network.intercept.Interceptor;

import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.middleware.comp.common.util.ClientInfo;
import com.oplus.play.middleware.comp.common.util.RecommendGameEvent;

import java.util.LinkedHashMap;
import java.util.List;

import logging.Logger2;

import app.host.IAppRuntime;
import app.host.IEngineInfoForGameCallback;
import app.host.TransferUtil;
import net.ralrero.UrlParams;

public abstract class BaseApp extends Application {
    /**
     * Static so code without a Context can reach the app; written by setSharedBaseApp and
     * setInstance, and null until one of them runs.
     */
    private static BaseApp sharedInstance;
    /**
     * Pixels per layout unit, computed lazily in getResources; 0 means not yet computed, and once
     * set it is not recalculated.
     */
    private float scaleFactor;
    protected IAppRuntime appRuntime = null;
    private static boolean systemSetup = false;
    private long baseTime = 0;
    private boolean firstLaunch = false;
    /**
     * Insertion-ordered: putting an existing name again updates its value but keeps its first
     * position, e.g. a=1, b=2, then a=5 iterates as a=5, b=2.
     */
    private final LinkedHashMap<String, Long> timeRecords = new LinkedHashMap<String, Long>();

    public static void setSharedBaseApp(BaseApp sharedBaseApp) {
        TraceWeaver.i(95349);
        BaseApp.sharedInstance = sharedBaseApp;
        TraceWeaver.o(95349);
    }

    public static void setSystemSetup(boolean setup) {
        TraceWeaver.i(95359);
        BaseApp.systemSetup = setup;
        TraceWeaver.o(95359);
    }

    @Override
    protected void attachBaseContext(Context base) {
        TraceWeaver.i(95367);
        // The super call comes first so this app has a base context before QgApplicationLike,
        // setSharedBaseApp and createAppRuntime run; the shared instance is set before
        // createAppRuntime, so getSharedBaseApp already returns this app inside that factory.
        super.attachBaseContext(base);
        new QgApplicationLike(this);
        setSharedBaseApp(this);

        appRuntime = createAppRuntime();
        // createAppRuntime may return null, in which case no runtime calls are made here or in
        // onCreate.
        if(appRuntime != null) {
            appRuntime.attachBaseContext(this);
        }
        TraceWeaver.o(95367);
    }

    @Override
    public Resources getResources() {
        TraceWeaver.i(95352);
        Resources resources = super.getResources();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        // When fontScale is not 1, the configuration is replaced by a default one whose fontScale
        // is 1, so scaled text sizes stop following the system font size setting.
        if (resources.getConfiguration().fontScale != 1) {
            Configuration configuration = new Configuration();
            configuration.setToDefaults();
            try {
                resources.updateConfiguration(configuration, displayMetrics);
            } catch (Exception e) {
                Logger2.error("BaseApp", e.getMessage());
            }
        }
        // density that maps 360 units onto the screen's shorter side
        if (scaleFactor == 0) {
            // E.g. 1080 x 2400 pixels gives min 1080, and 1080 / 360 = 3.0; taking the shorter
            // side gives the same value in either orientation.
            scaleFactor = Math.min(displayMetrics.widthPixels, displayMetrics.heightPixels) * 1.0f / 360;
        }
        if (RecommendGameEvent.densityAdaptEnabled) {
            // Applied on every call while the flag is set; scaledDensity is set as well so sp
            // sizes follow the same factor instead of the font scale.
            displayMetrics.density = displayMetrics.scaledDensity = scaleFactor;
        }
        TraceWeaver.o(95352);
        return resources;
    }

    @Override
    public void onCreate() {
        TraceWeaver.i(95361);
        super.onCreate();

        // The runtime was created in attachBaseContext, after the shared instance was published
        // there.
        if(appRuntime != null) {
            appRuntime.onCreate();
        }
        TraceWeaver.o(95361);
    }

    protected abstract IAppRuntime createAppRuntime();

    abstract public boolean isDebugEnabled();

    abstract public String getPackageFlavor();

    abstract public int getVersionCode();

    abstract public String getVersionName();

    public void getGameEngineInfo(
            String externalAppId, IEngineInfoForGameCallback callback) {
        // The base version does nothing but emit trace markers and does not call callback.
        TraceWeaver.i(95371);
        TraceWeaver.o(95371);
    }

    abstract public TransferUtil getGameEngine();

    abstract public List<Interceptor> getCardList();


    public static BaseApp getSharedBaseApp() {
        TraceWeaver.i(95355);
        BaseApp baseApp = sharedInstance;
        TraceWeaver.o(95355);
        return baseApp;
    }

    /**
     * Returns the same static as getSharedBaseApp, just without trace markers; getApp below does
     * the same.
     */
    public static BaseApp getInstance() {
        return sharedInstance;
    }

    public static BaseApp getApp() {
        return sharedInstance;
    }

    /**
     * Same effect as setSharedBaseApp without trace markers; it replaces whatever instance
     * attachBaseContext published.
     */
    public static void setInstance(BaseApp app) {
        sharedInstance = app;
    }

    /** Ends the app: its process goes away (the statement screen's exit, after it has closed). */
    public void exitApp() {
        ClientInfo.killCurrentProcess();
    }

    public long getBaseTime() {
        return baseTime;
    }

    public void setBaseTime(long baseTime) {
        this.baseTime = baseTime;
    }

    /**
     * Startup milestones by name, in the order first recorded.
     */
    public void putTimeRecord(String name, Long time) {
        timeRecords.put(name, time);
    }

    public boolean isFirstLaunch() {
        return firstLaunch;
    }

    public void setFirstLaunch(boolean firstLaunch) {
        this.firstLaunch = firstLaunch;
    }

    public static boolean isSystemSetup() {
        TraceWeaver.i(95357);
        boolean isSystemSetup = BaseApp.systemSetup;
        TraceWeaver.o(95357);
        return isSystemSetup;
    }

    public abstract int getPlatformType();

    public abstract UrlParams createRequest(int code, int position, String source, boolean needReportExt, String keyword);

    public abstract boolean isOverseas();

    public abstract boolean isLowMemory();

    /**
     * Delegates to the runtime created in attachBaseContext.
     */
    public boolean isInBackground() {
        TraceWeaver.i(95360);
        // Precondition: createAppRuntime returned non-null and attachBaseContext has run, since
        // this path has no null check.
        boolean isInBackground = appRuntime.isInBackground();
        TraceWeaver.o(95360);
        return isInBackground;
    }

    public abstract void onInit();

    public abstract void onExit();

    public abstract void attachSdk(Context context, String instantId);

    public abstract void onAppReady();

    /**
     * The runtime is the part the Application hands its lifecycle to.
     */
    public IAppRuntime getDelegate() {
        // Returns the same field as getAppRuntime; null before attachBaseContext or when
        // createAppRuntime returned null.
        return appRuntime;
    }

    public IAppRuntime getAppRuntime() {
        TraceWeaver.i(95368);
        IAppRuntime iAppRuntime = this.appRuntime;
        TraceWeaver.o(95368);
        return iAppRuntime;
    }
}

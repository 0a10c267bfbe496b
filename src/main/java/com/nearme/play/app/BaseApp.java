/*
 * Serves as the abstract Android Application base: it keeps one process-wide instance reachable
 * through a static accessor and passes lifecycle callbacks to a delegate that the subclass makes.
 * It also holds launch-timing, channel, version and flag state for other code to read and write.
 * attachBaseContext stores the static instance and then creates and attaches the delegate;
 * onCreate, onTrimMemory and onTerminate later pass through to that delegate when it is non-null.
 * getResources resets a non-default font scale and rewrites the display density so that the
 * shorter screen side spans 360 density units. Platform, account, launch, paging and service
 * behaviour is left to the subclass through the abstract methods.
 */
package com.nearme.play.app;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;

import logging.Logger;

import com.google.common.util.concurrent.FutureCallback;
import com.heytap.instant.game.web.proto.gamelist.rsp.Game;
import com.nearme.play.model.data.entity.GameInfo;
import com.nearme.selfcure.loader.app.CureApplication;
import com.dalreren.perftest.trace.TraceWeaver;

import track.Tracker;
import play.PlayManager;
import ad.AdManager;
import m20.a_2;
import stat.StatManager;
import modules.ModuleInfo;
import page.PageRegistry.PageType;
import z10.a0_2;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public abstract class BaseApp extends CureApplication {
    /**
     * Set in attachBaseContext, so getInstance() returns null until the framework has attached
     * this application's context; setInstance() can also replace it from outside.
     */
    private static BaseApp instance;
    private static boolean sFlag;
    /**
     * Zero means not yet computed; getResources() fills it on its first call, and every later call
     * reuses that first value.
     */
    private float density;
    private boolean initialized = false;
    protected AppDelegate delegate = null;
    public boolean enabled = false;
    private String channel = "";
    private long launchTime = 0;
    private long baseTime = 0;
    private boolean firstLaunch = false;
    /**
     * A LinkedHashMap keeps stages in the order they were first put, so callers iterating
     * getTimeRecords() see them in that order; putting an existing key again changes its value but
     * not its place.
     */
    private final LinkedHashMap<String, Long> timeRecords = new LinkedHashMap<String, Long>();
    /**
     * Volatile, so a version written by setVersion() on one thread is seen by getVersion() on
     * another without locking.
     */
    private volatile String version = "";

    public void setLaunchTime(long launchTime) {
        TraceWeaver.i(98542);
        this.launchTime = launchTime;
        TraceWeaver.o(98542);
    }

    public String getVersion() {
        TraceWeaver.i(98584);
        String str = this.version;
        TraceWeaver.o(98584);
        return str;
    }

    public static void setInstance(BaseApp app) {
        TraceWeaver.i(98535);
        instance = app;
        TraceWeaver.o(98535);
    }

    public long getBaseTime() {
        TraceWeaver.i(98541);
        long j10 = this.baseTime;
        TraceWeaver.o(98541);
        return j10;
    }

    public static void setFlag(boolean z10) {
        TraceWeaver.i(98561);
        sFlag = z10;
        TraceWeaver.o(98561);
    }

    public Map<String, Long> getTimeRecords() {
        TraceWeaver.i(98539);
        // Returns the stored map itself, so changes made by the caller alter the records this
        // object holds.
        LinkedHashMap linkedHashMap = timeRecords;
        TraceWeaver.o(98539);
        return linkedHashMap;
    }

    public static BaseApp getInstance() {
        TraceWeaver.i(98557);
        BaseApp baseApp = instance;
        TraceWeaver.o(98557);
        return baseApp;
    }

    public static boolean getFlag() {
        TraceWeaver.i(98559);
        boolean z10 = sFlag;
        TraceWeaver.o(98559);
        return z10;
    }

    public long getLaunchTime() {
        TraceWeaver.i(98543);
        long j10 = launchTime;
        TraceWeaver.o(98543);
        return j10;
    }

    public boolean isFirstLaunch() {
        TraceWeaver.i(98544);
        boolean z10 = firstLaunch;
        TraceWeaver.o(98544);
        return z10;
    }

    /**
     * The delegate is not null-checked here. This must not be called before attachBaseContext() has
     * set a non-null delegate.
     */
    public boolean isDelegateReady() {
        TraceWeaver.i(98564);
        boolean isReady = delegate.isReady();
        TraceWeaver.o(98564);
        return isReady;
    }

    public boolean isOplusPackage() {
        TraceWeaver.i(98551);
        // Reads the package name of the static instance rather than of this object, so it relies
        // on attachBaseContext() having run; TextUtils.equals gives false when the name is null.
        boolean equals = TextUtils.equals(instance.getPackageName(), "com.oplus.play");
        TraceWeaver.o(98551);
        return equals;
    }

    public BaseApp() {
        super(0, "com.nearme.play.QgApplicationLike", "com.nearme.selfcure.loader.CureLoader", false);
        TraceWeaver.i(98554);
        TraceWeaver.o(98554);
    }

    @Override
    protected void attachBaseContext(Context context) {
        TraceWeaver.i(98603);
        super.attachBaseContext(context);
        // Stored before the delegate is created and attached, so getInstance() already returns
        // this object during createDelegate() and attach().
        setInstance(this);
        // The delegate is created here, once, so that it is attached before its onCreate().
        this.delegate = createDelegate();
        AppDelegate appDelegate = this.delegate;
        // createDelegate() may return null; the application then runs without a delegate and the
        // lifecycle forwarding below does nothing.
        if (appDelegate != null) {
            appDelegate.attach(this);
        }
        TraceWeaver.o(98603);
    }

    public boolean isTestMode() {
        TraceWeaver.i(98613);
        TraceWeaver.o(98613);
        // Always false in this class; a subclass can override it to report test mode.
        return false;
    }

    public boolean isInitialized() {
        TraceWeaver.i(98569);
        boolean z10 = this.initialized;
        TraceWeaver.o(98569);
        return z10;
    }

    @Override
    public Resources getResources() {
        TraceWeaver.i(98548);
        Resources resources = super.getResources();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        // Any font scale other than 1.0 is replaced by a default configuration, so the system
        // font-size setting does not enlarge text; a failed update is only logged, and the
        // resources are still returned.
        if (resources.getConfiguration().fontScale != 1.0f) {
            Configuration configuration = new Configuration();
            configuration.setToDefaults();
            try {
                resources.updateConfiguration(configuration, displayMetrics);
            } catch (Exception e10) {
                Logger.d("BaseApp", e10.getMessage());
            }
        }
        if (this.density == 0.0f) {
            // Example: a 1080 by 2340 pixel screen gives min 1080, and 1080 / 360 = 3.0, so 360
            // density units always fill the short side whatever the device's own density.
            this.density = (Math.min(displayMetrics.widthPixels, displayMetrics.heightPixels) * 1.0f) / 360.0f;
        }
        // Setting scaledDensity to the same value makes text sizes in sp scale exactly like sizes
        // in dp.
        displayMetrics.scaledDensity = this.density;
        displayMetrics.density = this.density;
        TraceWeaver.o(98548);
        return resources;
    }

    public void resetTimeRecords() {
        TraceWeaver.i(98537);
        // Seeds the fixed stage keys with 0 in this order; a key already in the map keeps its
        // earlier position and only has its value reset.
        timeRecords.put("attcachBaseContext", 0L);
        timeRecords.put("appCreate", 0L);
        timeRecords.put("launcherActivityCreate", 0L);
        timeRecords.put("mainActivityCreate", 0L);
        timeRecords.put("recyclerViewOnDraw", 0L);
        timeRecords.put("totalTime", 0L);
        TraceWeaver.o(98537);
    }

    public String getChannel() {
        TraceWeaver.i(98546);
        String str = this.channel;
        TraceWeaver.o(98546);
        return str;
    }

    public AppDelegate getDelegate() {
        TraceWeaver.i(98611);
        AppDelegate appDelegate = this.delegate;
        TraceWeaver.o(98611);
        return appDelegate;
    }

    /**
     * Builds a new Tracker on every call; nothing is cached here.
     */
    public Tracker createTracker() {
        TraceWeaver.i(98631);
        Tracker tracker = new Tracker();
        TraceWeaver.o(98631);
        return tracker;
    }

    public void putTimeRecord(String str, Long l10) {
        TraceWeaver.i(98538);
        // A new key is appended after the existing ones, and an existing key keeps its place with
        // the new value.
        timeRecords.put(str, l10);
        TraceWeaver.o(98538);
    }

    @Override
    public void onCreate() {
        TraceWeaver.i(98577);
        super.onCreate();
        // The delegate was created in attachBaseContext(). Every other forwarding method skips a
        // null delegate, but isDelegateReady() does not.
        AppDelegate appDelegate = this.delegate;
        if (appDelegate != null) {
            appDelegate.onCreate();
        }
        TraceWeaver.o(98577);
    }

    @Override
    public void onTerminate() {
        TraceWeaver.i(98599);
        super.onTerminate();
        AppDelegate appDelegate = this.delegate;
        if (appDelegate != null) {
            // The framework's own handling runs first, then the delegate is told to terminate.
            appDelegate.terminate();
        }
        TraceWeaver.o(98599);
    }

    @Override
    public void onTrimMemory(int i7) {
        TraceWeaver.i(98608);
        super.onTrimMemory(i7);
        AppDelegate appDelegate = this.delegate;
        if (appDelegate != null) {
            // The trim level is passed on unchanged after the framework's own handling.
            appDelegate.onTrimMemory(i7);
        }
        TraceWeaver.o(98608);
    }

    public void reportEvent(String str, Event event) {
        TraceWeaver.i(98636);
        // Does nothing in this class; only a subclass override gives reporting any effect.
        TraceWeaver.o(98636);
    }

    public void setChannel(String str) {
        TraceWeaver.i(98547);
        this.channel = str;
        TraceWeaver.o(98547);
    }

    public void setInitialized(boolean z10) {
        TraceWeaver.i(98573);
        this.initialized = z10;
        TraceWeaver.o(98573);
    }

    public void setFirstLaunch(boolean z10) {
        TraceWeaver.i(98545);
        this.firstLaunch = z10;
        TraceWeaver.o(98545);
    }

    public void setVersion(String str) {
        TraceWeaver.i(98588);
        this.version = str;
        TraceWeaver.o(98588);
    }

    public void setBaseTime(long j10) {
        TraceWeaver.i(98540);
        this.baseTime = j10;
        TraceWeaver.o(98540);
    }

    /**
     * Called once, from attachBaseContext(); a null result is tolerated by the lifecycle methods.
     */
    protected abstract AppDelegate createDelegate();

    public abstract void release();

    public abstract List<ModuleInfo> getModuleInfoList();

    public abstract void runWithCallback(boolean force, a_2<a0_2> callback);

    public abstract void launchEntity(Context context, GameInfo entity);

    public abstract boolean launchEntityFromActivity(Activity activity, GameInfo entity);

    public abstract String getDeviceId();

    public abstract void openPage(Context context, String page);

    public abstract String getUserId();

    public abstract void openHome(Context context);

    public abstract int getVersionCode();

    public abstract void initServices();

    public abstract String getAppVersionName();

    public abstract void saveEntity(GameInfo entity);

    public abstract PlatformService getPlatformService();

    public abstract PlayManager getPlayManager();

    public abstract boolean handleLink(Context context, String link, String source);

    public abstract boolean isLoggedIn();

    public abstract boolean isNetworkAvailable();

    public abstract boolean isForeground();

    public abstract boolean isDarkMode();

    public abstract boolean isDebug();

    public abstract boolean isPrivacyAgreed();

    public abstract boolean isMainProcess();

    public abstract boolean isLowEndDevice();

    public abstract boolean checkState(boolean state);

    public abstract void updateState(Boolean state);

    public abstract void onLevelChanged(int level);

    public abstract void refresh();

    public abstract boolean switchEntity(Context context, GameInfo from, GameInfo to,
            String source, FutureCallback<Boolean> callback);

    public abstract void preload();

    public abstract boolean canStart();

    public abstract void clearCache();

    public abstract void setEnabledState(boolean enabledState);

    public abstract boolean isPageEnabled(PageType pageType, String page);

    public abstract void attachView(View view);

    public abstract void handleMessage(String message);

    public abstract void checkAvailable(Context context, FutureCallback<Boolean> callback);

    public abstract GameInfo convertGame(Game game);

    public abstract void setForeground(Boolean foreground);

    public abstract AdManager getAdManager();

    public abstract void stop();

    public abstract boolean isSupported();

    public abstract void removeEntity(GameInfo entity);

    public abstract AppEnvironment getAppEnvironment();

    public abstract void start();

    public abstract String getChannelId();

    public abstract void pause();

    public abstract int getPlatformCode();

    public abstract void updateValue(String key, int value);

    public abstract String getSessionId();

    public abstract void setToken(String token);

    public abstract AppManager getAppManager();

    public abstract void setUserId(String userId);

    public abstract ModuleManager getModuleManager();

    public abstract String getOpenId();

    public abstract int getEntranceCode();

    public abstract StatManager getStatManager();

    static {
        TraceWeaver.i(98651);
        // Same as the field's default; getFlag() returns false until setFlag() is called.
        sFlag = false;
        TraceWeaver.o(98651);
    }
}

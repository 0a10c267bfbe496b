package com.oplus.play.middleware.comp.common.util;

import android.content.Context;
import android.view.View;

import com.nearme.play.model.data.entity.GameInfo;
import com.nearme.play.module.appwidget.RecentPlayAppWidgetUtil;
import com.oplus.play.middleware.comp.common.app.BaseApp;
import com.oplus.play.middleware.comp.common.net.ConfigUrlProvider;

import bridge.AppBridge;
import bridge.BridgeHandler;

/**
 * Hands the app's business data store to the shared code. The app sets it once at start-up
 * (BaseAppInitTask: setDataStore(AppEventCallbacks())), before any service is registered.
 */
public final class AppBusinessProxy {

    public static final AppBusinessProxy INSTANCE = new AppBusinessProxy();

    private static volatile AppDataStore dataStore;
    private static final DevModeHelper devModeHelper = new DevModeHelper();
    private static final CommonStore commonStore = new CommonStore();
    /** The host of the config URL provider until the app or a test sets another. */
    private static volatile UrlProvider urlProvider = () -> new ConfigUrlProvider().getValue();
    /** What the app lends the shared code (App.initAppBuildConfig sets its MiniProgramBridge). */
    private static volatile AppBridge appBusiness;
    /** Off while an activity of the app is resumed (BaseAppRuntime), on between activities and in the background. */
    private static volatile boolean enabled = true;

    private AppBusinessProxy() {
    }

    public static void setDataStore(AppDataStore store) {
        dataStore = store;
    }

    public static AppDataStore getDataStore() {
        return dataStore;
    }

    public static UrlProvider getUrlProvider() {
        return urlProvider;
    }

    public static void setUrlProvider(UrlProvider provider) {
        urlProvider = provider;
    }

    /** The app's business side (the data store it has handed over), null before it is set. */
    public AppDataStore getBusiness() {
        return dataStore;
    }

    /** The app's side of push notifications: it builds them and follows the badge count. */
    public AppDataStore getPushHandler() {
        return dataStore;
    }

    public static DevModeHelper getDevModeHelper() {
        return devModeHelper;
    }

    public static CommonStore getCommonStore() {
        return commonStore;
    }

    /** The app's analytics of the games started from it. */
    public static AnalyticsManager.Analytics getAnalytics() {
        return AnalyticsManager.INSTANCE.getAnalytics();
    }

    /** The app's own files folder, where its downloaded native libraries (libs64, libs32) are kept. */
    public static String getAppName() {
        return FileUtil2.getFilesDir();
    }

    public void setAppBusiness(AppBridge bridge) {
        appBusiness = bridge;
    }

    /**
     * The handler of the app's own "qg" links (JumpRouter.dispatchUrl); null until the app has
     * lent its bridge.
     */
    public BridgeHandler getBusinessInfo() {
        AppBridge bridge = appBusiness;
        return bridge == null ? null : bridge.createBridgeHandler();
    }

    /** Opens the app's voucher page (ad-free vouchers, or the ke-coin vouchers when adFree is false). */
    public void openAdFreeTicket(Context context, boolean adFree) {
        AppBridge bridge = appBusiness;
        if (bridge != null) {
            bridge.openAdFreeTicket(context, adFree);
        }
    }

    /** Whether the link is a whitelisted third-party mini game that the app starts itself. */
    public boolean isPackageBlocked(String url) {
        AppBridge bridge = appBusiness;
        return bridge != null && bridge.isWhitelistedUrl(url);
    }

    /** Starts the third-party mini game of the link. */
    public boolean canOpenUrl(Context context, String url) {
        AppBridge bridge = appBusiness;
        return bridge != null && bridge.startThirdPartyMiniGame(context, url);
    }

    /** Tracks the view's exposure (show) or click through the app's bridge; nothing before it is lent. */
    public void applyToView(View view, boolean show) {
        AppBridge bridge = appBusiness;
        if (bridge != null) {
            bridge.trackAdFreeView(view, show);
        }
    }

    /** Whether the recent-games desktop widget is added (requests send it as addedDesktop). */
    public boolean isAvailable() {
        AppBridge bridge = appBusiness;
        return bridge != null && bridge.isRecentWidgetAvailable();
    }

    /**
     * Records the game being started: its session and today's play time are timed from here (both
     * stopped when the main screen resumes), and the app's bridge keeps its package as the start tag.
     */
    public void recordGameStart(GameInfo gameInfo) {
        FeedbackTimeRecorder.obtain().start(gameInfo);
        TodayGameTimeUtil.INSTANCE.startTimer();
        AppBridge bridge = appBusiness;
        if (bridge != null && gameInfo != null) {
            bridge.setGameStartTag(gameInfo.getPkgName());
        }
    }

    /** Whether the package is one of the game engines (their downloads are not the user's games). */
    public boolean hasPackage(String pkgName) {
        AppBridge bridge = appBusiness;
        return bridge != null && bridge.isEnginePackage(pkgName);
    }

    /** Opens the web page of the url, under the title given, in the app's H5 screen. */
    public void openUrl(Context context, String url, String title) {
        AppBridge bridge = appBusiness;
        if (bridge != null) {
            bridge.openH5Page(context, url, title);
        }
    }

    /** Opens the app's page of the game (package, icon, name). */
    public void openPage(Context context, String pkgName, String iconUrl, String name) {
        AppBridge bridge = appBusiness;
        if (bridge != null) {
            bridge.openMiniProgramPage(context, pkgName, iconUrl, name);
        }
    }

    /** Preloads the game of the link (package pkgName) through the app's bridge; nothing before it is lent. */
    public void launchPackage(String url, String pkgName) {
        AppBridge bridge = appBusiness;
        if (bridge != null) {
            bridge.preloadGame(url, pkgName);
        }
    }

    /**
     * The home page's id, which stands for the first page until the server's tab list gives one
     * (the static tab config keys the home fragment under it).
     */
    public static int getEnvCode() {
        return 100004;
    }

    /** The app has handed over its business layer, so account features can be served. */
    public boolean isSupported() {
        return dataStore != null;
    }

    /** The business layer is set up and has the user signed in as well. */
    public boolean isBusinessReady() {
        return dataStore != null && dataStore.isLogin();
    }

    /**
     * Whether the home page's presenter is hidden (onHidden) rather than paused when the page is left;
     * the main screen's tabs pause it (HomeFragment.dispatchInvisible), so it is not.
     */
    public boolean isFragmentMode() {
        return false;
    }

    /** The switches that decide which services the home preload sets up. */
    public FeatureConfig getConfig() {
        return FeatureConfig.INSTANCE;
    }

    public static final class FeatureConfig {
        static final FeatureConfig INSTANCE = new FeatureConfig();

        /** Personalised game recommendations: the user's switch in the settings (on by default). */
        public boolean isRecommendEnabled() {
            return PreferenceHelper.isPersonalSwitch(BaseApp.getSharedBaseApp());
        }

        /** The anti-addiction strategy applies to the domestic build only. */
        public boolean isAntiAddictionEnabled() {
            return !BaseApp.getSharedBaseApp().isOverseas();
        }
    }

    /** The recent-play desktop widget was added (true) or removed (false): an added one is drawn anew. */
    public static void setForeground(boolean widgetAdded) {
        if (widgetAdded) {
            reset();
        }
    }

    /** The recent-play widget has just been added: the placed widgets draw the current recent games again. */
    public static void reset() {
        RecentPlayAppWidgetUtil.refresh();
    }

    public void setEnabled(boolean enabled) {
        AppBusinessProxy.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}

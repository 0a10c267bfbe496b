/*
 * Application class that bootstraps the process and answers the BaseApp hooks by delegating to
 * feature helpers. attachBaseContext runs first: it records launch timing, stores this instance as
 * the static shared app, and wires the app-info provider, one MiniProgramBridge for two business
 * proxies and the ad monitor config. It also initializes TraceHelper when play is available.
 * onCreate then finishes the launch timing, sets the MMKV root directory, calls super and installs
 * a one-shot process observer. createAppRuntime picks a sub or main runtime by process suffix, and
 * the lifecycle hooks act only when the matching runtime type is present.
 */
package com.nearme.play.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.common.util.concurrent.FutureCallback;
import com.nearme.play.card.impl.util.CardBusinessProcessingUtil;
import com.nearme.play.module.recentplay.RecentPlayCardManager;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.core.mmkv.MmkvManager;
import com.oplus.play.core.util.ProcessNameHelper;
import com.oplus.play.feature.game.internal.controller.GameRunner;
import com.oplus.play.middleware.comp.common.app.BaseApp;
import com.oplus.play.middleware.comp.common.feature.manager.FeatureManager;
import com.oplus.play.middleware.comp.common.util.AppBusinessProxy;
import com.oplus.play.middleware.comp.common.util.LauncherStatMonitor;
import com.oplus.play.middleware.comp.common.util.preference.PreferenceHelper;
import com.platform.usercenter.tools.device.UCDeviceInfoUtil;
import com.tencent.mmkv.MMKV;

import ad.AdMonitorReporter;
import ad.model.AdMonitorConfig;
import app.game.InstantUtils;
import app.host.IAppRuntime;
import app.host.IEngineInfoForGameCallback;
import app.host.TransferUtil;
import app.launcher.PermissionHelper2;
import app.navigation.GameBuoyHelper;
import app.platform.AppInfo2;
import telvelia.TelveLiaGate;
import logging.Logger2;
import update.dialog.AppUpgradeManager;
import network.intercept.Interceptor;
import network.intercept.InterceptorFactory;
import net.ralrero.UrlParams;
import trace.TraceHelper;

import java.util.List;

/**
 * Custom Application
 */
public class App extends BaseApp {

    /**
     * getSharedApp stays null until attachBaseContext runs.
     */
    protected static App sharedApp;
    
    /**
     * Created lazily by getGameEngine and reused afterwards; attachSdk also goes through that
     * getter.
     */
    AppNavigatorImpl transferCore;

    /**
     * Runs from attachBaseContext after the shared app is set. One MiniProgramBridge instance
     * serves both AppBusinessProxy and CardBusinessProcessingUtil. The ad monitor's dev-mode flag
     * is read after setAppBusiness and is true only when a dev-mode helper exists and reports
     * itself enabled.
     */
    private static void initAppBuildConfig() {
        TraceWeaver.setFirstMethodName("com.nearme.play.app.App.initAppBuildConfig ()V");
        TraceWeaver.i(129200);
        AppInfo2.provider = new AppInfoProviderImpl();
        MiniProgramBridge miniProgramBridge = new MiniProgramBridge();
        AppBusinessProxy.INSTANCE.setAppBusiness(miniProgramBridge);
        CardBusinessProcessingUtil.INSTANCE.setAppBusinessProcessing(miniProgramBridge);
        AdMonitorReporter.INSTANCE.setProvider(new AdMonitorConfig(UCDeviceInfoUtil.getBrand(),
            UCDeviceInfoUtil.getCurRegion(),
            AppBusinessProxy.INSTANCE.getDevModeHelper()!=null&&
            AppBusinessProxy.INSTANCE.getDevModeHelper().isEnabled()));
        TraceWeaver.o(129200);
    }

    /**
     * 协议是否同意
     */
    private boolean protocolAgreed = false;

    public App() {
        TraceWeaver.setFirstMethodName("com.nearme.play.app.App.<init> ()V");
        TraceWeaver.i(129185);
        TraceWeaver.o(129185);
    }

    @Override
    protected void attachBaseContext(Context base) {
        TraceWeaver.setFirstMethodName("com.nearme.play.app.App.attachBaseContext (Landroid/content/Context;)V");
        TraceWeaver.i(129194);
        // 启动时间监控埋点 begin
        LauncherStatMonitor.INSTANCE.setStartTime(System.currentTimeMillis());
        // This entry stores an absolute timestamp, while onCreate's appCreate entry stores
        // milliseconds elapsed since the start time set just above.
        LauncherStatMonitor.INSTANCE.getPartTimeMap().put("attcachBaseContext", System.currentTimeMillis());
        // 启动时间监控埋点 end
        super.attachBaseContext(base);
        // Runs before initAppBuildConfig and TraceHelper.init, so getSharedApp is already non-null
        // while they run.
        setsSharedApp(this);
        initAppBuildConfig();

        if (AppInfo2.isPlayAvailable()) {
            TraceHelper.init(base);
        }
        TraceWeaver.o(129194);
    }

    @Override
    public void getGameEngineInfo(String engineVersion,IEngineInfoForGameCallback callback) {
        TraceWeaver.setFirstMethodName("com.nearme.play.app.App.getGameEngineInfo (Ljava/lang/String;Lcom/oplus/play/middleware/comp/common/app/IEngineInfoForGameCallback;)V");
        TraceWeaver.i(129230);
        // Passes the shared base app, not this instance, as the context for the engine check.
        GameRunner.startWithEngineCheck(BaseApp.getSharedBaseApp(), engineVersion, callback);
        TraceWeaver.o(129230);
    }

    @Override
    public TransferUtil getGameEngine() {
        TraceWeaver.setFirstMethodName("com.nearme.play.app.App.getITransferUtilCore ()Lcom/oplus/play/middleware/comp/common/app/ITransferUtilCore;");
        TraceWeaver.i(129220);
        if(transferCore == null){
            transferCore = new AppNavigatorImpl();
        }
        AppNavigatorImpl appNavigator = transferCore;
        TraceWeaver.o(129220);
        return appNavigator;
    }

    @Override
    public boolean isOverseas() {
        TraceWeaver.setFirstMethodName("com.nearme.play.app.App.isAgreeProtocol ()Z");
        TraceWeaver.i(129226);
        // Caches only a true answer. Once the agree-protocol preference reads true, it is never
        // read again. A false result is re-read from the default preferences on every call,
        // defaulting to false when the key is absent.
        if (protocolAgreed) {
            TraceWeaver.o(129226);
            return true;
        }
        protocolAgreed = PreferenceHelper.getDefaultPreference().getBoolean(PermissionHelper2.getAgreeProtocolKeyWithChild(), false);
        TraceWeaver.o(129226);
        return protocolAgreed;
    }

    @Override
    public void onCreate() {
        TraceWeaver.setFirstMethodName("com.nearme.play.app.App.onCreate ()V");
        TraceWeaver.i(129209);
        // 启动时间监控埋点 begin
        LauncherStatMonitor.INSTANCE.getPartTimeMap().put("appCreate", System.currentTimeMillis() - LauncherStatMonitor.INSTANCE.getStartTime());
        LauncherStatMonitor.INSTANCE.setEndTime(System.currentTimeMillis());
        // 启动时间监控埋点 end
        try {
            // Any exception here is swallowed, so onCreate still reaches super.onCreate.
            MmkvManager.INSTANCE.setRootDir(MMKV.n(this));
        } catch (Exception e) {}
        super.onCreate();

        ProcessLifecycleOwner.get().getLifecycle().addObserver(new ProcessLifecycleEventObserver());
        TraceWeaver.o(129209);
        TraceWeaver.setAppEnd();
    }

    @Override
    protected IAppRuntime createAppRuntime() {
        TraceWeaver.setFirstMethodName("com.nearme.play.app.App.onCreateAppRuntime ()Lcom/oplus/play/middleware/comp/common/app/IAppRuntime;");
        TraceWeaver.i(129217);
        IAppRuntime app;
        // The process suffix "sub", in any letter case, selects SubAppRuntime; every other suffix,
        // null included, gets MainAppRuntime.
        if ("sub".equalsIgnoreCase(ProcessNameHelper.getProcessSuffix())) {
            app = new SubAppRuntime(this);
        } else {
            app = new MainAppRuntime(this);
        }
        TraceWeaver.o(129217);
        return app;
    }

    public static void setsSharedApp(App sharedApp) {
        TraceWeaver.setFirstMethodName("com.nearme.play.app.App.setsSharedApp (Lcom/nearme/play/app/App;)V");
        TraceWeaver.i(129263);
        App.sharedApp = sharedApp;
        TraceWeaver.o(129263);
    }

    @Override
    public void onExit() {
        TraceWeaver.setFirstMethodName("com.nearme.play.app.App.onGameSubAppBackground ()V");
        TraceWeaver.i(129245);
        // Only a MainAppRuntime schedules the delayed background, so in a sub runtime this call
        // does nothing; onInit mirrors it with resumeIfBackground.
        if(getSharedApp().getAppRuntime() instanceof MainAppRuntime) {
            ((MainAppRuntime) getSharedApp().getAppRuntime()).scheduleDelayedBackground();
        }
        TraceWeaver.o(129245);
    }

    @Override
    public void onInit() {
        TraceWeaver.setFirstMethodName("com.nearme.play.app.App.onGameSubAppForeground ()V");
        TraceWeaver.i(129247);
        if(getSharedApp().getAppRuntime() instanceof MainAppRuntime) {
            ((MainAppRuntime) getSharedApp().getAppRuntime()).resumeIfBackground();
        }
        TraceWeaver.o(129247);
    }

    @Override
    public void onAppReady() {
        TraceWeaver.setFirstMethodName("com.nearme.play.app.App.subApRuntimeOnServiceWakeUp ()V");
        TraceWeaver.i(129235);
        IAppRuntime appRuntime = BaseApp.getSharedBaseApp().getAppRuntime();
        // Only a SubAppRuntime is woken, the same call SubProcessService makes in its onCreate.
        if(appRuntime instanceof SubAppRuntime) {
            ((SubAppRuntime) appRuntime).onServiceWakeUp();
        }
        TraceWeaver.o(129235);
    }

    @Override
    public void startActivity(Intent intent) {
        TraceWeaver.setFirstMethodName("com.nearme.play.app.App.startActivity (Landroid/content/Intent;)V");
        TraceWeaver.i(129249);
        // Intents with no component, with another target, or with no current activity go to
        // super.startActivity unchanged.
        String className = intent.getComponent() != null ? intent.getComponent().getClassName() : null;
        Activity topActivity = FeatureManager.getCurrentActivity();
        //AudienceNetworkActivity移除new_task 标识，由栈顶Activity启动
        if(className!=null && className.endsWith("AudienceNetworkActivity")&& topActivity != null){
            Logger2.log("jswrapper","startActivity new_task flag, name="+className);
            // Clearing only NEW_TASK keeps the other flags: for example, NEW_TASK|CLEAR_TOP
            // becomes CLEAR_TOP.
            intent.setFlags(intent.getFlags()&~ Intent.FLAG_ACTIVITY_NEW_TASK);
            topActivity.startActivity(intent);
        }else {
            super.startActivity(intent);
        }
        TraceWeaver.o(129249);
    }

    /**
     * Reacts only to the whole process's ON_STOP, disabling LauncherStatMonitor and unregistering
     * itself, so later stops are ignored.
     */
    private static class ProcessLifecycleEventObserver implements LifecycleEventObserver {

        {
            TraceWeaver.i(129168);
            TraceWeaver.o(129168);
        }

        @Override
        public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
            TraceWeaver.i(129171);
                if (event == Lifecycle.Event.ON_STOP) {
                    LauncherStatMonitor.INSTANCE.setDisabled(true);
                    ProcessLifecycleOwner.get().getLifecycle().removeObserver(this);
                }
            TraceWeaver.o(129171);
        }
    }

    @Override
    public void attachSdk(Context context, String sdkKey) {
        TraceWeaver.setFirstMethodName("com.nearme.play.app.App.startRelaxationActivity (Landroid/content/Context;Ljava/lang/String;)V");
        TraceWeaver.i(129239);
        // Goes through getGameEngine, so this may be the call that first creates the navigator.
        getGameEngine().startRelaxationGame(context,sdkKey);
        TraceWeaver.o(129239);
    }

    public void checkUpgradeAuto(Context context){
        TraceWeaver.setFirstMethodName("com.nearme.play.app.App.checkUpgradeAuto (Landroid/content/Context;)V");
        TraceWeaver.i(129224);
        // Only attaches the context to AppUpgradeManager; nothing else happens in this method.
        AppUpgradeManager.getInstance().attachContext(context);
        TraceWeaver.o(129224);
    }

    public void initWhenPermissionPass(FutureCallback<Boolean> callback){
        TraceWeaver.setFirstMethodName("com.nearme.play.app.App.initWhenPermissionPass (Lcom/google/common/util/concurrent/FutureCallback;)V");
        TraceWeaver.i(129253);
        // Only a MainAppRuntime receives the callback; for any other runtime it is never invoked,
        // so callers waiting on it get no result there.
        if(appRuntime instanceof MainAppRuntime){
            appRuntime.initWhenPermissionPass(callback);
        }
        TraceWeaver.o(129253);
    }

    public static App getSharedApp() {
        TraceWeaver.setFirstMethodName("com.nearme.play.app.App.getSharedApp ()Lcom/nearme/play/app/App;");
        TraceWeaver.i(129248);
        App sharedApp = App.sharedApp;
        TraceWeaver.o(129248);
        return sharedApp;
    }

    @Override
    public boolean isDebugEnabled() {
        TraceWeaver.setFirstMethodName("com.nearme.play.app.App.getDefaultWebViewEnable ()Z");
        TraceWeaver.i(129265);
        // Returns the buoy helper's default-WebView setting for the shared app; nothing else feeds
        // this flag.
        boolean defaultWebViewEnabled = GameBuoyHelper.isDefaultWebViewEnabled(getSharedApp());
        TraceWeaver.o(129265);
        return defaultWebViewEnabled;
    }

    @Override
    public String getPackageFlavor() {
        TraceWeaver.setFirstMethodName("com.nearme.play.app.App.getEnginePkgName ()Ljava/lang/String;");
        TraceWeaver.i(129260);
        // The package name, version name and version code all come from InstantUtils platform
        // lookups.
        String platformPackage = InstantUtils.getPlatformPackage();
        TraceWeaver.o(129260);
        return platformPackage;
    }

    @Override
    public int getVersionCode() {
        TraceWeaver.setFirstMethodName("com.nearme.play.app.App.getEngineVersionCode ()I");
        TraceWeaver.i(129259);
        // Uses the same helper as getPlatformType but passes true; that boolean alone selects
        // which build code comes back.
        int platformBuildCodeFor = InstantUtils.getPlatformBuildCodeFor(true);
        TraceWeaver.o(129259);
        return platformBuildCodeFor;
    }

    @Override
    public String getVersionName() {
        TraceWeaver.setFirstMethodName("com.nearme.play.app.App.getEngineVersionName ()Ljava/lang/String;");
        TraceWeaver.i(129242);
        String platformVersion = InstantUtils.getPlatformVersion();
        TraceWeaver.o(129242);
        return platformVersion;
    }

    @Override
    public List<Interceptor> getCardList() {
        TraceWeaver.setFirstMethodName("com.nearme.play.app.App.getNetInteceptProcessorList ()Ljava/util/List;");
        TraceWeaver.i(129257);
        // Returns the list InterceptorFactory builds on this call; nothing is cached here.
        List<Interceptor> interceptors = InterceptorFactory.createInterceptors();
        TraceWeaver.o(129257);
        return interceptors;
    }

    @Override
    public int getPlatformType() {
        TraceWeaver.setFirstMethodName("com.nearme.play.app.App.getPlatformVersionCode ()I");
        TraceWeaver.i(129258);
        int platformBuildCodeFor = InstantUtils.getPlatformBuildCodeFor(false);
        TraceWeaver.o(129258);
        return platformBuildCodeFor;
    }

    @Override
    public UrlParams createRequest(int tabId, int bottomTabId, String trackId, boolean isFirstEntry, String pageTag) {
        TraceWeaver.setFirstMethodName("com.nearme.play.app.App.getRecentPlayHttpParams (IILjava/lang/String;ZLjava/lang/String;)Lcom/nearme/play/net/core/params/HttpParams;");
        TraceWeaver.i(129222);
        // Builds params from the recent-play manager's builder for the given tabs, track id,
        // first-entry flag and page tag.
        UrlParams httpParams = RecentPlayCardManager.getInstance().buildRequest(tabId, bottomTabId, trackId, isFirstEntry, pageTag).build();
        TraceWeaver.o(129222);
        return httpParams;
    }

    @Override
    public boolean isLowMemory() {
        TraceWeaver.setFirstMethodName("com.nearme.play.app.App.isBasicMode ()Z");
        TraceWeaver.i(129232);
        // Returns whether TelveLiaGate reports the policy as disagreed; that is the sole input.
        boolean policyDisagreed = TelveLiaGate.isPolicyDisagreed();
        TraceWeaver.o(129232);
        return policyDisagreed;
    }
}

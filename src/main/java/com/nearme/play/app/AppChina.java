/*
 * Application for the China build that times startup, installs trace hooks, and picks a sub or
 * main runtime from the process suffix. When the RheaTrace switch is on, it also forwards
 * attachBaseContext and onCreate to the RheaTrace TraceApplicationLike class by reflection.
 * attachBaseContext runs first and records the start time that onCreate later subtracts to time
 * the create phase. onInit and onExit reach only a main runtime, asking it to resume or to
 * schedule a delayed move to the background. Components are created lazily through
 * getAppComponents, and initByChannel chooses between installing a patch and flushing the prefetch
 * manager by channel type.
 */
package com.nearme.play.app;

import android.content.Context;

import notification.NotificationHelper;

import com.oplus.play.feature.settings.internal.telvelia.TelveLiaDto;
import com.oplus.play.feature.settings.internal.telvelia.TelveLiaManager;
import com.oplus.play.middleware.comp.common.app.BaseApp;
import com.oplus.play.middleware.comp.common.app.LinkCallback;
import com.tencent.mmkv.MMKV;

import util.AppLifecycle;
import util.ReflectUtils;
import util.RuleUrlConfig;
import com.oplus.play.middleware.comp.common.util.LauncherStatMonitor;
import util.StorageUtils;

import com.oplus.play.middleware.comp.common.util.preference.PreferenceHelper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import com.oplus.play.core.util.ProcessNameHelper;

import app.launcher.PermissionHelper2;

import prefetch.PrefetchManager;

import trace.RheaTraceSwitch;

import app.host.IAppRuntime;

import patch.PatchInstaller;

/**
 * Application for the China build.
 */
public class AppChina extends App{

    /**
     * Null until the first getAppComponents call creates it; that call reuses it afterwards, so
     * read it through that method rather than directly.
     */
    AppComponentHolder middleware;

    @Override
    protected void attachBaseContext(Context base) {

        // The start time is what onCreate subtracts for the create phase; this map entry stores an
        // absolute timestamp, while the appCreate entry stores elapsed milliseconds.
        LauncherStatMonitor.INSTANCE.setStartTime(System.currentTimeMillis());
        LauncherStatMonitor.INSTANCE.getPartTimeMap().put("attcachBaseContext", System.currentTimeMillis());

        super.attachBaseContext(base);

        AppChina.setInstance(this);

        // Installs the trace hook and startup callbacks before the RheaTrace switch is checked
        // below.
        initHooks();

        // The trace entry point is static, hence the null receiver; only access and invocation
        // failures are caught, and they are rethrown unchecked, so a failing trace call stops
        // startup instead of being ignored.
        if (RheaTraceSwitch.isEnabled()) {
            try {
                Class<?> clz = ReflectUtils.forName("com.bytedance.rheatrace.core.TraceApplicationLike");
                Method method = ReflectUtils.getMethod(clz, "attachBaseContext", new Class[]{ Context.class });
                method.invoke(null, base);
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            } catch (InvocationTargetException e) {
                throw new RuntimeException(e);
            }
        }

    }

    public String getCurrentProcessName() {
        return ProcessNameHelper.getProcessName();
    }

    public void sendNotification(String message, LinkCallback linkCallback) {
        // Posts through BaseApp's instance rather than through this object, and hands the link
        // callback on with the message.
        NotificationHelper.send(BaseApp.getInstance(), message, linkCallback);
    }

    private boolean policyAccepted = false;
    @Override
    public boolean isOverseas() {
        // Only a true result is cached; while the stored flag is false, every call reads the
        // preference again, so a later acceptance is seen on the next call.
        if (policyAccepted) {
            return true;
        }
        policyAccepted = PreferenceHelper.getDefaultPreference().getBoolean(PermissionHelper2.getAgreeProtocolKeyWithChild(), false);
        return policyAccepted;
    }

    @Override
    public boolean isLowMemory() {
        // Basic mode: a stored policy in any mode but 2 (full mode); with no stored policy, while
        // the manager's mode is unset.
        TelveLiaDto telveLiaDto = (TelveLiaDto) TelveLiaManager.INSTANCE.getCachedPolicy();
        if(telveLiaDto != null) {
            return telveLiaDto.getModeType() != 2;
        }
        return TelveLiaManager.INSTANCE.isModeUnset();
    }


    /**
     * Mode comparison ignores case; any mode other than "sub", including "main" and
     * the other processes, gets the main runtime.
     */
    @Override
    protected IAppRuntime createAppRuntime() {
        String mode = ProcessNameHelper.getProcessSuffix();
        if ("sub".equalsIgnoreCase(mode)) {
            return new SubAppRuntime(this);
        }

        if ("main".equalsIgnoreCase(mode)) {
            return new MainAppRuntime(this);
        }

        return new MainAppRuntime(this);
    }

    /**
     * Only the main runtime hears about the game sub-app's foreground changes; other runtimes
     * are skipped without error.
     */
    @Override
    public void onInit() {
        if (App.getApp().getAppRuntime() instanceof MainAppRuntime) {
            ((MainAppRuntime) App.getApp().getAppRuntime()).resumeIfBackground();
        }
    }

    @Override
    public void onCreate() {

        // Elapsed create time: with the start time set at 1000 ms and this line reached at 1350
        // ms, appCreate records 350.
        LauncherStatMonitor.INSTANCE.getPartTimeMap().put("appCreate", System.currentTimeMillis() - LauncherStatMonitor.INSTANCE.getStartTime());
        LauncherStatMonitor.INSTANCE.setEndTime(System.currentTimeMillis());

        // MMKV must be initialized before any instance is opened, so this runs ahead of
        // super.onCreate and whatever it starts.
        MMKV.initialize(this);
        super.onCreate();

        if (RheaTraceSwitch.isEnabled()) {
            try {
                Class<?> clz = ReflectUtils.forName("com.bytedance.rheatrace.core.TraceApplicationLike");
                // Same reflective forwarding as in attachBaseContext, this time passing the
                // application itself as the Context.
                Method method = ReflectUtils.getMethod(clz, "onCreate", new Class[]{ Context.class });
                method.invoke(null, this);
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            } catch (InvocationTargetException e) {
                throw new RuntimeException(e);
            }
        }
    }

    @Override
    public void onExit() {
        // Counterpart of onInit: a main runtime is asked to schedule a delayed move to the
        // background, and any other runtime is left alone.
        if (App.getApp().getAppRuntime() instanceof MainAppRuntime) {
            ((MainAppRuntime) App.getApp().getAppRuntime()).scheduleDelayedBackground();
        }
    }

    public void initAppComponent(Context applicationContext, String mode) {
        getAppComponents().initComponent(applicationContext, mode);
    }

    public void refreshDelegate() {
        // A null delegate or one that is not refreshable fails the instanceof check, and nothing
        // happens.
        BaseDelegate delegate = BaseApp.getInstance().getDelegate();
        if (delegate instanceof RefreshableDelegate) {
            ((RefreshableDelegate) delegate).refresh();
        }
    }

    public void initByChannel(Context applicationContext) {
        // Channel 1 installs a patch from the app's internal storage directory, channel 2 flushes
        // the prefetch manager, and any other channel does neither.
        if (RuleUrlConfig.getChannelType() == 1) {
            PatchInstaller.install(applicationContext, StorageUtils.getInternalDir(applicationContext).getAbsolutePath());
        } else if (RuleUrlConfig.getChannelType() == 2) {
            PrefetchManager.getInstance().flush();
        }
    }

    public AppComponents getAppComponents() {
        if (middleware == null) {
            middleware = new AppComponentHolder();
        }
        return middleware;
    }



    private static void initHooks() {
        RheaTraceSwitch.hook = new RheaTraceHook();
        AppLifecycle.instance.register(new StartupCallbacks());
    }
}

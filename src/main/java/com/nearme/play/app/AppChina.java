package com.nearme.play.app;

import android.content.Context;

import notification.NotificationHelper;

import com.nearme.play.module.telvelia.TelveLiaDto;
import com.nearme.play.module.telvelia.TelveLiaManager;
import com.oplus.play.middleware.comp.common.app.BaseApp;
import com.oplus.play.middleware.comp.common.app.BaseDelegate;
import com.oplus.play.middleware.comp.common.app.LinkCallback;
import com.tencent.mmkv.MMKV;

import util.AppLifecycle;
import util.ReflectUtils;
import util.RuleUrlConfig;
import util.StartupTimer;
import util.StorageUtils;

import preference.SpHelper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import process.ProcessUtils;

import constant.PrefKeys;

import prefetch.PrefetchManager;

import trace.RheaTraceSwitch;

import mode.ProcessMode;

import patch.PatchInstaller;

/**
 * Application for the China build.
 */
public class AppChina extends App{

    AppComponentHolder middleware;

    @Override
    protected void attachBaseContext(Context base) {

        // The attach time recorded here is the base that onCreate subtracts to get the "appCreate"
        // duration.
        StartupTimer.instance.setAttachTime(System.currentTimeMillis());
        StartupTimer.instance.getTimings().put("attcachBaseContext", System.currentTimeMillis());

        super.attachBaseContext(base);

        // The instance is published right after the base context is attached, so hooks and the
        // trace call below can already reach it.
        AppChina.setInstance(this);

        initHooks();

        // The trace entry point is looked up by reflection, so the build runs without the trace
        // library unless the switch is on; lookup and invocation failures are rethrown unchecked
        // and stop startup.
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

    @Override
    public String getCurrentProcessName() {
        return ProcessUtils.getProcessName();
    }

    @Override
    public void sendNotification(String message, LinkCallback linkCallback) {
        NotificationHelper.send(BaseApp.getInstance(), message, linkCallback);
    }

    /**
     * Caches only a positive answer; a false result is read from preferences again on every call,
     * so a later acceptance is picked up.
     */
    private boolean policyAccepted = false;
    @Override
    public boolean isPolicyAccepted() {
        if (policyAccepted) {
            return true;
        }
        policyAccepted = SpHelper.getInstance().getBoolean(PrefKeys.getPolicyAcceptedKey(), false);
        return policyAccepted;
    }

    @Override
    public boolean isTelveLiaAccepted() {
        // A stored policy with status 2 counts as not accepted, and any other status as accepted;
        // with no stored policy the manager's own flag decides.
        TelveLiaDto telveLiaDto = (TelveLiaDto) TelveLiaManager.instance.getPolicy();
        if(telveLiaDto != null) {
            return telveLiaDto.getStatus() != 2;
        }
        return TelveLiaManager.instance.isAccepted();
    }


    /**
     * Mode comparison ignores case; any mode other than "sub" or "main", including null, gets the
     * default delegate.
     */
    @Override
    protected BaseDelegate createDelegate() {
        String mode = ProcessMode.current();
        if ("sub".equalsIgnoreCase(mode)) {
            return new SubProcessApp(this);
        }

        if ("main".equalsIgnoreCase(mode)) {
            return new MainProcessApp(this);
        }

        return new DefaultProcessApp(this);
    }

    /**
     * Only delegates that implement ForegroundListener hear about foreground changes; others are
     * skipped without error.
     */
    @Override
    public void onAppForeground() {
        if (App.getApp().getDelegate() instanceof ForegroundListener) {
            ((ForegroundListener) App.getApp().getDelegate()).onForeground();
        }
    }

    @Override
    public void onCreate() {

        // Stores the time elapsed since attachBaseContext, for example attach at 1000 and create
        // at 1250 gives 250.
        StartupTimer.instance.getTimings().put("appCreate", System.currentTimeMillis() - StartupTimer.instance.getAttachTime());
        StartupTimer.instance.setCreateTime(System.currentTimeMillis());

        // MMKV is initialized before super.onCreate so that storage is ready for whatever the base
        // class starts.
        MMKV.initialize(this);
        super.onCreate();

        if (RheaTraceSwitch.isEnabled()) {
            try {
                Class<?> clz = ReflectUtils.forName("com.bytedance.rheatrace.core.TraceApplicationLike");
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
    public void onAppBackground() {
        if (App.getApp().getDelegate() instanceof ForegroundListener) {
            ((ForegroundListener) App.getApp().getDelegate()).onBackground();
        }
    }

    @Override
    public void initAppComponent(Context applicationContext, String mode) {
        getAppComponents().initComponent(applicationContext, mode);
    }

    @Override
    public void refreshDelegate() {
        BaseDelegate delegate = BaseApp.getInstance().getDelegate();
        if (delegate instanceof RefreshableDelegate) {
            ((RefreshableDelegate) delegate).refresh();
        }
    }

    @Override
    public void initByChannel(Context applicationContext) {
        // Channel type 1 installs a patch from the internal storage directory, type 2 flushes
        // prefetching, and any other type does nothing.
        if (RuleUrlConfig.getChannelType() == 1) {
            PatchInstaller.install(applicationContext, StorageUtils.getInternalDir(applicationContext).getAbsolutePath());
        } else if (RuleUrlConfig.getChannelType() == 2) {
            PrefetchManager.getInstance().flush();
        }
    }

    /**
     * Created lazily on first use and reused after that; the check is not synchronized.
     */
    @Override
    public AppComponents getAppComponents() {
        if (middleware == null) {
            middleware = new AppComponentHolder();
        }
        return middleware;
    }



    /**
     * Runs from attachBaseContext, before onCreate, so lifecycle callbacks are registered before
     * activities start.
     */
    private static void initHooks() {
        RheaTraceSwitch.hook = new RheaTraceHook();
        AppLifecycle.instance.register(new StartupCallbacks());
    }
}

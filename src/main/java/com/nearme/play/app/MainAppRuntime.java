/*
 * Drives the main process's application lifecycle. onCreate installs the indexed default EventBus,
 * registers the app and this runtime, and starts one of two startup task sets depending on whether
 * the stored protocol agreement is set; later stages start through runDelayedInit and
 * initWhenPermissionPass. Background and foreground transitions flip the inherited inBackground
 * flag and notify trackers, the refresh and ad reporters, and the shared data store, and
 * onAppForeground does nothing unless inBackground is set. A force-offline event that arrives
 * while backgrounded is parked in two fields and replayed on the next foreground.
 * scheduleDelayedBackground delays the background transition by 500 ms, and handleActivityCreated
 * or resumeIfBackground cancel that timer.
 */
package com.nearme.play.app;

import android.app.Activity;
import android.content.Context;

import app.account.UserSession;
import app.flags.FlagEvent;
import app.flags.ForceOffLineEvent;
import app.instance.ServiceHolder;
import app.launcher.PermissionHelper2;
import app.platform.AppInfo2;
import app.push.dispatch.PushMessageDispatcher;
import app.service.InstanceCache;
import app.stat2.OnlineTimeTracker;
import app.stat2.PageStatReporter;
import app.stat2.UeStatMonitor;

import com.google.common.util.concurrent.FutureCallback;
import com.nearme.play.app.task.CnTaskLauncher;
import com.nearme.play.feature.timedrefresh.TimedRefreshManager;
import com.nearme.play.module.dialog.exitguide.ExitGuideAdReporter;
import com.nearme.play.module.video.TBLVideoManager;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.core.util.ThreadUtils;
import com.oplus.play.feature.welfare.api.WelfareApi;
import com.oplus.play.middleware.comp.common.app.BaseApp;
import com.oplus.play.middleware.comp.common.util.AppBusinessProxy;
import com.oplus.play.middleware.comp.common.util.EventBus2;
import com.oplus.play.middleware.comp.common.util.LaunchLocateManager;
import com.oplus.play.middleware.comp.common.util.NotificationHelper;
import com.oplus.play.middleware.comp.common.util.preference.PreferenceHelper;

import ipc.ContextHolder;

import force.offline.ForceOfflineManager;

import logging.Logger2;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import eventbus.index.EventBusSubscriberIndex;

import view.GameInfoView;

public class MainAppRuntime extends BaseAppRuntime {
    /**
     * Set when a force-offline event arrives while inBackground is true, and cleared when it is
     * acted on, either at once in onForceOffLineEvent or on the next onAppForeground.
     */
    private boolean forceOfflinePending = false;
    /**
     * Holds the latest force-offline event; a second event while backgrounded overwrites the
     * first, so only the most recent one is replayed.
     */
    private ForceOffLineEvent pendingForceOffline;
    /**
     * Kept in a field so scheduleDelayedBackground, resumeIfBackground and handleActivityCreated
     * all cancel the same Runnable instance.
     */
    Runnable delayedBackgroundTask = () -> runDelayedBackground();

    public MainAppRuntime(App application) {
        super(application);
        TraceWeaver.i(129356);
        TraceWeaver.o(129356);
    }

    @Override
    public void attachBaseContext(Context base) {
        TraceWeaver.i(129366);
        super.attachBaseContext(base);
        TraceWeaver.o(129366);
    }

    @Override
    public void onCreate() {
        TraceWeaver.i(129359);
        super.onCreate();

        // The default bus is built with the subscriber index before any register call, so both
        // subscribers below are resolved through it. greenrobot refuses to install a default bus
        // once one exists, so this step has to come before any EventBus.getDefault() use.
        EventBus.builder().addIndex(new EventBusSubscriberIndex())
                .installDefaultEventBus();
        EventBus2.register(App.getSharedApp());
        EventBus2.register(this);
        // The preference defaults to false, so a fresh install with no stored agreement takes the
        // reduced startup path.
        if (!PreferenceHelper.getDefaultPreference().getBoolean(PermissionHelper2.getAgreeProtocolKeyWithChild(), false)) { //联网隐私前
            CnTaskLauncher.Companion.startMainProcessWithoutAgree();
        } else {
            CnTaskLauncher.Companion.startMainProcess();
        }
        TraceWeaver.o(129359);
    }

    @Override
    public void runDelayedInit() {
        TraceWeaver.i(129413);
        CnTaskLauncher.Companion.startProcessWhenAgree();
        TraceWeaver.o(129413);
    }

    /**
     * The listener is optional. When one is given, it always receives true after the
     * post-permission tasks start; there is no failure path.
     */
    @Override
    public void initWhenPermissionPass(FutureCallback<Boolean> listener) {
        TraceWeaver.i(129410);
        TBLVideoManager.init();

        CnTaskLauncher.Companion.startMainProcessAfterPermissionPass();

        if (listener != null) {
            listener.onSuccess(true);
        }
        TraceWeaver.o(129410);
    }

    /**
     * The sub-background decision defaults to true, and only a connected ContextHolder with a
     * non-null isChecked from the cached GameInfoView replaces it. If the result is false,
     * inBackground stays unchanged and no FlagEvent is posted, yet the stat, data-store, refresh
     * and ad steps below still record a background, and a later onAppForeground returns early.
     */
    @Override
    protected void onAppBackground(Activity activity) {
        TraceWeaver.i(129378);
        boolean sub =
            true;
        if (ContextHolder.isConnected()) {
            Boolean checked = InstanceCache.getInstance(GameInfoView.class).isChecked();
            if (checked != null) {
                sub = checked;
            }
        }
        Logger2.info("MainAppRuntime", "onAppBackground subBackground=" + sub);
        if (sub) {
            inBackground = true;
            EventBus2.post(new FlagEvent(true));
        }

        // A null activity marks the delayed path from runDelayedBackground, which skips the
        // online-time stop.
        if (activity != null) {
            OnlineTimeTracker.onAppStop();
        }

        PageStatReporter.markEnterBackground();
        AppBusinessProxy.INSTANCE.getDataStore().setInBackground(Boolean.TRUE);
        TimedRefreshManager.INSTANCE.onAppBackground();
        ExitGuideAdReporter.Companion.getInstance().onAppBackground();
        TraceWeaver.o(129378);
    }

    @Override
    protected void handleActivityCreated(Activity activity) {
        TraceWeaver.i(129402);
        // A new activity means the app did not leave, so any pending 500 ms background transition
        // is dropped.
        ThreadUtils.removeCallbacks(delayedBackgroundTask);
        TraceWeaver.o(129402);
    }

    @Override
    protected void handleActivityStarted(Activity activity) {
        TraceWeaver.i(129400);
        TraceWeaver.o(129400);
    }

    @Override
    protected void handleActivityResumed(Activity activity) {
        TraceWeaver.i(129398);
        TraceWeaver.o(129398);
    }

    @Override
    protected void handleActivityPaused(Activity activity) {
        TraceWeaver.i(129404);
        super.handleActivityPaused(activity);
        TraceWeaver.o(129404);
    }

    /**
     * Rechecks the inherited openedActivityCount when the timer fires, so an activity opened
     * during the delay keeps the app in the foreground.
     */
    private void runDelayedBackground() {
        if (openedActivityCount == 0) {
            onAppBackground(null);
        }
    }

    public void scheduleDelayedBackground() {
        TraceWeaver.i(129406);
        // Removing first restarts the timer: calls at 0 ms and 300 ms give one transition at 800
        // ms, not two.
        ThreadUtils.removeCallbacks(delayedBackgroundTask);
        //delay background event for 500ms
        ThreadUtils.postDelayed(delayedBackgroundTask, 500L);
        TraceWeaver.o(129406);
    }

    public void resumeIfBackground() {
        TraceWeaver.i(129408);
        // Cancels any pending delayed background. Then, only if already backgrounded, it runs the
        // foreground path with a null activity, which skips OnlineTimeTracker.onAppStart in
        // initForegroundServices.
        ThreadUtils.removeCallbacks(delayedBackgroundTask);
        if (inBackground) {
            onAppForeground(null);
        }
        TraceWeaver.o(129408);
    }

    @Override
    public boolean isInBackground() {
        TraceWeaver.i(129375);
        boolean background = this.inBackground;
        TraceWeaver.o(129375);
        return background;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onForceOffLineEvent(ForceOffLineEvent event) {
        TraceWeaver.i(129369);
        try {
            // The event and flag are stored first. In the foreground the flag is cleared again and
            // the event is handled at once, so the fields keep it only while the app is
            // backgrounded.
            pendingForceOffline = event;
            forceOfflinePending = true;
            if (!inBackground) { //not background time
                forceOfflinePending = false;
                ForceOfflineManager.forceOffLineIfNeed(event);
            }
        } catch (Exception e) {
            // Failures from the manager are logged and swallowed, so this subscriber does not
            // throw back into the bus.
            Logger2.error("ForceOfflineManager", e.getMessage());
            e.printStackTrace();
        }
        TraceWeaver.o(129369);
    }

    @Override
    protected void onAppForeground(Activity activity) {
        TraceWeaver.i(129390);
        // Makes repeated foreground calls no-ops, and it only proceeds after an onAppBackground
        // that actually set inBackground.
        if (!inBackground) {
            TraceWeaver.o(129390);
            return;
        }
        inBackground = false;
        Logger2.info("MainAppRuntime", "onAppForeground pushId=" + PageStatReporter.sourcePage);

        // A force-offline event deferred while backgrounded is replayed before any other
        // foreground work.
        if (forceOfflinePending) {
            forceOfflinePending = false;
            ForceOfflineManager.forceOffLineIfNeed(pendingForceOffline);
        }

        // Service re-initialisation is handed to ThreadUtils.executeWork with the same activity
        // instead of running inline in this method.
        ThreadUtils.executeWork(() -> initForegroundServices(activity));

        AppBusinessProxy.INSTANCE.getDataStore().setInBackground(Boolean.FALSE);

        TimedRefreshManager.INSTANCE.onAppForeground();

        WelfareApi.checkSignInReminder(activity);

        ExitGuideAdReporter.Companion.getInstance().onAppForeground();

        LaunchLocateManager.INSTANCE.checkLaunch();
        TraceWeaver.o(129390);
    }

    /**
     * 主进程照常执行各个服务的初始化工作
     */
    private static void initForegroundServices(Activity activity) {
        // Counterpart of the FlagEvent(true) posted by onAppBackground.
        EventBus2.post(new FlagEvent(false));
        // The account reset and the foreground stat type run only when a UserSession is registered
        // in ServiceHolder.
        if (ServiceHolder.getInstance(UserSession.class) != null) {
            UeStatMonitor.INSTANCE.setStatType("foreground");
            ServiceHolder.getInstance(UserSession.class).resetAccount();
        }

        if (activity != null) {
            OnlineTimeTracker.onAppStart();
        }

        ForceOfflineManager.autoReconnectIfNeed();
        PageStatReporter.onAppForeground();

        com.oplus.play.middleware.comp.common.util.PreferenceHelper.setPushMessage(App.getSharedApp().getApplicationContext(), "0");
        PushMessageDispatcher.dispatch(App.getSharedApp().getApplicationContext(), null);

        // Only overseas builds re-initialise the logger on each foreground, using the current
        // debug-assert and login state.
        if (BaseApp.getSharedBaseApp().isOverseas()) {
            Logger2.init(App.getSharedApp(), NotificationHelper.isDebugAssertEnabled(), AppInfo2.isLoggedIn());
        }
    }
}

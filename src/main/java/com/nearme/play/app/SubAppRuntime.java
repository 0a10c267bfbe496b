/*
 * Runs a secondary process's lifecycle and ends that process once it has no activities left.
 * Startup launches the sub-process task sets and runs the post-permission setup straight away. The
 * background and foreground hooks flip inBackground and toggle the GameDetailView loading or empty
 * state. Shutdown goes through mainHandler: when FeatureManager reports no activities after a
 * destroy (4 s) or a service wake-up (30 s), a delayed check is queued and any activity creation
 * cancels it. When the check fires, the runtime releases ContextHolder and then kills the process,
 * and a force-offline event kills it at once.
 */
package com.nearme.play.app;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.common.util.concurrent.FutureCallback;
import com.nearme.play.app.task.CnTaskLauncher;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.middleware.comp.common.app.BaseApp;
import com.oplus.play.middleware.comp.common.feature.manager.FeatureManager;
import com.oplus.play.middleware.comp.common.util.ClientInfo;

import app.flags.ForceOffLineEvent;
import app.service.InstanceCache;
import app.stat2.StatContext;
import app.view.GameDetailView;

import ipc.ContextHolder;

import logging.Logger2;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SubAppRuntime extends BaseAppRuntime implements Handler.Callback {

    /**
     * These are only distinct what codes for mainHandler; the values carry no other meaning.
     */
    private final static int MSG_CHECK_KILL_SELF = 30;
    private final static int MSG_DO_KILL_PROCESS = 40;
    private final Handler mainHandler;

    public SubAppRuntime(App instance) {
        super(instance);
        TraceWeaver.i(129407);
        // Bound to the main looper with this runtime as callback, so all kill messages run on the
        // main thread in the order they are queued.
        mainHandler = new Handler(Looper.getMainLooper(), this);
        TraceWeaver.o(129407);
    }

    @Override
    public void onCreate() {
        TraceWeaver.i(129412);
        // Sub-process tasks start before super.onCreate runs.
        CnTaskLauncher.Companion.startSubProcess();
        Logger2.debug("SubAppRuntime", "onCreate");
        super.onCreate();

        // Post-permission setup runs right away here. The override below never calls its listener,
        // so this logging callback is not reached through it.
        initWhenPermissionPass(new FutureCallback<Boolean>() {
            {
                TraceWeaver.i(129387);
                TraceWeaver.o(129387);
            }

            @Override
            public void onSuccess(Boolean aBoolean) {
                TraceWeaver.i(129392);
                Logger2.debug("SubAppRuntime", "onSuccess " + aBoolean);
                TraceWeaver.o(129392);
            }

            @Override
            public void onFailure(Throwable throwable) {
                TraceWeaver.i(129397);
                Logger2.debug("SubAppRuntime", "onFailure " + throwable.getMessage());
                TraceWeaver.o(129397);
            }
        });
        TraceWeaver.o(129412);
    }

    @Override
    public void initWhenPermissionPass(FutureCallback<Boolean> listener) {
        // No permission check happens in this override; it marks system setup as done and
        // initialises StatContext before starting the sub-process post-permission tasks.
        TraceWeaver.i(129415);
        Logger2.debug("SubAppRuntime", "initWhenPermissionPass");
        BaseApp.setSystemSetup(true);
        StatContext.getInstance().init();
        CnTaskLauncher.Companion.startSubProcessAfterPermissionPass();
        TraceWeaver.o(129415);
    }

    @Override
    protected void onAppBackground(Activity activity) {
        TraceWeaver.i(129419);
        Logger2.info("SubAppRuntime", "sub-process background");
        inBackground = true;
        InstanceCache.getProvider(GameDetailView.class).hideLoading();
        TraceWeaver.o(129419);
    }

    @Override
    protected void onAppForeground(Activity activity) {
        TraceWeaver.i(129423);
        Logger2.info("SubAppRuntime", "sub-process foreground");
        inBackground = false;
        InstanceCache.getProvider(GameDetailView.class).hideEmpty();
        TraceWeaver.o(129423);
    }

    @Override
    protected void handleActivityCreated(Activity activity) {
        TraceWeaver.i(129426);
        int created = FeatureManager.getActivities().size();
        Logger2.debug("SubAppRuntime", "onActivityCreated created=" + created);
        // Creating any activity drops a pending kill check, which keeps a process that is still in
        // use alive.
        mainHandler.removeMessages(MSG_CHECK_KILL_SELF);
        TraceWeaver.o(129426);
    }

    @Override
    protected void handleActivityDestroyed(Activity activity) {
        TraceWeaver.i(129431);
        int created = FeatureManager.getActivities().size();
        Logger2.debug("SubAppRuntime", "onActivityDestroyed created=" + created);
        // With 0 activities left, the check is rescheduled 4000 ms ahead; removing first means
        // only the newest countdown stands.
        if (created == 0) {
            Logger2.debug("SubAppRuntime", "send kill process msg delay=4000");
            mainHandler.removeMessages(MSG_CHECK_KILL_SELF);
            mainHandler.sendEmptyMessageDelayed(MSG_CHECK_KILL_SELF, 4000L);
        }
        TraceWeaver.o(129431);
    }

    @Override
    public boolean handleMessage(Message msg) {
        TraceWeaver.i(129438);
        switch (msg.what) {
            case MSG_CHECK_KILL_SELF: {
                Logger2.debug("SubAppRuntime", "handleMessage MSG_CHECK_KILL_SELF");
                // The check does not recount activities; it relies on handleActivityCreated having
                // removed it. It releases ContextHolder first and queues the kill as a separate
                // message, so the release finishes before the process is killed on a later loop
                // pass.
                ContextHolder.release(App.getSharedApp());
                mainHandler.sendEmptyMessage(MSG_DO_KILL_PROCESS);
                break;
            }
            case MSG_DO_KILL_PROCESS: {
                Logger2.debug("SubAppRuntime", "handleMessage MSG_DO_KILL_PROCESS");
                ClientInfo.killCurrentProcess();
                break;
            }
        }

        TraceWeaver.o(129438);
        // Every message is reported as handled, including unknown codes.
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onForceOffLineEvent(ForceOffLineEvent event) {
        TraceWeaver.i(129417);
        // Nothing is deferred here: the sub-process exits on this event whatever its background
        // state.
        Logger2.error("SubAppRuntime", "onForceOffLineEvent, kill sub-process");
        ClientInfo.killCurrentProcess();
        TraceWeaver.o(129417);
    }

    public void onServiceWakeUp() {
        TraceWeaver.i(129444);
        int created = FeatureManager.getActivities().size();
        Logger2.debug("SubAppRuntime", "onServiceWakeUp created=" + created);
        if (created == 0) {//如果在onServiceWakeUp来的时候页面还未创建，那么延迟30秒再次判断
            Logger2.debug("SubAppRuntime", "send kill process msg delay=30000");
            // Removing first means this 30000 ms check replaces any 4000 ms countdown already
            // queued, and a later destroy replaces it in turn.
            mainHandler.removeMessages(MSG_CHECK_KILL_SELF);
            mainHandler.sendEmptyMessageDelayed(MSG_CHECK_KILL_SELF, 30000L);
        }
        TraceWeaver.o(129444);
    }
}

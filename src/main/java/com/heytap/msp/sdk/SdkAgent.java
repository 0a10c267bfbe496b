/*
 * Static entry point that starts the SDK once per process and wires it into the host app. Every
 * init overload funnels into the varargs init, which checks the shared BaseSdkAgent initialized
 * flag, hooks activity lifecycle callbacks and a log-setting observer, registers the application
 * context, hands a BizAgentImpl and DeviceInfoProvider to BaseSdkAgent, then queues sub-thread
 * work. destroy removes the lifecycle hook and tears down BaseSdkAgent. The crash-listener and
 * intercept methods configure AppCrashManager and BaseSdkAgent directly, without checking the
 * initialized flag.
 */
package com.heytap.msp.sdk;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.os.AsyncTask;
import android.os.Build;
import android.provider.Settings;

import com.heytap.msp.sdk.base.BaseSdkAgent;
import com.heytap.msp.sdk.base.callback.UpgradeCallback;
import com.heytap.msp.sdk.base.common.EnvConstants;
import com.heytap.msp.sdk.base.common.executor.impl.ThreadExecutor;
import com.heytap.msp.sdk.base.common.log.MspLog;
import com.heytap.msp.sdk.base.common.util.SensitiveInfoUtils;
import com.heytap.msp.sdk.base.interfaces.IMspStatistics;
import com.heytap.msp.sdk.common.crash.AppCrashManager;
import com.heytap.msp.sdk.common.crash.AppCrashReceiver;
import com.heytap.msp.sdk.common.crash.MspCrashListener;
import com.heytap.msp.sdk.common.utils.ActivityLifeCallBack;
import com.heytap.msp.sdk.common.utils.Reflector;
import com.heytap.msp.sdk.core.BizAgentImpl;
import com.heytap.msp.sdk.core.ContextRegistry;
import com.heytap.msp.sdk.core.DeviceInfoProvider;
import com.dalreren.perftest.trace.TraceWeaver;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

public class SdkAgent {
    private static final String TAG = "SdkAgent";

    /**
     * Shared observer for the system log switch setting; it is created in the static block and
     * registered during init, so each change to the setting re-runs MspLog.init.
     */
    static ContentObserver logSwitchObserver;

    /**
     * One receiver instance, reused by every registerCrashReceiver call.
     */
    private static AppCrashReceiver sAppCrashReceiver;

    public SdkAgent() {
        TraceWeaver.i(41429);
        TraceWeaver.o(41429);
    }

    static {
        TraceWeaver.i(41499);
        // Built with no Handler, so onChange is not posted to a chosen looper and runs on whatever
        // thread delivers the notification.
        logSwitchObserver = new ContentObserver(null) {
            {
                TraceWeaver.i(41412);
                TraceWeaver.o(41412);
            }

            @Override
            public void onChange(boolean selfChange) {
                TraceWeaver.i(41419);
                MspLog.init();
                super.onChange(selfChange);
                TraceWeaver.o(41419);
            }
        };
        sAppCrashReceiver = new AppCrashReceiver();
        TraceWeaver.o(41499);
    }

    public static void init(Context context) {
        TraceWeaver.i(41433);
        init(context, null);
        TraceWeaver.o(41433);
    }

    /**
     * The convenience overloads all delegate to the varargs init; this one passes Boolean.FALSE,
     * so the flag later handed to BizAgentImpl is false.
     */
    public static int init(Context context, UpgradeCallback upgradeCallback) {
        TraceWeaver.i(41442);
        int init = init(context, upgradeCallback, null, Boolean.FALSE);
        TraceWeaver.o(41442);
        return init;
    }

    public static void init(Context context, boolean z) {
        TraceWeaver.i(41437);
        init(context, null, z);
        TraceWeaver.o(41437);
    }

    public static int init(Context context, UpgradeCallback upgradeCallback, boolean z) {
        TraceWeaver.i(41444);
        int init = init(context, upgradeCallback, null, Boolean.valueOf(z));
        TraceWeaver.o(41444);
        return init;
    }

    /**
     * The only overload here that supplies an IMspStatistics; the boolean is boxed into the first
     * varargs slot.
     */
    public static synchronized int initV2(Context context, UpgradeCallback upgradeCallback, IMspStatistics iMspStatistics, boolean z) {
        TraceWeaver.i(41447);
        int init = init(context, upgradeCallback, iMspStatistics, Boolean.valueOf(z));
        TraceWeaver.o(41447);
        return init;
    }

    /**
     * Returns 1 when already initialized, -2 for a null context and 0 after full setup. It is
     * synchronized on the class, so two callers cannot both pass the flag check and run setup
     * twice.
     */
    @Deprecated
    public static synchronized int init(Context context, UpgradeCallback upgradeCallback, IMspStatistics iMspStatistics, Object... objArr) {
        TraceWeaver.i(41450);
        MspLog.iIgnore(TAG, "SdkAgent init " + SensitiveInfoUtils.getNewSdkVersion("1.11.22") + "_");
        MspLog.iIgnore(TAG, "env:" + EnvConstants.ENV + " isDebug:" + false);
        AtomicBoolean initialized = BaseSdkAgent.initialized();
        if (initialized.get()) {
            MspLog.d(TAG, "SdkAgent initialized");
            TraceWeaver.o(41450);
            return 1;
        } else if (context == null) {
            MspLog.e(TAG, "context is null");
            TraceWeaver.o(41450);
            return -2;
        } else {
            // Falls back to the given context itself when it reports no application context.
            Context applicationContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
            try {
                // Replaces AsyncTask's default executor with its thread pool through reflection; a
                // failure is only logged and init carries on.
                Reflector.on(AsyncTask.class).method("setDefaultExecutor", Executor.class).call(AsyncTask.THREAD_POOL_EXECUTOR);
            } catch (Exception e) {
                MspLog.e(TAG, "init: " + e.getMessage());
            }
            if (applicationContext instanceof Application) {
                ((Application) applicationContext).registerActivityLifecycleCallbacks(ActivityLifeCallBack.getInstance());
            } else {
                ((Application) applicationContext.getApplicationContext()).registerActivityLifecycleCallbacks(ActivityLifeCallBack.getInstance());
            }
            ContentObserver contentObserver = logSwitchObserver;
            // The true argument also reports changes to descendants of the setting URI.
            context.getContentResolver().registerContentObserver(Settings.System.getUriFor("log_switch_type"), true, contentObserver);
            ContextRegistry.getInstance().register(applicationContext);
            boolean z = false;
            // Only the first extra argument is read, and only if it is a Boolean; for example
            // init(ctx, cb, null, "x") or an empty array leaves z false.
            if (!(objArr == null || objArr.length == 0 || !(objArr[0] instanceof Boolean))) {
                z = ((Boolean) objArr[0]).booleanValue();
            }
            BaseSdkAgent.getInstance().init(applicationContext, new BizAgentImpl(applicationContext, iMspStatistics, z), new DeviceInfoProvider(applicationContext), upgradeCallback);
            // Queued after BaseSdkAgent.init has returned, so initOnSubThread runs against an
            // already initialized agent.
            asyncInitOther(applicationContext);
            // Set only after every earlier step has finished; an exception thrown before this
            // point leaves the flag false, so a later call starts over from the beginning.
            initialized.set(true);
            MspLog.d(TAG, "BaseSdkAgent init finish");
            TraceWeaver.o(41450);
            return 0;
        }
    }

    private static void asyncInitOther(Context context) {
        TraceWeaver.i(41463);
        ThreadExecutor.getInstance().execute(new Runnable() {
            @Override
            public final void run() {
                BaseSdkAgent.getInstance().initOnSubThread();
            }
        });
        TraceWeaver.o(41463);
    }

    public static void destroy() {
        TraceWeaver.i(41468);
        // Uses the context BaseSdkAgent stored during init; when it is null, the unregister step
        // is skipped and only BaseSdkAgent.destroy runs.
        Context context = BaseSdkAgent.getInstance().getContext();
        if (context != null) {
            if (!(context instanceof Application)) {
                context = context.getApplicationContext();
            }
            ((Application) context).unregisterActivityLifecycleCallbacks(ActivityLifeCallBack.getInstance());
        }
        BaseSdkAgent.getInstance().destroy();
        TraceWeaver.o(41468);
    }

    public static void addMspProcessCrashListener(Context context, String str, MspCrashListener mspCrashListener) {
        TraceWeaver.i(41478);
        MspLog.d(TAG, "addMspProcessCrashListener");
        // Without a usable context nothing is registered and the listener is dropped silently.
        if (context == null || context.getApplicationContext() == null) {
            TraceWeaver.o(41478);
            return;
        }
        registerCrashReceiver(context);
        AppCrashManager.getInstance().addMspProcessCrashListener(context, str, mspCrashListener);
        TraceWeaver.o(41478);
    }

    @SuppressLint({"WrongConstant"})
    @TargetApi(33)
    public static void registerCrashReceiver(Context context) {
        TraceWeaver.i(41483);
        MspLog.d(TAG, "registerCrashReceiver");
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.heytap.htms.sub_process_crash");
        // On API 33 and above the registerReceiver overload with a flags argument is used; older
        // levels use the two-argument form.
        int i = Build.VERSION.SDK_INT;
        Context applicationContext = context.getApplicationContext();
        if (i >= 33) {
            applicationContext.registerReceiver(sAppCrashReceiver, intentFilter, 2);
        } else {
            applicationContext.registerReceiver(sAppCrashReceiver, intentFilter);
        }
        TraceWeaver.o(41483);
    }

    public static void setInterceptAll(boolean z) {
        TraceWeaver.i(41492);
        // Also resets the exception list to empty, so the chosen setting applies to every entry.
        BaseSdkAgent.setIntercept(z);
        BaseSdkAgent.setNotInterceptList(new ArrayList<>());
        TraceWeaver.o(41492);
    }

    public static void setNotInterceptList(List<String> list) {
        TraceWeaver.i(41494);
        // Supplying an exception list switches interception on for everything not in the list.
        BaseSdkAgent.setIntercept(true);
        BaseSdkAgent.setNotInterceptList(list);
        TraceWeaver.o(41494);
    }
}

/*
 * Static entry point that decides whether the app uses the TBL WebView core or the system WebView,
 * and drives core checking, loading, updating and status callbacks. initTBLEnvironment must run
 * first. It records the context, callback and process role. For main or secondary processes it
 * then creates a SdkDelegate and a background AsyncTask that checks the installed core and, on
 * success, sets coreReady and may pre-initialize a WebView. Two one-shot latches coordinate
 * threads: checkLatch lets isCoreReady wait up to 300 ms for the check, and updateLatch holds a
 * requested core update until the delegate or an error releases it. Results pass through
 * internalCallback, which reports timing events and posts the app's callback onto the main looper.
 */
package com.heytap.tbl.webkit;

import static com.heytap.tbl.webkit.TBLStatusCode.STATUS_APPLICATION_CONTEXT_NULL;
import static com.heytap.tbl.webkit.TBLStatusCode.STATUS_CORE_CHECK_TIMEOUT;
import static com.heytap.tbl.webkit.TBLStatusCode.STATUS_GET_PROCESS_NAME_FAILED;
import static com.heytap.tbl.webkit.TBLStatusCode.STATUS_INCOMPLETE_LIBRARY;
import static com.heytap.tbl.webkit.TBLStatusCode.STATUS_MATCH;
import static com.heytap.tbl.webkit.TBLStatusCode.STATUS_NOT_FOUND;
import static com.heytap.tbl.webkit.TBLStatusCode.STATUS_NOT_SUPPORTED;
import static com.heytap.tbl.webkit.TBLStatusCode.STATUS_RUNTIME_MISMATCH;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.SystemClock;

import com.heytap.tbl.webkit.log.ILog;
import com.heytap.tbl.webkit.log.Logger;
import com.dalreren.perftest.trace.TraceWeaver;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import app.tbl.core.AppContext;
import app.tbl.core.CoreStatusChecker;
import app.tbl.core.EnvUtils;
import app.tbl.core.SdkDelegate;
import app.tbl.core.SdkVersion;
import app.tbl.core.TblLog;
import tbl.report.TblReporter;

public class TBLSdk {

    private static final String TAG = "TBLSdk";

    /**
     * system webview enabled
     */
    private static volatile boolean systemWebViewEnabled;

    /**
     * system webview forced
     */
    private static volatile boolean forceSystemWebView;

    /**
     * 核心检查任务计数器
     */
    private static CountDownLatch checkLatch;

    /**
     * 核心更新等待计数器
     */
    private static CountDownLatch updateLatch;

    /**
     * Set true by the check task or by checkCoreReadyInternal once the core passes its checks;
     * nothing here resets it, so after that startCoreLoader and checkCoreReadyInternal return
     * early.
     */
    private static volatile boolean coreReady;

    /**
     * Set before the loader is started so that a repeated initTBLEnvironment call does not start
     * it a second time.
     */
    private static volatile boolean coreLoadStarted;

    /**
     * Makes preInitWebView start the WebView only on its first call.
     */
    private static volatile boolean preInitStarted;

    /**
     * When true the check task skips WebView pre-initialization; set by disablePreInit or by
     * refreshPreInitFlag when EnvUtils.isQuickApp() is true.
     */
    private static volatile boolean preInitDisabled;

    /**
     * Kept so waitForCheckCompletion can cancel it on timeout and the task body can test
     * isCheckTaskCancelled.
     */
    @SuppressLint("NoAndroidAsyncTaskCheck")
    private static AsyncTask<Void, Void, Integer> checkTask;

    private static Context appContext;

    /**
     * True for processes that only look for a saved core version in checkCoreStatus and report
     * failures themselves in onPostExecute instead of through coreLoader.
     */
    private static volatile boolean secondaryProcess;

    /**
     * Either supplied through setUseWebViewProcessName before init or read by initTBLEnvironment;
     * while it is empty, scheduleCoreUpdate refuses to run.
     */
    private static volatile String processName;

    /**
     * App-facing callbacks and the start of a core update are all posted through this main-looper
     * handler.
     */
    private static Handler mainHandler;

    /**
     * Set by the shared overload of initTBLEnvironment; in this mode startCoreLoader does nothing
     * and isCoreReady checks synchronously instead of waiting on checkLatch.
     */
    private static boolean sharedMode;

    /**
     * Invoked only from runnables posted to mainHandler; when null those runnables do nothing.
     */
    private static TBLSdkInitCallback initCallback;

    /**
     * Holds STATUS_RUNTIME_MISMATCH after postInitError swallows that error; the next
     * postCoreReady runnable resets it to 0 and drops that ready notice. Read and written only on
     * the main thread.
     */
    private static int pendingRuntimeMismatch;

    /**
     * Elapsed-realtime mark taken by initTBLEnvironment; core-ready and init-finish durations are
     * measured from it.
     */
    private static volatile long initStartTime;

    /**
     * Zero until setTBLApkPath or setTBLApkUrl runs; internalCallback reports an update duration
     * only when this is positive.
     */
    private static volatile long coreUpdateStartTime;

    /**
     * Null until startCoreLoader runs, so before then canUseTBLWebView returns false and
     * onPostExecute and postCoreUpdate skip it.
     */
    private static SdkDelegate coreLoader;

    /**
     * Optional logger from the hook overload; initTBLEnvironment installs it into Logger, and
     * preInitWebView notifies LogHookNotifier only when it is set.
     */
    private static ILog logHook;

    private static TBLSdkInitCallback internalCallback;

    static {
        // Every method brackets its body with a TraceWeaver.i/o pair and calls o before each early
        // return, so the pairs stay matched.
        TraceWeaver.i(43359);
        if (mainHandler == null) {
            // Created during class initialization so any thread can post app callbacks to the main
            // looper.
            mainHandler = new Handler(Looper.getMainLooper());
        }
        internalCallback = new TBLSdkInitCallback() {
            @Override
            public void onCoreReady() {
                // Posts the ready notice, then reports the update duration as event 1 if an update
                // was requested, e.g. a request at 10000 ms and readiness at 12500 ms reports
                // 2500.
                TraceWeaver.i(42933);
                dispatchCoreReady();
                if (coreUpdateStartTime > 0L) {
                    long coreUpdateUseTime = SystemClock.elapsedRealtime() - coreUpdateStartTime;
                    TblLog.info(TAG, "Time of core update: " + coreUpdateUseTime + " ms");
                    TblReporter.reportEvent(1, String.valueOf(coreUpdateUseTime));
                }
                TraceWeaver.o(42933);
            }

            @Override
            public void onInitError(int errorCode) {
                TraceWeaver.i(42946);
                // Releasing updateLatch first stops an update thread in scheduleCoreUpdate from
                // staying blocked after an error; the error is then posted and reported as event
                // 8.
                releaseLatch(updateLatch);
                postInitError(errorCode);
                TblReporter.reportEvent(8, String.valueOf(errorCode));
                TraceWeaver.o(42946);
            }

            @Override
            public void onInitFinish() {
                TraceWeaver.i(42941);
                // Duration from initTBLEnvironment's start mark; it is logged, posted to the app
                // and reported as event 2.
                long initFinishUseTime = SystemClock.elapsedRealtime() - initStartTime;
                TblLog.info(TAG, "Time of init finish: " + initFinishUseTime + " ms");
                postInitFinish();
                TblReporter.reportEvent(2, String.valueOf(initFinishUseTime));
                TraceWeaver.o(42941);
            }
        };
        TraceWeaver.o(43359);
    }

    public TBLSdk() {
        TraceWeaver.i(43108);
        TraceWeaver.o(43108);
    }

    /**
     * Initialize the TBL environment, optionally enabling shared mode.
     *
     * @param context  the global application context
     * @param callback the initialization callback
     * @param shared   Whether to turn on shared mode
     */
    public static void initTBLEnvironment(Application context, TBLSdkInitCallback callback, boolean shared) {
        TraceWeaver.i(43112);
        // Shared mode must be set before the main overload runs, because startCoreLoader then
        // returns early and no check task or latches are created.
        if (shared) {
            TblLog.info(TAG, "Enable Shared Mode");
            sharedMode = true;
            EnvUtils.markCoreLoaded();
        }

        initTBLEnvironment(context, callback);
        TraceWeaver.o(43112);
    }

    /**
     * @return Whether the core loader reports the core as ready
     */
    public static boolean canUseTBLWebView() {
        TraceWeaver.i(43183);
        // Non-blocking: false until startCoreLoader has created coreLoader, then whatever the
        // delegate reports.
        final boolean retval = coreLoader != null && coreLoader.isCoreReady();
        TraceWeaver.o(43183);
        return retval;
    }

    /**
     * Takes effect only if set before the check task reaches its pre-init step; once true,
     * refreshPreInitFlag keeps it true.
     */
    public static void disablePreInit() {
        TraceWeaver.i(43172);
        preInitDisabled = true;
        TraceWeaver.o(43172);
    }

    /**
     * One-way switch that nothing here clears; initTBLEnvironment returns early once it is set,
     * and init also sets it when the CPU bitness cannot be determined.
     */
    public static void forceUseSystemWebView() {
        TraceWeaver.i(43153);
        forceSystemWebView = true;
        TraceWeaver.o(43153);
    }

    public static int getCoreVersion() {
        TraceWeaver.i(43192);
        int version = EnvUtils.getCoreVersionCode();
        TraceWeaver.o(43192);
        return version;
    }

    /**
     * With an update flag present this returns the staged update's version, so it can differ from
     * getCoreVersion until checkCoreStatus installs the update.
     */
    public static int getLatestCoreVersion() {
        TraceWeaver.i(43195);
        int version;
        if (EnvUtils.hasCoreUpdateFlag()) {
            version = EnvUtils.getUpdateVersionCode();
        } else {
            version = EnvUtils.getCoreVersionCode();
        }
        TraceWeaver.o(43195);
        return version;
    }

    public static ILog getLogHook() {
        TraceWeaver.i(43273);
        ILog retval = logHook;
        TraceWeaver.o(43273);
        return retval;
    }

    public static String getSdkVersion() {
        TraceWeaver.i(43188);
        String retval = SdkVersion.getVersionString();
        TraceWeaver.o(43188);
        return retval;
    }

    /**
     * Boxed because a null result means the target ISA is unknown, which initTBLEnvironment
     * answers by forcing the system WebView.
     */
    public static Boolean is64BitRuntime() {
        TraceWeaver.i(43199);
        Boolean retval = EnvUtils.is64Bit();
        TraceWeaver.o(43199);
        return retval;
    }

    public static boolean isCheckTaskCancelled() {
        TraceWeaver.i(43262);
        final boolean retval = checkTask != null && checkTask.isCancelled();
        TraceWeaver.o(43262);
        return retval;
    }

    public static boolean isForceUseSystemWebView() {
        TraceWeaver.i(43160);
        boolean retval = forceSystemWebView;
        TraceWeaver.o(43160);
        return retval;
    }

    /***
     * @return Whether to use system WebView. If not, means to use TBL.
     */
    public static boolean isUsingSystemWebView() {
        TraceWeaver.i(43148);
        // Either the app's choice through useSystemWebView or the forced flag selects the system
        // WebView.
        boolean retval = (systemWebViewEnabled || isForceUseSystemWebView());
        TraceWeaver.o(43148);
        return retval;
    }

    /**
     * 初始化TBL环境，并设置日志钩子
     *
     * @param context  全局application对象
     * @param callback 初始化回调
     * @param hook     日志钩子
     */
    public static void initTBLEnvironment(Application context, TBLSdkInitCallback callback, ILog hook) {
        TraceWeaver.i(43120);
        // Stored before delegating so the main overload installs it into Logger before its first
        // log line.
        logHook = hook;
        initTBLEnvironment(context, callback);
        TraceWeaver.o(43120);
    }

    /**
     * 更新为新的TBL内核的路径.必须在{@link #initTBLEnvironment(Application, TBLSdkInitCallback)}成功之后调用，否则将直接返回
     *
     * @param apkPath 新的TBL内核APK路径
     */
    public static void setTBLApkPath(String apkPath) {
        TraceWeaver.i(43208);
        // Queues the update behind updateLatch, so it starts only after the delegate or an init
        // error releases that latch.
        EnvUtils.setApkPath(apkPath);
        scheduleCoreUpdate();
        // The mark lets internalCallback.onCoreReady report how long the update took.
        coreUpdateStartTime = SystemClock.elapsedRealtime();
        TraceWeaver.o(43208);
    }

    /**
     * 更新为新的TBL内核的下载路径.必须在{@link #initTBLEnvironment(Application, TBLSdkInitCallback)}成功之后调用，否则将直接返回
     *
     * @param apkUrl 新的TBL内核APK下载路径
     */
    public static void setTBLApkUrl(String apkUrl) {
        TraceWeaver.i(43204);
        EnvUtils.setApkUrl(apkUrl);
        scheduleCoreUpdate();
        coreUpdateStartTime = SystemClock.elapsedRealtime();
        TraceWeaver.o(43204);
    }

    /**
     * 是否启用系统Webview
     *
     * @param use 是否使用系统的webview
     */
    public static void useSystemWebView(boolean use) {
        TraceWeaver.i(43143);
        // A repeated call with the current value returns without logging.
        if (systemWebViewEnabled == use) {
            TraceWeaver.o(43143);
            return;
        }

        systemWebViewEnabled = use;
        TblLog.info(TAG, "useSystemWebView: " + use);
        TraceWeaver.o(43143);
    }

    /**
     * 检查内核是否可用。非共享模式下会等待内核校验任务完成，最长等待300毫秒，超时则回调错误.<br/>
     * 与{@link #canUseTBLWebView}不同，后者不会产生阻塞
     *
     * @return True if the core is ready, False otherwise
     */
    public static boolean isCoreReady() {
        TraceWeaver.i(43279);
        // Shared mode has no check task, so the status is computed on the calling thread.
        if (sharedMode) {
            boolean retval = checkCoreReadyInternal();
            TraceWeaver.o(43279);
            return retval;
        }

        // Blocks up to 300 ms, or returns at once if the loader never started, in which case
        // coreReady is still false.
        waitForCheckCompletion();
        boolean retval = coreReady;
        TraceWeaver.o(43279);
        return retval;
    }

    /**
     * The fresh one-shot latches are created before the delegate and the check task because both
     * of those can release them.
     */
    private static void startCoreLoader() {
        TraceWeaver.i(43233);
        if (sharedMode) {
            TraceWeaver.o(43233);
            return;
        }

        // 核心已经就绪，直接返回
        if (coreReady) {
            TraceWeaver.o(43233);
            return;
        }

        // 创建两个一次性计数器
        checkLatch = new CountDownLatch(1);
        updateLatch = new CountDownLatch(1);

        // 创建SDK Delegate
        Runnable releaseUpdate = TBLSdk::releaseUpdateLatch;
        // The Runnable lets the delegate release updateLatch, which frees a waiting
        // scheduleCoreUpdate thread.
        coreLoader = new SdkDelegate(appContext, internalCallback, releaseUpdate);

        // 启动内核校验任务
        startCoreCheckTask();
        TraceWeaver.o(43233);
    }

    /**
     * Returns a TBLStatusCode value. Secondary processes only ask whether a saved version exists.
     * Otherwise a staged update that installs is accepted at once. Failing that, the saved core
     * must restore, be compatible and pass file verification, and the first failing step gives
     * NOT_FOUND, NOT_SUPPORTED or INCOMPLETE_LIBRARY.
     */
    private static int checkCoreStatus() {
        TraceWeaver.i(43244);
        if (secondaryProcess) {
            boolean hasSaved = EnvUtils.hasSavedCoreVersion();
            TraceWeaver.o(43244);
            return hasSaved ? STATUS_MATCH : STATUS_NOT_FOUND;
        }

        // A successful install returns STATUS_MATCH without the compatibility and file checks
        // below.
        if (EnvUtils.hasCoreUpdateFlag() && EnvUtils.installUpdate()) {
            TraceWeaver.o(43244);
            return STATUS_MATCH;
        }

        if (!EnvUtils.restoreCoreVersion()) {
            TblLog.error(TAG, "Core path not exists!");
            TraceWeaver.o(43244);
            return STATUS_NOT_FOUND;
        }

        if (!EnvUtils.isCoreCompatible()) {
            TblLog.error(TAG, "Not support current version");
            TraceWeaver.o(43244);
            return STATUS_NOT_SUPPORTED;
        }

        if (!EnvUtils.verifyCurrentCore()) {
            TblLog.error(TAG, "Core file incomplete, check status failed!");
            TraceWeaver.o(43244);
            return STATUS_INCOMPLETE_LIBRARY;
        }

        TraceWeaver.o(43244);
        return STATUS_MATCH;
    }

    /**
     * Keeps an explicit disablePreInit; otherwise the flag follows EnvUtils.isQuickApp() at init
     * time.
     */
    private static void refreshPreInitFlag() {
        TraceWeaver.i(43166);
        if (preInitDisabled) {
            TraceWeaver.o(43166);
            return;
        }

        preInitDisabled = EnvUtils.isQuickApp();
        TraceWeaver.o(43166);
    }

    /**
     * Runs checkCoreStatus off the main thread and, unless cancelled, counts down checkLatch on
     * every outcome, so isCoreReady stops waiting as soon as the status is known.
     */
    @SuppressLint("NoAndroidAsyncTaskCheck")
    private static void startCoreCheckTask() {
        TraceWeaver.i(43238);
        checkTask = new AsyncTask<Void, Void, Integer>() {
            @Override
            protected Integer doInBackground(Void... params) {
                TraceWeaver.i(42992);
                int result = checkCoreStatus();
                TblLog.debug(TAG, "Time of checkCoreStatusInternal: " + (SystemClock.elapsedRealtime() - initStartTime) + " ms");

                if (result == STATUS_MATCH) {
                    // 校验内核是否可用
                    if (!CoreVerifier.isValid() || isCheckTaskCancelled()) {
                        if (!isCheckTaskCancelled()) {
                            releaseLatch(checkLatch);
                        }
                        result = 31;
                        TraceWeaver.o(42992);
                        return result;
                    }

                    // 标记内核就绪
                    coreReady = true;
                    sdkCoreReady();

                    // 通知主线程校验通过
                    if (!isCheckTaskCancelled()) {
                        releaseLatch(checkLatch);
                    }

                    // 预初始化WebView，校验失败时返回错误码
                    if (!preInitDisabled) {
                        if (CoreVerifier.verify(true)) {
                            preInitWebView(true);
                        } else {
                            result = 12;
                        }
                    }
                } else {
                    // 通知主线程校验错误
                    if (!isCheckTaskCancelled()) {
                        releaseLatch(checkLatch);
                    }
                }

                // Only these two statuses clear the saved core version; a missing core or a
                // pre-init failure leaves it in place.
                if ((result == STATUS_INCOMPLETE_LIBRARY || result == STATUS_NOT_SUPPORTED)) {
                    // 内核文件不完整或不支持时清除内核信息
                    TblLog.error(TAG, "Core files invalid, will clear");
                    EnvUtils.resetCoreVersion();
                }

                TraceWeaver.o(42992);
                return result;
            }

            @Override
            protected void onPostExecute(Integer result) {
                TraceWeaver.i(43007);
                if (secondaryProcess) {
                    if (result != TBLStatusCode.STATUS_MATCH) {
                        sdkInitError(result);
                    }
                } else {
                    if (coreLoader != null) {
                        coreLoader.handleInitError(result);
                    }
                }
                TraceWeaver.o(43007);
            }

            @Override
            protected void onCancelled(Integer result) {
                TraceWeaver.i(43001);
                TblLog.debug(TAG, "Check task was cancelled for time out: " + result);
                TraceWeaver.o(43001);
            }
        };
        checkTask.execute();
        TraceWeaver.o(43238);
    }

    /**
     * Used by internalCallback.onCoreReady to queue the ready notice on the main thread.
     */
    static void dispatchCoreReady() {
        postCoreReady();
    }

    /**
     * Given to each SdkDelegate as a method reference; a null latch is ignored by releaseLatch.
     */
    static final void releaseUpdateLatch() {
        releaseLatch(updateLatch);
    }

    /**
     * Logs the time since initStartTime, forwards to internalCallback, which posts to the app, and
     * reports that time as event 0.
     */
    public static void sdkCoreReady() {
        TraceWeaver.i(43294);
        long coreReadyUseTime = SystemClock.elapsedRealtime() - initStartTime;
        TblLog.info(TAG, "Time of core ready: " + coreReadyUseTime + " ms");
        if (internalCallback != null) {
            internalCallback.onCoreReady();
        }

        TblReporter.reportEvent(0, String.valueOf(coreReadyUseTime));
        TraceWeaver.o(43294);
    }

    /**
     * internalCallback.onInitError releases updateLatch and posts the code to the app's callback
     * on the main thread.
     */
    public static void sdkInitError(int errorCode) {
        TraceWeaver.i(43304);
        if (internalCallback != null) {
            internalCallback.onInitError(errorCode);
        }

        TraceWeaver.o(43304);
    }

    public static void sdkInitFinish() {
        TraceWeaver.i(43300);
        if (internalCallback != null) {
            internalCallback.onInitFinish();
        }

        TraceWeaver.o(43300);
    }

    /**
     * Matters only before initTBLEnvironment: a non-empty name is then classified as main, shared
     * or secondary instead of being read from the system.
     */
    public static void setUseWebViewProcessName(String pname) {
        TraceWeaver.i(43177);
        processName = pname;
        TraceWeaver.o(43177);
    }

    /**
     * Null latches, seen before startCoreLoader runs, are ignored; a countDown on a latch already
     * at zero has no effect, so several release paths do no harm.
     */
    private static void releaseLatch(CountDownLatch latch) {
        TraceWeaver.i(43226);
        try {
            if (latch != null) {
                latch.countDown();
            }
        } catch (Exception e) {
            TblLog.error(TAG, "Invoke countDown exception: " + e);
        }
        TraceWeaver.o(43226);
    }

    /**
     * A non-matching status is reported through sdkInitError on every call, while a match that
     * fails verify(false) returns false with no error.
     */
    private static boolean checkCoreReadyInternal() {
        TraceWeaver.i(43284);
        if (coreReady) {
            TraceWeaver.o(43284);
            return true;
        }

        int status = CoreStatusChecker.checkCoreStatus();
        if (status == TBLStatusCode.STATUS_MATCH) {
            if (CoreVerifier.verify(false)) {
                coreReady = true;
                sdkCoreReady();
                TraceWeaver.o(43284);
                return true;
            }
        } else {
            sdkInitError(status);
        }

        TraceWeaver.o(43284);
        return false;
    }

    /**
     * Can be called from any thread, because the app's callback is always run from the post to
     * mainHandler.
     */
    private static synchronized void postInitError(int errorCode) {
        TraceWeaver.i(43319);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                TraceWeaver.i(43088);
                // For example errorCode 8 is parked here and the app sees nothing, and the next
                // ready notice is dropped in postCoreReady.
                if (errorCode == STATUS_RUNTIME_MISMATCH) {
                    // 缓存运行时不匹配错误码，不回调
                    pendingRuntimeMismatch = errorCode;
                    TraceWeaver.o(43088);
                    return;
                }

                if (initCallback != null) {
                    initCallback.onInitError(errorCode);
                }
                TraceWeaver.o(43088);
            }
        });
        TraceWeaver.o(43319);
    }

    private static synchronized void postCoreReady() {
        TraceWeaver.i(43309);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                TraceWeaver.i(43052);
                // 之前出现运行时不匹配错误时，跳过本次就绪回调
                if (pendingRuntimeMismatch == STATUS_RUNTIME_MISMATCH) {
                    // 清除pending标记
                    pendingRuntimeMismatch = 0;
                    TraceWeaver.o(43052);
                    return;
                }

                if (initCallback != null) {
                    initCallback.onCoreReady();
                }
                TraceWeaver.o(43052);
            }
        });
        TraceWeaver.o(43309);
    }

    /**
     * Posts onInitFinish to the main thread with no mismatch filtering.
     */
    private static synchronized void postInitFinish() {
        TraceWeaver.i(43312);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                TraceWeaver.i(43073);
                if (initCallback != null) {
                    initCallback.onInitFinish();
                }
                TraceWeaver.o(43073);
            }
        });
        TraceWeaver.o(43312);
    }

    /**
     * 初始化TBL环境
     *
     * @param context  全局application对象
     * @param callback 初始化回调
     */
    public static void initTBLEnvironment(Application context, TBLSdkInitCallback callback) {
        // The hook and log config come first so later lines use them. Timing starts before any
        // check, and the callback and context are stored before the early returns so errors still
        // reach the app.
        TraceWeaver.i(43124);
        if (logHook != null) {
            Logger.getInstance().setLoggerImpl(logHook);
        }

        TblLog.configure(AppContext.getLogConfig(context));
        TblLog.info(TAG, "Runtime Environment API:" + Build.VERSION.SDK_INT);
        TblLog.info(TAG, "TBL sdk info: f87ea8e1_1.2.0.5");

        initStartTime = SystemClock.elapsedRealtime();
        initCallback = callback;
        appContext = context;

        // With the bitness unknown the system WebView is forced, and the check below returns
        // without starting the loader.
        Boolean is64Bit = EnvUtils.is64Bit();
        if (is64Bit == null) {
            TblLog.error(TAG, "Failed to get target ISA, use sys WebView");
            TBLSdk.forceUseSystemWebView();
        } else {
            TblLog.debug(TAG, "Target ISA is: " + (is64Bit ? "arm64" : "arm"));
        }

        if (isForceUseSystemWebView()) {
            TblLog.warn(TAG, "Force to use system WebView");
            TraceWeaver.o(43124);
            return;
        }

        // Checked after the forced-system return, so a null context with the system WebView forced
        // reports no error.
        if (context == null) {
            TblLog.error(TAG, "The Application Context is null!!!");
            sdkInitError(STATUS_APPLICATION_CONTEXT_NULL);
            TraceWeaver.o(43124);
            return;
        }

        // 设置context
        AppContext.setContext(context);

        // An empty name is read from the system and not classified here. A supplied name that is
        // neither main nor shared marks a secondary process.
        if (AppContext.isEmpty(processName)) {
            processName = AppContext.getCurrentProcessName();
        } else if (!AppContext.isMainProcess(processName) && !AppContext.isSharedProcess(processName)) {
            secondaryProcess = true;
            TblLog.debug(TAG, "This is secondary process");
        }

        TblLog.info(TAG, "Current process name: " + processName);

        // With the name still empty, the loader starts only for a single-process WebView;
        // otherwise STATUS_GET_PROCESS_NAME_FAILED is reported, and execution continues either
        // way.
        if (AppContext.isEmpty(processName)) {
            // 获取进程名失败
            TblLog.error(TAG, "Failed to get process name!!!");
            if (EnvUtils.isSingleProcessWebView() && !coreLoadStarted) {
                coreLoadStarted = true;
                refreshPreInitFlag();
                startCoreLoader();
            } else {
                sdkInitError(STATUS_GET_PROCESS_NAME_FAILED);
            }
        }

        // A sub-process is also treated as secondary when EnvUtils.isQuickApp() is true, so it
        // checks only the saved core version.
        if (!secondaryProcess && AppContext.isSubProcess(processName) && EnvUtils.isQuickApp()) {
            secondaryProcess = true;
        }

        // Read as (!main && !secondary) || coreLoadStarted. The first call in a main or secondary
        // process starts the loader. A repeated call, e.g. a second init in the main process, or a
        // process of neither kind hooks the class loader for the shared process and otherwise does
        // nothing.
        if (!AppContext.isMainProcess(processName) && !secondaryProcess || coreLoadStarted) {
            if (AppContext.isSharedProcess(processName)) {
                // 进程为SHARED，HOOK classloader
                long startTime = SystemClock.elapsedRealtime();
                AppContext.hookClassLoader(context);
                TblLog.info(TAG, "Time of hook classloader: " + (SystemClock.elapsedRealtime() - startTime) + " ms");
            } else {
                TblLog.debug(TAG, "Unknown process for sdk, do nothing!!!");
            }
        } else {
            coreLoadStarted = true;
            refreshPreInitFlag();
            startCoreLoader();
        }
        TraceWeaver.o(43124);
    }

    /**
     * 在后台线程等待更新计数器释放后，到主线程启动内核更新
     */
    private static void scheduleCoreUpdate() {
        TraceWeaver.i(43211);
        if (AppContext.isEmpty(processName)) {
            TblLog.error(TAG, "Must call initTBLEnvironment first");
            TraceWeaver.o(43211);
            return;
        }

        if (!AppContext.isMainProcess(processName)) {
            TblLog.warn(TAG, "Only could update TBL core in main process");
            TraceWeaver.o(43211);
            return;
        }

        // A new HandlerThread per call keeps the wait on updateLatch off the main thread; it quits
        // once the update is posted.
        HandlerThread updateThread = new HandlerThread("tbl_update_thread");
        updateThread.start();

        new Handler(updateThread.getLooper()).post(new Runnable() {
            @Override
            public void run() {
                TraceWeaver.i(42957);
                try {
                    // With no latch, as when the loader never started, the update is posted at
                    // once and postCoreUpdate finds coreLoader null.
                    if (updateLatch != null) {
                        updateLatch.await();
                    }
                } catch (Exception e) {
                    // An interrupted wait still goes on to post the update.
                    TblLog.error(TAG, "waitForUpdateTBLCore exception: " + e);
                }

                postCoreUpdate();
                updateThread.quit();
                TraceWeaver.o(42957);
            }
        });
        TraceWeaver.o(43211);
    }

    /**
     * Does nothing if startCoreLoader never created coreLoader.
     */
    private static void postCoreUpdate() {
        TraceWeaver.i(43219);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                TraceWeaver.i(42976);
                if (coreLoader != null) {
                    coreLoader.startCoreUpdate();
                }
                TraceWeaver.o(42976);
            }
        });
        TraceWeaver.o(43219);
    }

    /**
     * 预初始化TBL WebView
     */
    private static void preInitWebView(boolean forceReset) {
        TraceWeaver.i(43290);
        final long startTime = SystemClock.elapsedRealtime();
        // Later calls only log and return, so WebViewStarter is started at most once from here.
        if (preInitStarted) {
            TblLog.warn(TAG, "preInitTBLWebView already start");
            TraceWeaver.o(43290);
            return;
        }

        preInitStarted = true;
        // The check task always passes true for forceReset.
        WebViewStarter.start(new StartupCallback() {
            @Override
            public void onSuccess() {
                TraceWeaver.i(43026);
                TblLog.info(TAG, "preInitTBLWebView succ");
                TblLog.debug(TAG, "Time of preInitTBLWebView: " + (SystemClock.elapsedRealtime() - startTime) + " ms");
                // HOOK 输出日志
                if (logHook != null) {
                    LogHookNotifier.notifyHookReady();
                }
                TraceWeaver.o(43026);
            }

            @Override
            public void onFailure() {
                TraceWeaver.i(43030);
                TblLog.error(TAG, "preInitTBLWebView fail");
                TraceWeaver.o(43030);
            }
        }, forceReset);
        TraceWeaver.o(43290);
    }

    /**
     * 等待校验任务执行完毕
     */
    private static void waitForCheckCompletion() {
        // On timeout the task is cancelled with interruption and STATUS_CORE_CHECK_TIMEOUT is
        // reported; an interrupted wait is only logged and the caller reads coreReady as it
        // stands.
        TraceWeaver.i(43252);
        try {
            if (checkLatch != null && !checkLatch.await(300, TimeUnit.MILLISECONDS)) {
                TblLog.warn(TAG, "mCheckLatch await timeout");
                if (checkTask != null) {
                    checkTask.cancel(true);
                }
                sdkInitError(STATUS_CORE_CHECK_TIMEOUT);
            }
        } catch (Exception e) {
            TblLog.error(TAG, "waitForCheckCompletion exception: " + e);
        }
        TraceWeaver.o(43252);
    }

    /**
     * This class invokes these only from runnables on the main looper, and skips onCoreReady once
     * after a runtime-mismatch error.
     */
    public interface TBLSdkInitCallback {

        void onCoreReady();

        void onInitError(int errorCode);

        void onInitFinish();
    }
}

/*
 * Finds the name of the running process and classifies it as the app's main process or as one
 * whose name contains "tbl". getCurrentProcessName tries three sources in order:
 * Application.getProcessName on API 28 and up, a reflective ActivityThread call, then a pid scan
 * of running processes. The result goes into the static currentProcessName, so once a non-empty
 * name is found later calls skip the lookup. isMainProcess and isTblProcess both read through that
 * cache.
 */
package com.heytap.webpro.tbl.utils;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import b6.c_2;

import com.dalreren.perftest.trace.TraceWeaver;

import java.lang.reflect.Method;

public final class ProcessUtil {
    private static String TAG;
    /**
     * Starts null; an empty lookup result is stored too, but the next call treats it as a miss and
     * looks again.
     */
    private static String currentProcessName;

    static {
        TraceWeaver.i(44936);
        TAG = "ProcessUtil";
        currentProcessName = null;
        TraceWeaver.o(44936);
    }

    public ProcessUtil() {
        TraceWeaver.i(44909);
        TraceWeaver.o(44909);
    }

    /**
     * Scans the running-process list and keeps the name of the last entry whose pid equals this
     * process's pid; with no match it returns the initial "" value.
     */
    private static String getCurrentProcessNameByActivityManager(Context context) {
        TraceWeaver.i(44932);
        int myPid = android.os.Process.myPid();
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        String processName = "";
        for (ActivityManager.RunningAppProcessInfo runningAppProcessInfo : activityManager.getRunningAppProcesses()) {
            if (runningAppProcessInfo.pid == myPid) {
                processName = runningAppProcessInfo.processName;
            }
        }
        TraceWeaver.o(44932);
        return processName;
    }

    // Reads the process name through the hidden ActivityThread.currentProcessName()
    public static String getCurrentProcessNameByActivityThread() {
        TraceWeaver.i(44927);
        String string = null;
        try {
            // Loads the class without initializing it, then calls the static method with a null
            // receiver. Any Throwable, such as a missing method, is logged and leaves the result
            // null.
            Method declaredMethod = Class.forName("android.app.ActivityThread", false, Application.class.getClassLoader()).getDeclaredMethod("currentProcessName");
            declaredMethod.setAccessible(true);
            Object result = declaredMethod.invoke(null);
            if (result instanceof String) {
                string = (String) result;
            }
        } catch (Throwable e) {
            c_2.i(TAG, e.getMessage());
        }
        TraceWeaver.o(44927);
        return string;
    }

    public static String getCurrentProcessNameByApplication() {
        TraceWeaver.i(44925);
        // Application.getProcessName exists only from API 28 (P), so older devices get null here
        // and the caller falls back.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String processName = Application.getProcessName();
            TraceWeaver.o(44925);
            return processName;
        }
        TraceWeaver.o(44925);
        return null;
    }

    // Cached; falls back from Application to ActivityThread to ActivityManager
    @Nullable
    public static String getCurrentProcessName(@NonNull Context context) {
        TraceWeaver.i(44916);
        String cachedName = currentProcessName;
        if (!TextUtils.isEmpty(cachedName)) {
            TraceWeaver.o(44916);
            return cachedName;
        }
        String currentProcessNameByApplication = getCurrentProcessNameByApplication();
        // Each source's result is written to the cache before its emptiness check, so a miss from
        // all three leaves the cache null or empty and the next call retries from the first
        // source.
        currentProcessName = currentProcessNameByApplication;
        if (!TextUtils.isEmpty(currentProcessNameByApplication)) {
            String result = currentProcessName;
            TraceWeaver.o(44916);
            return result;
        }
        String currentProcessNameByActivityThread = getCurrentProcessNameByActivityThread();
        currentProcessName = currentProcessNameByActivityThread;
        if (!TextUtils.isEmpty(currentProcessNameByActivityThread)) {
            String result = currentProcessName;
            TraceWeaver.o(44916);
            return result;
        }
        String currentProcessNameByActivityManager = getCurrentProcessNameByActivityManager(context);
        currentProcessName = currentProcessNameByActivityManager;
        TraceWeaver.o(44916);
        return currentProcessNameByActivityManager;
    }

    public static boolean isMainProcess(Context context) {
        TraceWeaver.i(44922);
        String processName = getCurrentProcessName(context);
        // The main process is the one whose name equals the package name: with package
        // com.example.app, process com.example.app:web is not main. A null name compares false.
        boolean isMain = context.getPackageName().equals(processName);
        c_2.i(TAG, "processName:" + processName + ", isMain = " + isMain);
        TraceWeaver.o(44922);
        return isMain;
    }

    public static boolean isTblProcess(Context context) {
        TraceWeaver.i(44913);
        String processName = getCurrentProcessName(context);
        c_2.i(TAG, "process:" + processName);
        // An unknown name counts as not tbl rather than causing a null dereference in contains.
        if (TextUtils.isEmpty(processName)) {
            TraceWeaver.o(44913);
            return false;
        }
        // Plain substring match, so a name containing tbl anywhere qualifies, e.g.
        // com.example.app:tbl_web.
        boolean isTbl = processName.contains("tbl");
        TraceWeaver.o(44913);
        return isTbl;
    }
}

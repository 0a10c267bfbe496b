/*
 * Finds the current process name by trying up to four sources in order: Application.getProcessName
 * on Android P and later, ActivityThread.currentProcessName by reflection, the ActivityManager
 * list of running processes matched by pid, and the /proc/<pid>/cmdline file. The first non-empty
 * answer is kept in a shared static field, so later calls return it without querying again. A
 * reflective or system lookup that fails logs and returns null, and the search moves on to the
 * next source.
 */
package app.tbl.core;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.dalreren.perftest.trace.TraceWeaver;

import java.util.Iterator;
import java.util.List;

class ProcessUtils {
    /**
     * Volatile so that a name written by one thread is seen by others; concurrent first calls may
     * each run the lookup.
     */
    private static volatile String cachedProcessName;

    private static String readCurrentProcessName() {
        TraceWeaver.i(50483);
        String processName;
        try {
            // Invokes the static hidden method with a null receiver; any reflective failure yields
            // null, so the caller falls through to the next source.
            processName = (String) Class.forName("android.app.ActivityThread").getMethod("currentProcessName").invoke(null);
        } catch (Exception e) {
            TblLog.warn("TBLSdk.ProcessUtils", "Invoke getProcessNameByActivityThread exception: " + e);
            TraceWeaver.o(50483);
            return null;
        }
        TraceWeaver.o(50483);
        return processName;
    }

    private static String readProcessNameFromProc(int pid) {
        TraceWeaver.i(50494);
        TblLog.info("TBLSdk.ProcessUtils", "Invoke getProcessNameByReadFile");
        // trim removes characters at or below the space character, which includes the trailing NUL
        // terminator in cmdline.
        String name = CoreFileUtils.readFile("/proc/" + pid + "/cmdline").trim();
        TraceWeaver.o(50494);
        return name;
    }

    // Tries each source in turn and caches the first non-empty name
    public static String getProcessName(Context context) {
        TraceWeaver.i(50465);
        if (ProcessUtils.hasCachedProcessName()) {
            String name = cachedProcessName;
            TraceWeaver.o(50465);
            return name;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            cachedProcessName = Application.getProcessName();
            if (ProcessUtils.hasCachedProcessName()) {
                String name = cachedProcessName;
                TraceWeaver.o(50465);
                return name;
            }
        }
        cachedProcessName = ProcessUtils.readCurrentProcessName();
        if (ProcessUtils.hasCachedProcessName()) {
            String name = cachedProcessName;
            TraceWeaver.o(50465);
            return name;
        }
        int pid = android.os.Process.myPid();
        cachedProcessName = ProcessUtils.queryProcessNameFromActivityManager(context, pid);
        if (ProcessUtils.hasCachedProcessName()) {
            String name = cachedProcessName;
            TraceWeaver.o(50465);
            return name;
        }
        // The result is cached and returned even if it is empty, so an empty name makes the whole
        // chain run again on the next call.
        cachedProcessName = ProcessUtils.readProcessNameFromProc(pid);
        String name = cachedProcessName;
        TraceWeaver.o(50465);
        return name;
    }

    private static String queryProcessNameFromActivityManager(Context context, int pid) {
        TraceWeaver.i(50501);
        TblLog.info("TBLSdk.ProcessUtils", "Invoke getProcessNameByActivityManager");
        if (context == null) {
            TraceWeaver.o(50501);
            return null;
        }
        try {
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            if (activityManager == null) {
                TraceWeaver.o(50501);
                return null;
            }
            List<ActivityManager.RunningAppProcessInfo> processes = activityManager.getRunningAppProcesses();
            if (processes != null) {
                Iterator<ActivityManager.RunningAppProcessInfo> iterator = processes.iterator();
                while (iterator.hasNext()) {
                    ActivityManager.RunningAppProcessInfo runningAppProcessInfo = iterator.next();
                    // Only the entry whose pid equals the caller's pid matches; with no match or a
                    // null list the method returns null.
                    if (runningAppProcessInfo.pid != pid) continue;
                    String processName = runningAppProcessInfo.processName;
                    TraceWeaver.o(50501);
                    return processName;
                }
            }
        }
        catch (Exception exception) {
            TblLog.warn("TBLSdk.ProcessUtils", "Invoke getProcessNameByActivityManager exception: " + exception);
        }
        TraceWeaver.o(50501);
        return null;
    }

    private static boolean hasCachedProcessName() {
        TraceWeaver.i(50477);
        // XOR with true negates isEmpty, so both null and "" count as not cached.
        boolean hasName = TextUtils.isEmpty(cachedProcessName) ^ true;
        TraceWeaver.o(50477);
        return hasName;
    }
}

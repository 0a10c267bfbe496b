package app.tbl.core;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;

/**
 * The application context the TBL SDK was initialised with, and the SDK's view of the process it
 * runs in: the main process has the package's name, a sub process "package:name", and the shared
 * core process "package:tbl_shared".
 */
public final class AppContext {
    private static final String SHARED_PROCESS_SUFFIX = ":tbl_shared";

    private static volatile Context context;

    private AppContext() {
    }

    public static void setContext(Context appContext) {
        context = appContext != null && appContext.getApplicationContext() != null
                ? appContext.getApplicationContext() : appContext;
    }

    public static Context getContext() {
        return context;
    }

    public static Context get() {
        return context;
    }

    public static boolean isEmpty(String s) {
        return TextUtils.isEmpty(s);
    }

    public static String getCurrentProcessName() {
        return context == null ? null : ProcessUtils.getProcessName(context);
    }

    public static boolean isMainProcess(String processName) {
        return context != null && context.getPackageName().equals(processName);
    }

    public static boolean isSubProcess(String processName) {
        return context != null && processName != null
                && processName.startsWith(context.getPackageName() + ":");
    }

    public static boolean isSharedProcess(String processName) {
        return context != null && (context.getPackageName() + SHARED_PROCESS_SUFFIX).equals(processName);
    }

    /** Debuggable apps get the SDK's debug lines. */
    public static boolean getLogConfig(Context appContext) {
        return appContext != null
                && (appContext.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /**
     * The shared core process loads the core's classes through the class loader that
     * ReflectiveClassLoader uses: the core package's, when it is installed.
     */
    public static void hookClassLoader(Context appContext) {
        ReflectiveClassLoader.useCorePackage(appContext);
    }
}

package com.dalreren.perftest.lib.util;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.os.Build;
import android.os.Process;

/** The app's names, versions and processes, read from the package manager. */
public class AppUtil {
    private static final String TAG = "Perf.AppUtil";

    public static String getMainProcessName(Application application) {
        ApplicationInfo info = application.getApplicationInfo();
        return info.processName != null ? info.processName : application.getPackageName();
    }

    public static String getCurrentProcessName(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return Application.getProcessName();
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null && am.getRunningAppProcesses() != null) {
            for (ActivityManager.RunningAppProcessInfo process : am.getRunningAppProcesses()) {
                if (process.pid == Process.myPid()) {
                    return process.processName;
                }
            }
        }
        return null;
    }

    /** Whether this process is the one the manifest runs the given service in. */
    public static boolean isInServiceProcess(Context context, Class<? extends Service> serviceClass) {
        try {
            ServiceInfo info = context.getPackageManager()
                    .getServiceInfo(new ComponentName(context, serviceClass), 0);
            return info.processName != null && info.processName.equals(getCurrentProcessName(context));
        } catch (PackageManager.NameNotFoundException e) {
            PerfLog.e(TAG, "service not declared: " + serviceClass.getName());
            return false;
        }
    }

    public static String getAppFullVersionName(Application application) {
        PackageInfo info = packageInfo(application);
        return info != null ? info.versionName : "";
    }

    public static String getAppName(Application application) {
        return String.valueOf(application.getApplicationInfo().loadLabel(application.getPackageManager()));
    }

    public static long getAppVersionCode(Application application) {
        PackageInfo info = packageInfo(application);
        if (info == null) {
            return 0;
        }
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? info.getLongVersionCode() : info.versionCode;
    }

    private static PackageInfo packageInfo(Application application) {
        try {
            return application.getPackageManager().getPackageInfo(application.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}

/*
 * Reports the device as rooted when any of three checks succeeds: build tags that contain
 * test-keys, a Superuser.apk under /system/app, or an su file at one of several fixed paths.
 * isRooted tries them in that order and stops at the first true result.
 */
package app.envcheck;

import android.os.Build;

import com.dalreren.perftest.trace.TraceWeaver;

import java.io.File;

public class RootDetector {
    private static boolean isTestBuild() {
        TraceWeaver.i(39998);
        String tags = Build.TAGS;
        // A null TAGS value counts as not a test build.
        if (tags == null || !tags.contains("test-keys")) {
            TraceWeaver.o(39998);
            return false;
        }
        TraceWeaver.o(39998);
        return true;
    }

    private static boolean hasSuperuserApk() {
        TraceWeaver.i(39994);
        try {
            // Any exception from the file check is logged, and the file is then treated as absent.
            if (new File("/system/app/Superuser.apk").exists()) {
                TraceWeaver.o(39994);
                return true;
            }
        } catch (Exception e) {
            EnvLog.logError(e.toString());
        }
        TraceWeaver.o(39994);
        return false;
    }

    private static boolean hasSuBinary() {
        TraceWeaver.i(39992);
        // Only existence is checked, not whether the file can be run, and the first path found
        // ends the scan.
        for (String path : new String[]{"/sbin/su", "/system/bin/su", "/system/xbin/su", "/data/local/xbin/su", "/data/local/bin/su", "/system/sd/xbin/su", "/system/bin/failsafe/su", "/data/local/su"}) {
            if (new File(path).exists()) {
                TraceWeaver.o(39992);
                return true;
            }
        }
        TraceWeaver.o(39992);
        return false;
    }

    public static boolean isRooted() {
        TraceWeaver.i(39989);
        if (isTestBuild()) {
            TraceWeaver.o(39989);
            return true;
        } else if (hasSuperuserApk()) {
            TraceWeaver.o(39989);
            return true;
        } else {
            boolean hasSuBinary = hasSuBinary();
            TraceWeaver.o(39989);
            return hasSuBinary;
        }
    }
}

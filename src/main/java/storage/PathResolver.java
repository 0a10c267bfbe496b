package storage;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

/**
 * Names the monitor SDK's database and preference files. With multi-process support on, a process
 * other than the main one gets its own file (the name with the process suffix), so that processes
 * don't write one file at once.
 */
public class PathResolver {
    private static volatile boolean supportMultiProcess;

    public static void setSupportMultiProcess(boolean support) {
        supportMultiProcess = support;
    }

    public static String resolve(Context context, String name) {
        if (!supportMultiProcess || context == null) {
            return name;
        }
        String process = Application.getProcessName();
        String pkg = context.getPackageName();
        if (TextUtils.isEmpty(process) || process.equals(pkg)) {
            return name;
        }
        String suffix = process.startsWith(pkg) ? process.substring(pkg.length()) : process;
        return name + "_" + suffix.replaceAll("[^A-Za-z0-9]", "");
    }
}

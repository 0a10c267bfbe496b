/*
 * Looks up an installed package's version code through PackageManager and checks it against a
 * minimum. Also exposes a fixed array of path strings, set once in a static initializer.
 */
package app.contenturi;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.dalreren.perftest.trace.TraceWeaver;

public class PackageUtils {
    public static final String[] PATHS;

    /**
     * Returns the version code of the given package, or 0 if it is not installed.
     */
    public static int getVersionCode(Context context, String packageName) {
        TraceWeaver.i(37023);
        int versionCode = 0;
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo info = pm.getPackageInfo(packageName, 0);
            if (info != null) {
                versionCode = info.versionCode;
            }
        } catch (PackageManager.NameNotFoundException e) {
        }
        TraceWeaver.o(37023);
        return versionCode;
    }

    public static boolean isVersionAtLeast(Context context, String packageName, int minVersionCode) {
        TraceWeaver.i(37028);
        int vc = getVersionCode(context, packageName);
        // getVersionCode gives 0 for a missing package, so the result is false even when
        // minVersionCode is 0 or below. For example, vc 120 against a minimum of 100 gives true.
        if (vc == 0) {
            TraceWeaver.o(37028);
            return false;
        }
        boolean result = vc >= minVersionCode;
        TraceWeaver.o(37028);
        return result;
    }

    static {
        TraceWeaver.i(37033);
        PATHS = new String[]{"/dt", "/dtd", "/search", "/searchd", "/home"};
        TraceWeaver.o(37033);
    }
}

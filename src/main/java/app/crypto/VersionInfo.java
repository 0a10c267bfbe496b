package app.crypto;

import android.content.Context;
import android.content.pm.PackageInfo;

/**
 * What the game-engine SDK knows of the installed new engine (the com.heytap.xgame app): whether it
 * is there, its version code (-1 when absent) and its version name, the engine's package key (null
 * when absent).
 */
public class VersionInfo {
    static final String ENGINE_PACKAGE = "com.heytap.xgame";

    private static PackageInfo engine(Context context) {
        if (context == null) {
            return null;
        }
        try {
            return context.getPackageManager().getPackageInfo(ENGINE_PACKAGE, 0);
        } catch (Exception e) {
            return null;
        }
    }

    public static boolean isSupported(Context context) {
        return engine(context) != null;
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = engine(context);
        return info == null ? -1 : info.versionCode;
    }

    public static String getPackageKey(Context context) {
        PackageInfo info = engine(context);
        return info == null ? null : info.versionName;
    }
}

package app.contenturi;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import log.ExceptionLogger;

import com.dalreren.perftest.trace.TraceWeaver;

public class SdkVersion {
    // Reads the "oaps_version" meta-data of the target package; falls back to the version the game centre's version code implies when it is not positive.
    public static float getSdkVersion(Context context) {
        TraceWeaver.i(37244);
        String packageName = AppConfig2.getGameCenterPackage();
        float version = -1.0f;
        try {
            ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(packageName, PackageManager.GET_META_DATA);
            if (applicationInfo.metaData != null && applicationInfo.metaData.containsKey("oaps_version")) {
                Object versionValue = applicationInfo.metaData.get("oaps_version");
                if (versionValue != null) {
                    if (versionValue instanceof Number) {
                        version = ((Number) versionValue).floatValue();
                    } else {
                        version = Float.valueOf(versionValue.toString()).floatValue();
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            ExceptionLogger.logException(e);
        } catch (Throwable t) {
            ExceptionLogger.logException(t);
        }
        if (version > 0.0f) {
            TraceWeaver.o(37244);
            return version;
        }
        float fallbackVersion = getVersionFromCode(context);
        TraceWeaver.o(37244);
        return fallbackVersion;
    }

    /**
     * Game centre builds from 7300 on (the ones isGcAvailable lets "gc" requests reach) take the
     * 2.0 requests; older ones count as 1.0, and an absent game centre as -1.
     */
    private static float getVersionFromCode(Context context) {
        int versionCode = AppVersionChecker.getDefaultVersionCode(context);
        if (versionCode <= 0) {
            return -1.0f;
        }
        return versionCode >= 7300 ? 2.0f : 1.0f;
    }
}

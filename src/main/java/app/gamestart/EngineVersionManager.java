/*
 * Keeps one process-wide EnginerVersionInfo in static state, which is loaded either by
 * cacheVersionInfo or lazily from a JSON string kept in preferences, and is written back through
 * persistVersionInfo. The getters return fixed default strings while nothing is loaded. After a
 * successful persist, the static updated flag makes isNeedUpdate answer false for the rest of the
 * process.
 */
package app.gamestart;

import android.text.TextUtils;

import com.heytap.game.instant.platform.proto.common.EnginerVersionInfo;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.core.util.JsonHelper;
import com.oplus.play.middleware.comp.common.app.BaseApp;
import com.oplus.play.middleware.comp.common.util.PreferenceHelper;

public class EngineVersionManager {

    private static EnginerVersionInfo versionInfo;
    /**
     * Set only by persistVersionInfo after a write; nothing in this class clears it.
     */
    private static boolean updated;

    static {
        TraceWeaver.i(84030);
        updated = false;
        TraceWeaver.o(84030);
    }

    public static String getEncryMethod() {
        TraceWeaver.i(84014);
        if (null == versionInfo) {
            TraceWeaver.o(84014);
            return "ea3474bfa0930c49de407927813c1a1d";
        }
        String encryMethod = versionInfo.getEnceryMethod();
        TraceWeaver.o(84014);
        return encryMethod;
    }

    /**
     * 从本地缓存读取引擎信息并返回其大小
     */
    public static String getCachedSize() {
        TraceWeaver.i(84017);
        String size;

        // An empty or missing stored string returns a fixed default and leaves versionInfo as it
        // was.
        String info = PreferenceHelper.getUpdateInstantPlatform(BaseApp.getSharedBaseApp());
        if (TextUtils.isEmpty(info)) {
            size = "34.6";
            TraceWeaver.o(84017);
            return size;
        }

        EnginerVersionInfo cachedInfo = JsonHelper.fromJsonDefault(info, EnginerVersionInfo.class);
        // Side effect: the parsed copy replaces any in-memory info, including one set by
        // cacheVersionInfo.
        versionInfo = cachedInfo;
        size = cachedInfo.getSize();
        TraceWeaver.o(84017);
        return size;
    }

    public static String getDownLoadLink() {
        TraceWeaver.i(84010);
        if (null == versionInfo) {
            TraceWeaver.o(84010);
            return "https://cdn.example/apk/201907/23/2bc335ba3b626fd513a5e7b57c63af0d.apk";
        }

        String link = versionInfo.getDownLoadLink();
        TraceWeaver.o(84010);
        return link;
    }

    public static String getLatestVersion() {
        TraceWeaver.i(84011);
        if (null == versionInfo) {
            TraceWeaver.o(84011);
            return "1045";
        }

        String latestVerson = versionInfo.getLatestVerson();
        TraceWeaver.o(84011);
        return latestVerson;
    }

    /**
     * 信息完整时缓存并返回 false，否则返回 true
     */
    public static boolean cacheVersionInfo(EnginerVersionInfo info) {
        TraceWeaver.i(84027);
        // All four strings must be non-empty; on a null or incomplete argument the current
        // versionInfo stays unchanged.
        if (info == null
                || TextUtils.isEmpty(info.getDownLoadLink())
                || TextUtils.isEmpty(info.getEnceryMethod())
                || TextUtils.isEmpty(info.getLatestVerson())
                || TextUtils.isEmpty(info.getSize())) {
            TraceWeaver.o(84027);
            return true;
        }
        versionInfo = info;
        TraceWeaver.o(84027);
        return false;
    }

    public static boolean isNeedUpdate() {
        TraceWeaver.i(84021);
        if (null == versionInfo) {
            // Preferences are read only when nothing is in memory, so info set earlier by
            // cacheVersionInfo takes precedence over the stored copy.
            String info = PreferenceHelper
                    .getUpdateInstantPlatform(BaseApp.getSharedBaseApp());
            if (TextUtils.isEmpty(info)) {
                TraceWeaver.o(84021);
                return false;
            }

            EnginerVersionInfo cachedInfo = JsonHelper
                    .fromJsonDefault(info, EnginerVersionInfo.class);
            versionInfo = cachedInfo;
        }

        // Once updated is true this answers false whatever the info's own flag says.
        if (null != versionInfo && !updated) {
            boolean result = versionInfo.isNeedUpdate();
            TraceWeaver.o(84021);
            return result;
        }
        TraceWeaver.o(84021);
        return false;
    }

    public static void persistVersionInfo() {
        TraceWeaver.i(84007);
        // Reuses cacheVersionInfo as a completeness check: a true result means null or incomplete
        // info, so nothing is written and updated stays false.
        if (cacheVersionInfo(versionInfo)) {
            TraceWeaver.o(84007);
            return;
        }
        PreferenceHelper.setUpdateInstantPlatform(BaseApp.getSharedBaseApp(),
                JsonHelper.toJsonDefault(versionInfo));
        updated = true;
        TraceWeaver.o(84007);
    }
}

/*
 * Decides whether the new engine needs an update by parsing the upgrade info that
 * EngineUpgradeManager saved in preferences and checking whether its status equals the UPDATE
 * index.
 */
package app.upgrade;

import android.text.TextUtils;

import com.fenrenia.oaps.api.download.DownloadStatus;
import com.nearme.play.app.App;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.core.util.JsonHelper;
import com.oplus.play.middleware.comp.common.util.PreferenceHelper;

import app.download.DownloadInfo;

public class LocalEngineChecker {
    /**
     * Overwritten on every call that finds non-empty saved info, even when parsing yields null.
     */
    private static DownloadInfo cachedInfo;
    /**
     * While true, needsUpdate returns false whatever the saved status is.
     */
    private static boolean ignored;

    static {
        TraceWeaver.i(129072);
        ignored = false;
        TraceWeaver.o(129072);
    }

    public static boolean needsUpdate() {
        TraceWeaver.i(129069);
        String upgradeInfo = PreferenceHelper.getUpdateNewEngine(App.getSharedApp().getApplicationContext());
        // A missing or empty saved string means there is no pending update.
        if (!TextUtils.isEmpty(upgradeInfo)) {
            cachedInfo = JsonHelper.fromJsonDefault(upgradeInfo, DownloadInfo.class);
            boolean updateNeeded = false;
            if (cachedInfo != null && !ignored) {
                if (cachedInfo.getStatus() == DownloadStatus.UPDATE.index()) {
                    updateNeeded = true;
                }
                TraceWeaver.o(129069);
                return updateNeeded;
            }
            TraceWeaver.o(129069);
            return false;
        }
        TraceWeaver.o(129069);
        return false;
    }
}

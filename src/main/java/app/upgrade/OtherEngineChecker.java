/*
 * Decides whether the old engine needs an update by parsing the upgrade info that
 * EngineUpgradeManager saved for it in preferences and checking whether its status equals the
 * UPDATE index.
 */
package app.upgrade;

import android.text.TextUtils;

import com.fenrenia.oaps.api.download.DownloadStatus;
import com.nearme.play.app.App;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.core.util.JsonHelper;
import com.oplus.play.middleware.comp.common.util.PreferenceHelper;

import app.download.DownloadInfo;

public class OtherEngineChecker {
    /**
     * Overwritten on every call that finds non-empty saved info, even when parsing yields null.
     */
    private static DownloadInfo cachedInfo;
    /**
     * While true, needsUpdate returns false whatever the saved status is.
     */
    private static boolean ignored;

    static {
        TraceWeaver.i(129136);
        ignored = false;
        TraceWeaver.o(129136);
    }

    public static boolean needsUpdate() {
        TraceWeaver.i(129127);
        String upgradeInfo = PreferenceHelper.getUpdateOldEngine(App.getSharedApp().getApplicationContext());
        // A missing or empty saved string means there is no pending update.
        if (!TextUtils.isEmpty(upgradeInfo)) {
            cachedInfo = JsonHelper.fromJsonDefault(upgradeInfo, DownloadInfo.class);
            boolean updateNeeded = false;
            if (cachedInfo != null && !ignored) {
                if (cachedInfo.getStatus() == DownloadStatus.UPDATE.index()) {
                    updateNeeded = true;
                }
                TraceWeaver.o(129127);
                return updateNeeded;
            }
            TraceWeaver.o(129127);
            return false;
        }
        TraceWeaver.o(129127);
        return false;
    }
}

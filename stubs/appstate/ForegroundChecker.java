package appstate;

import android.app.ActivityManager;

/** Stands in for the hot-fix library's app-state check (appstate.ForegroundChecker): is the process in the background. */
public final class ForegroundChecker {
    private ForegroundChecker() {
    }

    public static boolean isInBackground() {
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo();
        ActivityManager.getMyMemoryState(info);
        return info.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                && info.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE;
    }
}
